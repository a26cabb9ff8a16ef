/*
 * Converts the five speak-as keywords to the indices 0 to 4 and back. nameAt and tryIndexOf share
 * the keywords list order, so names round-trip as lowercase.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the speak-as keywords to numeric indices and back.
 */
public class SpeakAsKeyword extends KeywordConverterBase {
    /**
     * Listing order equals the case numbers in both switches.
     */
    private static final NameIndex keywords = new NameIndex(
            "normal", "spell-out", "digits", "literal-punctuation", "no-punctuation");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 4, negatives included, throw ArgumentException.
        switch (index) {
            case 0:
                return "normal";
            case 1:
                return "spell-out";
            case 2:
                return "digits";
            case 3:
                return "literal-punctuation";
            case 4:
                return "no-punctuation";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // Lookup is case-insensitive since the name is lowercased, so "Spell-Out" stores 1 in
        // index[0]. An unlisted name throws instead of returning false.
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
                throw new ArgumentException("token");
        }
    }
}
