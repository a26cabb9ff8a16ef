/*
 * Converts between the integer page orientation codes 0 and 1 and the names Landscape and
 * Portrait.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class PageOrientation
{
    public static String orientationName(int orientation)
    {
        switch (orientation)
        {
            case 0:
                return "Landscape";
            case 1:
                return "Portrait";
            default:
                // Unknown codes map to Landscape, the same as 0.
                return "Landscape";
        }
    }

    public static int orientationValue(String orientation)
    {
        if (StringExtensions.isNullOrEmpty(orientation))
            return 0;

        // The comparison ignores case, so "PORTRAIT" gives 1; null, empty or any other text gives
        // 0.
        if (StringExtensions.equals(StringExtensions.toLowerInvariant(orientation), StringExtensions.toLowerInvariant("Landscape")))
            return 0;
        else if (StringExtensions.equals(StringExtensions.toLowerInvariant(orientation), StringExtensions.toLowerInvariant("Portrait")))
            return 1;
        return 0;

    }
}
