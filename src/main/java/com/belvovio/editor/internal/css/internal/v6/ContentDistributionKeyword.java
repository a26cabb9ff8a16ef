/*
 * Converts the five content distribution keywords to the indices 0 to 4 and back. nameAt and
 * tryIndexOf share the order of the keywords list, so a round trip gives back the lowercase
 * keyword.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the content distribution keywords to numeric indices and back.
 */
public class ContentDistributionKeyword extends KeywordConverterBase {
    /**
     * Listing order equals the case numbers in both switches.
     */
    private static final NameIndex keywords = new NameIndex(
            "flex-start", "flex-end", "center", "space-between", "space-around");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 4, negatives included, throw ArgumentException.
        switch (index) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "space-between";
            case 4:
                return "space-around";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // The name is lowercased before lookup, so "Space-Between" stores 3. Only index[0] is set,
        // and any unlisted name throws, so this never returns false.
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
