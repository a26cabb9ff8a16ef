/*
 * Turns a pointer-events ordinal into its keyword name through a switch, and any unmatched ordinal
 * falls back to one name.
 */
package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

/**
 * Names of the pointer-events options
 */
public class PointerEventsNames {

    /**
     * Spells visiblefill and visiblestroke in lower case, whereas nameOf returns them camel-cased.
     */
    private static final NameIndex keywords = new NameIndex("none", "painted", "fill", "stroke", "visible", "visiblefill", "visiblestroke", "all", "visiblePainted");


    public static String nameOf(int ordinal) {
        switch (ordinal) {
            case 0:
                return "none";

            case 1:
                return "painted";

            case 2:
                return "fill";

            case 3:
                return "stroke";

            case 4:
                return "visible";

            // The case list jumps from 4 to 6, so ordinal 5 has no case of its own.
            case 6:
                return "visibleFill";

            case 7:
                return "visibleStroke";

            case 8:
                return "all";

            // Covers 5, anything above 8 and negatives, so nameOf(5) returns visiblePainted.
            default:
                return "visiblePainted";

        }
    }


}
