/*
 * Converts the three white space collapse keywords to the indices 0 to 2 and back, with nameAt and
 * tryIndexOf sharing one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the white space collapse keywords to numeric indices and back.
 */
public class WhiteSpaceCollapseKeyword extends KeywordConverterBase {
    /**
     * The order here fixes the indices.
     */
    private static final NameIndex keywords = new NameIndex(
            "collapse", "preserve", "preserve-breaks");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 2 throw ArgumentException.
        switch (index) {
            case 0:
                return "collapse";
            case 1:
                return "preserve";
            case 2:
                return "preserve-breaks";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased before lookup, so "Preserve-Breaks" stores 2 in index[0]. An
        // unlisted name throws, so the method never returns false.
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 0;
                return true;
            case 1:
                index[0] = 1;
                return true;
            case 2:
                index[0] = 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
