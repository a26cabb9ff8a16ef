/*
 * Declares line-stacking-shift: its name, fixed index, consider-shifts as default, and a static
 * table of the two keywords consider-shifts and disregard-shifts for the inherited expression
 * parsing.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LineStackingShiftProperty extends ExpressionParser {

    /**
     * Shared by every instance; the static block fills it once when the class loads, and
     * getKeywords returns it without copying.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "line-stacking-shift";
    }

    @Override
    public int getIndex() {
        return 156;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.considerShiftsKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("consider-shifts", CssValues.Constants.considerShiftsKeyword);
        keywords.add("disregard-shifts", CssValues.Constants.disregardShiftsKeyword);
    }
}
