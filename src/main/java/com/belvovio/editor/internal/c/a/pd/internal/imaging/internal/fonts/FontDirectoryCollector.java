/*
 * Finds the directories that hold the system's fonts by running the fc-list tool found on PATH and
 * reading its output. Each output line that names a .otf, .ttf or .ttc file is cut down to a path,
 * and the parent directory of each readable file is stored in a TreeMap, which removes duplicates
 * and sorts the names. The sorted names are then walked once: a name that starts with the last
 * kept name is dropped as nested, and a name that starts with any skip-list prefix is left out of
 * result. Exceptions raised while running or reading are logged, not thrown, so result may be
 * partly filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.TreeMap;

public final class FontDirectoryCollector {
    private FontDirectoryCollector() {
    }

    public static void collectFontDirectories(String[] fontDirectoriesSkipList, ObjectList<String> result) {
        String fontConfigTool = findFontConfigTool();
        if (fontConfigTool == null) {
            return;
        }

        try {
            String userHome = System.getProperty("user.home");
            Process fontConfigProcess = new ProcessBuilder(fontConfigTool, ":", "file").start();
            InputStream stdin = fontConfigProcess.getInputStream();

            BufferedReader buffReader = new BufferedReader(new InputStreamReader(stdin));
            String line = buffReader.readLine();
            TreeMap<String, String> sortedList = new TreeMap<String, String>();
            while (line != null) {
                if (line.contains(".otf") || line.contains(".ttf") || line.contains(".ttc")) {
                    // A leading ~ stands for the user.home property; String.replace substitutes
                    // every ~ in the line, not only the first.
                    if (line.startsWith("~")) {
                        line = line.replace("~", userHome);
                    }

                    // The font file path ends at the last colon of the line.
                    int colon = line.lastIndexOf(':');
                    if (colon == -1) {
                        colon = line.length() - 2;
                    }

                    File f = new File(line.substring(0, colon));
                    if (!f.exists() || !f.isFile() || !f.canRead()) {
                        Diagnostics.warn("Does not exists or have no access to font: " + f.getPath());
                    } else {
                        String key = f.getParent();
                        sortedList.put(key, key);
                    }
                }

                line = buffReader.readLine();
            }

            // The output is read to its end before waiting, so the process cannot stall on a full
            // output pipe.
            fontConfigProcess.waitFor();

            // Sorted keys let subdirectories of an already added directory be skipped.
            final Iterator<String> sortedListIterator = sortedList.keySet().iterator();
            String prev = null;
            while (sortedListIterator.hasNext()) {
                String item = sortedListIterator.next();
                if (prev != null && item.startsWith(prev)) {
                    continue;
                }
                // prev is set before the skip-list test, so a skipped directory still hides its
                // subdirectories.
                prev = item;

                if (item.startsWith("~")) {
                    item = item.replace("~", userHome);
                }

                for (String discardItem : fontDirectoriesSkipList) {
                    // This is a plain prefix test: a skip entry "/usr/share" also drops
                    // "/usr/share/fonts".
                    if (item.startsWith(discardItem)) {
                        item = null;
                        break;
                    }
                }

                if (item != null) {
                    result.add(item);
                }
            }
        } catch (Exception ex) {
            Diagnostics.warn("Error during the font directory collecting: " + ex.getMessage());
        }
    }

    // Looks for the fc-list tool in the directories of PATH.
    private static String findFontConfigTool() {
        String[] paths = System.getenv("PATH").split(File.pathSeparator);
        for (String path : paths) {
            // The first PATH entry that holds a file named fc-list is used; only its existence is
            // checked.
            File file = new File(path + File.separator + "fc-list");
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }
}
