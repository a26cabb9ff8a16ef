/*
 * Maps a text-rendering code to its keyword: 1 to 3 name the three hints, and any other value
 * gives auto.
 */
package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class TextRenderingNames {
    private final static NameIndex keywords = new NameIndex("optimizeSpeed", "optimizeLegibility", "geometricPrecision", "auto");

    public static String nameOf(int value) {

        switch (value) {
            case 1:
                return "optimizeSpeed";

            case 2:
                return "optimizeLegibility";

            case 3:
                return "geometricPrecision";

            // Reached by 0, negatives and anything above 3.
            default:
                return "auto";
        }

    }

}
