package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the font feature keywords to numeric indices and back.
 */
public class FontFeatureKeyword extends KeywordConverterBase {
    /**
     * Eight entries whose list positions are the numeric indices 0 to 7; adding one needs matching
     * cases in both methods, or the new name throws in tryIndexOf and nameAt.
     */
    private static final NameIndex keywords = new NameIndex(
            "normal", "stylistic", "historical-forms", "styleset", "character-variant",
            "swash", "ornaments", "annotation");

    /**
     * Returns the keyword name for numeric index.
     *
     * @param index The index of the keyword.
     * @return The name.
     */
    @Override
    public String nameAt(int index) {
        // "normal" is index 0; any index above 7 or below 0 throws ArgumentException.
        switch (index) {
            case 0:
                return "normal";
            case 1:
                return "stylistic";
            case 2:
                return "historical-forms";
            case 3:
                return "styleset";
            case 4:
                return "character-variant";
            case 5:
                return "swash";
            case 6:
                return "ornaments";
            case 7:
                return "annotation";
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
        // Lowercased before lookup, so "Swash" gives 5; index[0] keeps its old value when the name
        // is unknown, since the default throws before writing.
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
            case 5:
                index[0] = 5;
                return true;
            case 6:
                index[0] = 6;
                return true;
            case 7:
                index[0] = 7;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
