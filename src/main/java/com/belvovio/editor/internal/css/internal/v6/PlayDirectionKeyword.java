/*
 * Converts the keywords "reverse" and "forward" to the indices 0 and 1 and back, with both methods
 * using one order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the play direction keywords to numeric indices and back.
 */
public class PlayDirectionKeyword extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex(
            "reverse", "forward");

    @Override
    public String nameAt(int index) {
        // Any index other than 0 or 1 throws ArgumentException.
        switch (index) {
            case 0:
                return "reverse";
            case 1:
                return "forward";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased first, so "Forward" stores 1 in index[0]. An unknown name throws,
        // so the method never returns false.
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 0;
                return true;
            case 1:
                index[0] = 1;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}
