/*
 * Converts the four line height keywords to the indices 0 to 3 and back. nameAt and tryIndexOf
 * share the keywords list order, so names round-trip unchanged.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the line height keywords to numeric indices and back.
 */
public class LineHeightGridKeyword extends KeywordConverterBase {
    /**
     * The order here fixes the indices.
     */
    private static final NameIndex keywords = new NameIndex(
            "inline-line-height", "block-line-height", "max-height", "grid-height");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 3 throw ArgumentException.
        switch (index) {
            case 0:
                return "inline-line-height";
            case 1:
                return "block-line-height";
            case 2:
                return "max-height";
            case 3:
                return "grid-height";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // Lookup is case-insensitive because the name is lowercased, so "Grid-Height" stores 3 in
        // index[0]. The caller's array needs at least one slot, and an unknown name throws.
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
            default:
                throw new ArgumentException("token");
        }
    }
}
