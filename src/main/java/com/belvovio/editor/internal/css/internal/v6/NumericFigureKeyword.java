/*
 * Converts the nine numeric figure keywords to the indices 0 to 8 and back. The keywords list,
 * nameAt and tryIndexOf all use the same order, so tryIndexOf followed by nameAt returns the
 * lowercase spelling of the input. Each method throws ArgumentException outside that set.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the numeric figure keywords to numeric indices and back.
 */
public class NumericFigureKeyword extends KeywordConverterBase {
    /**
     * Listing order equals the case numbers in both switches. Inserting a name here without
     * editing both switches changes what later names resolve to.
     */
    private static final NameIndex keywords = new NameIndex(
            "normal", "lining-nums", "oldstyle-nums", "proportional-nums",
            "tabular-nums", "diagonal-fractions", "stacked-fractions",
            "ordinal", "slashed-zero");

    @Override
    public String nameAt(int index) {
        // Indices below 0 or above 8 throw ArgumentException.
        switch (index) {
            case 0:
                return "normal";
            case 1:
                return "lining-nums";
            case 2:
                return "oldstyle-nums";
            case 3:
                return "proportional-nums";
            case 4:
                return "tabular-nums";
            case 5:
                return "diagonal-fractions";
            case 6:
                return "stacked-fractions";
            case 7:
                return "ordinal";
            case 8:
                return "slashed-zero";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased first, so "Slashed-Zero" stores 8 in index[0]. Only that slot is
        // written, so the caller must pass an array of length one or more. An unlisted name throws
        // instead of returning false.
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
            case 8:
                index[0] = 8;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
