/*
 * Maps direction and alignment keywords to numeric codes, matching them case-insensitively against
 * one shared keyword list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class AlignmentMapper
{
    private static final StringIndexMap KEYWORDS =
        new StringIndexMap("ltr", "rtl", "left", "right", "center", "justify", "middle", "top", "bottom");

    static int parseDirection(String val)
    {
        // Only "ltr" and "rtl" give nonzero codes; any other word, including alignment words,
        // gives 0, and val must not be null.
        switch (KEYWORDS.indexOf(val.toLowerCase()))
        {
            case 0:  return 1;
            case 1:  return 2;
            default: return 0;
        }
    }

    static int parseAlignment(String val)
    {
        // "center" and "middle" map to the same code, and unknown words fall back to the same code
        // as "right".
        switch (KEYWORDS.indexOf(val.toLowerCase()))
        {
            case 2:  return 257;
            case 3:  return 259;
            case 4:  return 1802;
            case 5:  return 1821;
            case 6:  return 1802;
            case 7:  return 512;
            case 8:  return 528;
            default: return 259;
        }
    }
}
