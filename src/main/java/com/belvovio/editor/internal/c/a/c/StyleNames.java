/*
 * Turns integer alignment and underline type codes into their names. The two alignment methods
 * fall back to both for any code they do not list, while underlineName throws a CellsException for
 * any code outside 0 to 19.
 */
package com.belvovio.editor.internal.c.a.c;

class StyleNames
{
    static String verticalAlignmentName(int type)
    {
        switch (type)
        {
            case 512:
                return "top";
            case 528:
                return "bottom";
            // 1802 maps to center in both alignment methods.
            case 1802:
                return "center";
            // Unlisted codes, 0 included, give both rather than an error.
            default:
                return "both";
        }
    }

    static String horizontalAlignmentName(int type)
    {
        switch (type)
        {
            case 257:
                return "left";
            case 259:
                return "right";
            case 807:
                return "distribute";
            case 896:
                return "thaiDistribute";
            case 1802:
                return "center";
            default:
                return "both";
        }
    }

    static String underlineName(int type)
    {
        switch (type)
        {
            case 0:
                return "none";
            // Codes 1 and 3 share single, just as 2 and 4 share double.
            case 1:
            case 3:
                return "single";
            case 2:
            case 4:
                return "double";
            case 5:
                return "dash";
            case 6:
                return "dashDotDotHeavy";
            case 7:
                return "dashDotHeavy";
            case 8:
                return "dashedHeavy";
            case 9:
                return "dashLong";
            case 10:
                return "dashLongHeavy";
            case 11:
                return "dotDash";
            case 12:
                return "dotDotDash";
            case 13:
                return "dotted";
            case 14:
                return "dottedHeavy";
            case 15:
                return "thick";
            case 16:
                return "wave";
            case 17:
                return "wavyDouble";
            case 18:
                return "wavyHeavy";
            case 19:
                return "words";
            default:
                throw new CellsException(6, "Invalid FontUnderlineType value");
        }
    }
}
