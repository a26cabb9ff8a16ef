/*
 * Maps a text-decoration code to its keyword name, with 1 to 4 named and every other value giving
 * none.
 */
package com.belvovio.editor.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class TextDecorationNames {
    private final static NameIndex keywords = new NameIndex("underline", "overline", "line-through", "blink");

    public static String nameOf(int value) {
        switch (value) {
            case 1:
                return "underline";
            case 2:
                return "overline";
            case 3:
                return "line-through";
            case 4:
                return "blink";

            // Covers 0 and out-of-range codes; none is absent from the keyword list.
            default:
                return "none";
        }
    }

}
