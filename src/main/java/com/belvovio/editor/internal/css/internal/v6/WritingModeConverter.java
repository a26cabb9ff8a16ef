/*
 * Converts the three writing-mode keywords to the codes 0 to 2 and back. "horizontal-tb" is 0,
 * "vertical-rl" is 1 and "vertical-lr" is 2, in both nameAt and the keywords table, so the code
 * equals the table position.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WritingModeConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("horizontal-tb",
            "vertical-rl", "vertical-lr");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 2 throw ArgumentException.
        switch (index) {
            case 0:
                return "horizontal-tb";
            case 1:
                return "vertical-rl";
            case 2:
                return "vertical-lr";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // After normalization, "vertical-lr" is found at position 2, so result[0] becomes 2.
        // Unmatched names throw, and result is written only on a match.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
