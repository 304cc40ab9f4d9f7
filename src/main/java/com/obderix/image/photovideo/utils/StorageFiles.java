package com.obderix.image.photovideo.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds files under external storage, folder by folder. Folders whose name starts with a dot are
 * skipped, as a phone's gallery skips them: the app keeps its own working copies there.
 */
public final class StorageFiles {

    private StorageFiles() {
    }

    /** The files whose name ends with one of the given endings, in any case. */
    public static List<File> find(String... endings) {
        List<File> found = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), endings, found);
        return found;
    }

    private static void find(File folder, String[] endings, List<File> found) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    find(file, endings, found);
                }
                continue;
            }
            for (String ending : endings) {
                if (name.endsWith(ending)) {
                    found.add(file);
                    break;
                }
            }
        }
    }
}
