/*
 * Finds directories that hold readable font files by running fc-list from PATH and parsing each
 * output line. Each kept directory is appended to dirs once, in sorted order. A directory is
 * skipped when it lies under one already kept or starts with an excluded prefix. Any exception is
 * written to the trace and not thrown.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Provides a set of method to collect system directories with source fonts
 */
public final class FontDirectories {
    /**
     * Creates a list with source directories
     *
     * @param excludes Directories prefixes to exclude
     * @param dirs     List to put directories to
     */
    public static void collectFontDirectories(String[] excludes, List<String> dirs) {
        // When no fc-list is found, dirs is left unchanged.
        String fcListExe = findFontConfigTool();
        if (fcListExe == null)
            return;

        try {
            String userHome = System.getProperty("user.home");
            // Asks fc-list for the file property only, so each line is a font path followed by a
            // colon.
            Process p = new ProcessBuilder(fcListExe, ":", "file").start();
            java.io.InputStream istream = p.getInputStream();
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(istream));
            String line = reader.readLine();
            java.util.TreeMap<String, String> sortedUniques = new java.util.TreeMap<String, String>();
            while (line != null) {
                if (line.contains(".otf") || line.contains(".ttf") || line.contains(".ttc")) {
                    // The path ends at the last colon. For example, "/f/a.ttf: " gives position 8
                    // and the path "/f/a.ttf". With no colon, the last two characters are dropped
                    // instead.
                    int colonPos = line.lastIndexOf(':');
                    if (colonPos == -1)
                        colonPos = line.length() - 2;

                    // replace substitutes every "~" in the line with the home directory, not just
                    // the leading one.
                    if (line.startsWith("~"))
                        line = line.replace("~", userHome);

                    java.io.File fontFile = new java.io.File(line.substring(0, colonPos));
                    // The map is keyed by parent directory, so several fonts in one folder produce
                    // a single sorted entry.
                    if (fontFile.exists() && fontFile.isFile() && fontFile.canRead())
                        sortedUniques.put(fontFile.getParent(), fontFile.getParent());
                    else
                        Trace.writeTraceLine("Does not exist or have no access to font: " + fontFile.getPath());
                }

                line = reader.readLine();
            }

            // Waits for fc-list to exit only after all of its output has been read.
            p.waitFor();

            String prefix = null;
            // Sorted order puts a directory before its subdirectories. For example, after
            // "/usr/share/fonts" is kept, "/usr/share/fonts/truetype" starts with that prefix and
            // is skipped. The prefix is updated even when the directory itself is later excluded.
            for (String dir : sortedUniques.keySet()) {
                if (prefix != null && dir.startsWith(prefix))
                    continue;

                prefix = dir;
                String newDir = dir;
                if (dir.startsWith("~"))
                    newDir = dir.replace("~", userHome);

                for (String exclude : excludes) {
                    if (newDir.startsWith(exclude)) {
                        newDir = null;
                        break;
                    }
                }

                if (newDir != null)
                    dirs.add(newDir);
            }

        } catch (Exception e) {
            Trace.writeTraceLine("Error during the font directory collecting: " + e.getMessage());
        }
    }

    private static String findFontConfigTool() {
        // PATH entries are checked in order, and the first one containing an existing fc-list
        // wins.
        for (String dir : System.getenv("PATH").split(java.io.File.pathSeparator)) {
            java.io.File f = new java.io.File(dir + java.io.File.separator + "fc-list");
            if (f.exists())
                return f.getAbsolutePath();
        }
        return null;
    }

    private FontDirectories() {
    }
}
