/*
 * Converts counter-system keywords to integer codes and back. nameAt fixes the code order, from
 * repeating as 0 to override as 6. The keywords table holds the same seven names in alphabetical
 * order, so tryIndexOf translates each table position into the matching nameAt code instead of
 * passing the position through.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CounterSystemConverter extends KeywordConverterBase {
    /**
     * The switch in tryIndexOf is keyed on positions in this list. Reordering or adding a name
     * means remapping those cases, or lookups will yield the wrong code.
     */
    private static final NameIndex keywords = new NameIndex("additive",
            "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 6 throw ArgumentException.
        switch (index) {
            case 0:
                return "repeating";
            case 1:
                return "numeric";
            case 2:
                return "alphabetic";
            case 3:
                return "symbolic";
            case 4:
                return "additive";
            case 5:
                return "non-repeating";
            case 6:
                return "override";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // Each case maps a table position to the code of the same word. For example, position 0 is
        // "additive", and nameAt(4) returns "additive", so result[0] becomes 4. Only a match
        // writes result, which then needs at least one element.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 4;
                return true;
            case 1:
                result[0] = 2;
                return true;
            case 2:
                result[0] = 5;
                return true;
            case 3:
                result[0] = 1;
                return true;
            case 4:
                result[0] = 6;
                return true;
            case 5:
                result[0] = 0;
                return true;
            case 6:
                result[0] = 3;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}
