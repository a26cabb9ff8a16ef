/*
 * Converts list-style keyword strings to and from ValueMode values. format picks a string from the
 * value's ordinal, while tryParse looks up the lowercased string in a keyword table and maps the
 * index it finds to a constant.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor.ValueMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class ListStyleTypeConverter extends EnumConverter<ValueMode> {
    /**
     * The table is alphabetical, so its indexes do not follow the ordinal order used in format;
     * for example, "numeric" is index 3 here but ordinal 1 in format.
     */
    private static final KeywordTable names = new KeywordTable("additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    @Override
    public String format(ValueMode value) {
        // Ordinals 0 to 6 each map to one keyword; any other ordinal throws ArgumentException.
        switch (value.getOrdinal()) {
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
    public boolean tryParse(String value, ValueMode[] result) {
        // Lowercasing makes the match case-insensitive: "Symbolic" finds index 6 and yields
        // SYMBOLIC. Any index outside 0 to 6 reaches the final return false and leaves result[0]
        // unchanged.
        switch (names.indexOf(StringHelper.toLowerCase(value))) {
            case 0:
                result[0] = ValueMode.ADDITIVE;
                return true;
            case 1:
                result[0] = ValueMode.ALPHABETIC;
                return true;
            case 2:
                result[0] = ValueMode.NON_REPEATING;
                return true;
            case 3:
                result[0] = ValueMode.NUMERIC;
                return true;
            case 4:
                result[0] = ValueMode.OVERRIDE;
                return true;
            case 5:
                result[0] = ValueMode.REPEATING;
                return true;
            case 6:
                result[0] = ValueMode.SYMBOLIC;
                return true;
        }
        return false;
    }
}
