/*
 * Converts the five flex item alignment keywords to the indices 0 to 4 and back. nameAt and
 * tryIndexOf use the same order, so a round trip returns the lowercase keyword.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the item alignment keywords to numeric indices and back.
 */
public class AlignItemsKeyword extends KeywordConverterBase {
    /**
     * Its listing order matches the case numbers in both switches below.
     */
    private static final NameIndex keywords = new NameIndex(
            "flex-start", "flex-end", "center", "baseline", "stretch");

    @Override
    public String nameAt(int index) {
        // Any index outside 0 to 4, negatives included, throws ArgumentException.
        switch (index) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "baseline";
            case 4:
                return "stretch";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // Input is lowercased first, so "Center" yields index 2. Only index[0] is written, and an
        // unknown name throws instead of returning false.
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
            case 3:
                index[0] = 3;
                return true;
            case 4:
                index[0] = 4;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
