/*
 * Converts the keywords "mix" and "repeat" to the indices 0 and 1 and back, with both methods
 * using the same order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the "mix" and "repeat" keywords to numeric indices and back.
 */
public class ImageBlendKeyword extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex(
            "mix", "repeat");

    @Override
    public String nameAt(int index) {
        // Any index other than 0 or 1 throws ArgumentException.
        switch (index) {
            case 0:
                return "mix";
            case 1:
                return "repeat";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased first, so "MIX" stores 0 in index[0]. Only that slot is written,
        // and an unknown name throws instead of returning false.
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
