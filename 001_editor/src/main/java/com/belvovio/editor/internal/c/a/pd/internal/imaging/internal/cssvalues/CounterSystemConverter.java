/*
 * Converts counter-system keywords to and from CounterSystem values. format maps a value's numeric
 * code to its keyword text. tryParse normalizes the input, looks up its position in a keyword
 * table and stores the matching constant in result[0], returning whether it matched. The two
 * directions use different orderings, so a format code and a table position for the same keyword
 * generally differ and must not be mixed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule.CounterSystem;

class CounterSystemConverter extends KeywordConverter<CounterSystem>
{
    /**
     * Keep this list alphabetical: tryParse's case labels depend on each word's position, so
     * inserting or reordering a word shifts every later mapping.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    @Override
    public String format(CounterSystem value)
    {
        // Codes here follow their own order rather than the table's: code 1 yields "numeric",
        // which sits at position 3 in the keyword table.
        switch (value.getCode())
        {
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
                // Any code outside 0 to 6 is rejected with an exception instead of being
                // formatted.
                throw new ArgumentException("value");
        }
    }
    
    @Override
    public boolean tryParse(String value, CounterSystem[] result)
    {
        // case labels are positions in the alphabetically ordered keyword table
        switch (keywords.indexOf(StringUtils.normalize(value))) 
        {
            case 0:
                result[0] = CounterSystem.ADDITIVE;
                return true;
            case 1:
                result[0] = CounterSystem.ALPHABETIC;
                return true;
            case 2:
                result[0] = CounterSystem.NON_REPEATING;
                return true;
            case 3:
                result[0] = CounterSystem.NUMERIC;
                return true;
            case 4:
                result[0] = CounterSystem.OVERRIDE;
                return true;
            case 5:
                result[0] = CounterSystem.REPEATING;
                return true;
            case 6:
                result[0] = CounterSystem.SYMBOLIC;
                return true;
            // Unrecognised text leaves result[0] untouched and reports failure through the return
            // value.
            default:
                return false;
        }

    }
}
