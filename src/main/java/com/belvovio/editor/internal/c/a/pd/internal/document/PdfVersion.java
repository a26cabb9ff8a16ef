/*
 * Maps an integer code to a PDF version string: 0 through 7 give "1.0" through "1.7", and 8 gives
 * "2.0".
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * PDF version helpers.
 */
public class PdfVersion {
    /**
     * Gets the version string.
     */
    public static String toVersionString(int val) {
        // Each code from 0 to 8 returns directly, so only a code outside that range reaches the
        // throw below.
        switch (val) {
        case 0:
            return "1.0";
        case 1:
            return "1.1";
        case 2:
            return "1.2";
        case 3:
            return "1.3";
        case 4:
            return "1.4";
        case 5:
            return "1.5";
        case 6:
            return "1.6";
        case 7:
            return "1.7";
        case 8:
            return "2.0";
        }

        // Negative codes and codes above 8 end here instead of yielding a default string.
        throw new ArgumentException2("Unsupported pdf version.");
    }
}
