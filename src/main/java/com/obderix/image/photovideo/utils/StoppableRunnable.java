package com.obderix.image.photovideo.utils;

/**
 * A Runnable whose run() calls updateProgress() until stop() is called.
 */
public abstract class StoppableRunnable implements Runnable {
    private volatile boolean stopped;

    public abstract void updateProgress();

    @Override
    public void run() {
        if (!stopped) {
            updateProgress();
        }
    }

    public void stop() {
        stopped = true;
    }
}
