package com.belvovio.editor.internal.c.a.i.internal.fontnames;

import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;

import java.io.File;

/**
 * The font files installed for the system: the file names in the Windows fonts folder
 * (%WINDIR%\Fonts), relative to that folder, the way the system's font list stores them.
 * Without WINDIR, or with no such folder, the list is empty.
 */
public final class SystemFontNames {

    public SystemFontNames() {
    }

    /**
     * The names of the files in the fonts folder, in the folder's listing order. A security
     * manager that denies reading the folder throws SecurityException.
     */
    public String[] getNames() {
        String windowsDirectory = Environment2.getEnvironmentVariable("WINDIR");
        if (windowsDirectory == null || windowsDirectory.length() == 0) {
            return new String[0];
        }
        File[] files = new File(windowsDirectory, "Fonts").listFiles();
        if (files == null) {
            return new String[0];
        }
        int count = 0;
        String[] names = new String[files.length];
        for (File file : files) {
            if (file.isFile()) {
                names[count++] = file.getName();
            }
        }
        String[] result = new String[count];
        System.arraycopy(names, 0, result, 0, count);
        return result;
    }
}
