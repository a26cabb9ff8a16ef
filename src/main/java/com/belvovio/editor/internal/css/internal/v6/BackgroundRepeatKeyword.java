package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the background repeat keywords to numeric indices and back.
 */
public class BackgroundRepeatKeyword extends KeywordConverterBase {
    /**
     * List order is not the index order: position 0 "repeat" maps to index 2, while "repeat-x" and
     * "repeat-y" take 0 and 1.
     */
    private static final NameIndex keywords = new NameIndex(
            "repeat", "repeat-x", "repeat-y", "no-repeat");

    /**
     * Returns the keyword name for numeric index.
     *
     * @param index The index of the keyword.
     * @return The name.
     */
    @Override
    public String nameAt(int index) {
        // Must stay the exact inverse of the remap in tryIndexOf, e.g. 2 gives "repeat", which
        // parses back to 2.
        switch (index) {
            case 0:
                return "repeat-x";
            case 1:
                return "repeat-y";
            case 2:
                return "repeat";
            case 3:
                return "no-repeat";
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
        // Cases are list positions, not indices; the assigned values do the reordering.
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 2;
                return true;
            case 1:
                index[0] = 0;
                return true;
            case 2:
                index[0] = 1;
                return true;
            case 3:
                index[0] = 3;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}
