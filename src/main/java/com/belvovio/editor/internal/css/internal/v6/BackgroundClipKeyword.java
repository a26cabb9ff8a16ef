package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the background clip keywords to numeric indices and back.
 */
public class BackgroundClipKeyword extends KeywordConverterBase {
    /**
     * Lowercase to match the lowercased input; positions are the indices, so "border-box" is 0 and
     * "content-box" 2.
     */
    private static final NameIndex keywords = new NameIndex(
            "border-box", "padding-box", "content-box");

    /**
     * Returns the keyword name for numeric index.
     *
     * @param index The index of the keyword.
     * @return The name.
     */
    @Override
    public String nameAt(int index) {
        // Valid range is 0 to 2; anything else, including negatives, throws ArgumentException.
        switch (index) {
            case 0:
                return "border-box";
            case 1:
                return "padding-box";
            case 2:
                return "content-box";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Returns the numeric index of the keyword with the given name.
     *
     * @param name  The name of the keyword.
     * @param index The parameter where the found index should be stored.
     * @return Always true; an unknown keyword throws.
     */
    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // Lowercases first, so "Padding-Box" gives 1; the cases must mirror the list order, and an
        // unknown name throws.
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
