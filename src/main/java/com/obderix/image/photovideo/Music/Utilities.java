package com.obderix.image.photovideo.Music;

/**
 * Time and progress arithmetic for the music players' labels and seek bar, which runs 0..100.
 */
public class Utilities {

    /** "m:ss", or "h:mm:ss" from an hour up. */
    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format("%d:%02d", minutes, seconds % 60);
    }

    /** The current position as a percentage of the total, 0 while the total is unknown. */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /** The position in milliseconds at the given percentage of the total. */
    public int getProgressPosition(int progress, int totalDuration) {
        return (int) ((long) totalDuration * progress / 100);
    }
}
