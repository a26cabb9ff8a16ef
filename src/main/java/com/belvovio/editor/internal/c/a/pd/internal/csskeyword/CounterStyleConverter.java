/*
 * Maps counter-style system keywords to CounterType constants and back. Parsing lowercases the
 * token and looks it up in an alphabetically ordered keyword table, whereas formatting switches on
 * the constant's numeric value, so the two switches follow different orders and each case names
 * its target explicitly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.pd.internal.counters.CounterType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class CounterStyleConverter extends EnumConverter<CounterType> {
    /**
     * Alphabetical order here fixes the indices in tryParse; inserting a keyword shifts every
     * later case.
     */
    private final static KeywordTable keywords = new KeywordTable("additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    @Override
    public String format(CounterType value) {
        // Values 0 to 6 each have one keyword; any other value throws ArgumentOutOfRangeException.
        switch (value.getValue()) {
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
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, CounterType[] result) {
        // Lookup ignores case: Numeric lowercases to numeric, table index 3, which yields TYPE_1.
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = CounterType.TYPE_4;
                return true;
            case 1:
                result[0] = CounterType.TYPE_2;
                return true;
            case 2:
                result[0] = CounterType.TYPE_5;
                return true;
            case 3:
                result[0] = CounterType.TYPE_1;
                return true;
            case 4:
                result[0] = CounterType.TYPE_6;
                return true;
            case 5:
                result[0] = CounterType.TYPE_0;
                return true;
            case 6:
                result[0] = CounterType.TYPE_3;
                return true;
            // An unknown token throws instead of returning false, so parse never reaches its own
            // false check through this converter.
            default:
                throw new ArgumentOutOfRangeException("token");
        }
    }
}
