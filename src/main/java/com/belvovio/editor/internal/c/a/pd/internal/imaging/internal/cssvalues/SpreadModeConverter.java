/*
 * Converts the mix and repeat keywords to and from CounterProperty.CounterMode. format reads the
 * mode's numeric value, 0 for mix and 1 for repeat, and tryParse finds the lowercased text in a
 * two-entry table whose positions match those numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.CounterProperty;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpreadModeConverter extends KeywordConverter<CounterProperty.CounterMode> {

    private static final KeywordTable keywords = new KeywordTable(
        "mix",
        "repeat"
    );

    @Override
    public String format(CounterProperty.CounterMode value) {
        switch (value.getValue()) {
            case 0:
                return "mix";
            case 1:
                return "repeat";
            default:
                // Values other than 0 and 1 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, CounterProperty.CounterMode[] result) {
        // Example: Repeat lowercases to repeat at position 1 and yields CounterMode.ONE. A miss
        // returns false without touching result[0].
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = CounterProperty.CounterMode.ZERO;
                return true;
            case 1:
                result[0] = CounterProperty.CounterMode.ONE;
                return true;
            default:
                return false;
        }
    }
}
