/*
 * Maps numeric alignment codes and underline codes, and booleans, to the text keywords used on
 * output.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class ValueNames {
    /**
     * Only 512, 528 and 1802 have names here; every other code, 0 included, maps to both.
     */
    static String verticalAlignToString(int vAlign) {
        switch (vAlign) {
            case 512:
                return "top";
            case 528:
                return "bottom";
            case 1802:
                return "center";
        }

        return "both";
    }

    /**
     * Codes with no case also fall back to both, and 1802 means center in both alignment methods.
     */
    static String horizontalAlignToString(int hoAlign) {
        switch (hoAlign) {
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
        }

        return "both";
    }

    static String onOffToString(boolean value) {
        return value ? "on" : "off";
    }

    /**
     * Codes 1 and 3 both give single, and 2 and 4 both give double, so the text cannot be mapped
     * back to a unique code. Any value outside 0 to 19 throws a CellsException with code 6.
     */
    static String underlineToString(int value) {
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "single";
            case 2:
                return "double";
            case 3:
                return "single";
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
