/*
 * Maps the alignment names "start", "middle" and "end" to 0, 1 and 2.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class AlignmentParser {
    private static final NameIndex positionNames = new NameIndex("start", "middle", "end");

    public static int parse(String value) {
        switch (positionNames.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            // Any other value also gives 0, so it cannot be told apart from "start".
            default:
                return 0;
        }
    }
}
