package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the text alignment keywords to numeric indices and back.
 */
public class TextAlignKeyword extends KeywordConverterBase {
    /**
     * Lowercase to match the lowercased input; position equals the numeric index, so "leftwards"
     * is 3 and "rightwards" 4.
     */
    private static final NameIndex keywords = new NameIndex(
            "left", "center", "right", "leftwards", "rightwards");

    /**
     * Returns the keyword name for numeric index.
     *
     * @param index The index of the keyword.
     * @return The name.
     */
    @Override
    public String nameAt(int index) {
        // Valid range is 0 to 4; the cases must stay in step with the list order above.
        switch (index) {
            case 0:
                return "left";
            case 1:
                return "center";
            case 2:
                return "right";
            case 3:
                return "leftwards";
            case 4:
                return "rightwards";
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
        // Case-insensitive, e.g. "Center" yields 1; an unknown name throws before index[0] is
        // written.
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
