/*
 * Converts between orientation codes and names: 1 is Portrait, while 0 or any other code is
 * Landscape.
 */
package com.belvovio.editor.presentation;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Defines orientation.
 */
public class PresentationOrientation {

    /**
     * Get Name of Orientation
     */
    public static String orientationName(int orientation) {
        switch (orientation) {
            case 1:
                return "Portrait";
            case 0:
            default:
                return "Landscape";
        }
    }


    /**
     * The comparison ignores case, so "PORTRAIT" gives 1; null, empty and unrecognised strings all
     * give 0.
     */
    public static int orientationIndex(String orientation) {
        if(StringExtensions.isNullOrEmpty(orientation))
            return 0;

        if (StringExtensions.equals(StringExtensions.toLowerInvariant(orientation), StringExtensions.toLowerInvariant("Landscape")))
            return 0;
        else if (StringExtensions.equals(StringExtensions.toLowerInvariant(orientation), StringExtensions.toLowerInvariant("Portrait")))
            return 1;

        return 0;
    }

}
