/*
 * Converts the three marquee behavior keywords to the indices 0 to 2 and back, with nameAt and
 * tryIndexOf sharing one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the marquee behavior keywords to numeric indices and back.
 */
public class MarqueeBehaviorKeyword extends KeywordConverterBase {
    /**
     * Listing order equals the case numbers in both switches.
     */
    private static final NameIndex keywords = new NameIndex(
            "scroll", "slide", "alternate");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 2 throw ArgumentException.
        switch (index) {
            case 0:
                return "scroll";
            case 1:
                return "slide";
            case 2:
                return "alternate";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased before lookup, so "Slide" stores 1 in index[0]. An unlisted name
        // throws, so the method never returns false.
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
                throw new ArgumentException("token");
        }
    }
}
