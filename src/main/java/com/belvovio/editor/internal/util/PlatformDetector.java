/*
 * Maps the platform id reported by Environment2 to a three-way code. The two culture fields are
 * initialized once, when the class loads.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;

/**
 * Contains current platform detection info.
 */
public class PlatformDetector {
    /**
     * Taken from the UI culture of the thread that first loads this class.
     */
    private static final CultureInfo culture = Thread.getCurrentThread().getCurrentUICulture();
    private static final CultureInfo nzCulture = new CultureInfo("en-nz");

    /**
     * Obtains current platform: 0 for Windows, 2 for macOS, 1 for other platforms.
     */
    public static int getPlatform() {
        // Ids 0 to 3 all yield 0 and id 6 yields 2. Any other id, including 4 and 5, yields 1.
        switch (Environment2.getOperatingSystem().getPlatformId()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 0;
            case 6:
                return 2;
            default:
                return 1;
        }
    }
}
