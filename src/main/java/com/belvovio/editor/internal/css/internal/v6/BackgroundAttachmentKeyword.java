package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the background attachment keywords to numeric indices and back.
 */
public class BackgroundAttachmentKeyword extends KeywordConverterBase {
    /**
     * Lowercase to match the lowercased input; position equals the numeric index, "scroll" 0 and
     * "fixed" 1.
     */
    private static final NameIndex keywords = new NameIndex(
            "scroll", "fixed");

    /**
     * Returns the keyword name for numeric index.
     *
     * @param index The index of the keyword.
     * @return The name.
     */
    @Override
    public String nameAt(int index) {
        // Only 0 and 1 are valid; negatives and larger values throw ArgumentException.
        switch (index) {
            case 0:
                return "scroll";
            case 1:
                return "fixed";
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
        // Lowercases first, so "Fixed" yields 1; the cases must mirror the list order above.
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 0;
                return true;
            case 1:
                index[0] = 1;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
