package com.belvovio.editor.internal.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds the font files (.ttf, .ttc, .otf) of a folder.
 */
public final class FontFileScanner {
    private FontFileScanner() {
    }

    /**
     * Adds the path of each font file in the folder to result, and those of its subfolders when
     * recursive is set. A folder that does not exist or cannot be read adds nothing.
     */
    public static void findFiles(String folderPath, boolean recursive, ArrayList result) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    findFiles(file.getPath(), true, result);
                }
            } else if (isFontFile(file.getName())) {
                result.add(file.getPath());
            }
        }
    }

    private static boolean isFontFile(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".ttf") || lower.endsWith(".ttc") || lower.endsWith(".otf");
    }
}
