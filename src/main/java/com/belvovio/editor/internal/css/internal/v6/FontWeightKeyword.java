/*
 * Converts four font weight keywords to indices and back, where the lookup list order differs from
 * the index order. tryIndexOf remaps list positions so both methods agree on normal 0, bold 1,
 * bolder 2 and lighter 3.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the font weight keywords to numeric indices and back.
 */
public class FontWeightKeyword extends KeywordConverterBase {

    /**
     * Listed with bold first, so list positions are shifted by one against the indices nameAt
     * uses.
     */
    private static final NameIndex keywords = new NameIndex(
            "bold", "bolder", "lighter", "normal");

    @Override
    public String nameAt(int index) {
        switch (index) {

            case 0:
                return "normal";
            case 1:
                return "bold";
            case 2:
                return "bolder";
            case 3:
                return "lighter";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // For example, "Normal" lowercases to list position 3, which is stored as index 0, and
        // nameAt(0) returns "normal".
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 1;
                return true;
            case 1:
                index[0] = 2;
                return true;
            case 2:
                index[0] = 3;
                return true;
            case 3:
                index[0] = 0;
                return true;

            default:
                throw new ArgumentException("token");
        }
    }
}
