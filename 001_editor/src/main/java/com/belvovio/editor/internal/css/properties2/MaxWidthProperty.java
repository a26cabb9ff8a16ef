/*
 * Defines max-width with a single none keyword that is also the default, slot index 174, and a
 * parseValue override that rejects negative values. Parsing is delegated to PrimaryValueParser
 * first, and only the Token it returns is then checked.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MaxWidthProperty extends PrimaryValueParser {
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("none", CssValues.Constants.noneKeyword);
    }

    @Override
    public String getName() {
        return "max-width";
    }

    @Override
    public int getIndex() {
        return 174;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    @Override
    public Token parseValue(final CssTerm lexeme, final StyleResolver resolver) {
        // The base parser does all the parsing; this override only checks the result, so any
        // exception the base call throws passes through untouched.
        final Token result = super.parseValue(lexeme, resolver);
        // Negative lengths are not allowed for max-width.
        final AbstractValue concreate = TypeHelper.asType(result, AbstractValue.class);
        // The amount is read in the value's own units, so no conversion happens: -2 in any unit
        // throws, while 0 is allowed because the test is strictly below zero. A null from asType
        // skips the check, and the result is returned as parsed.
        if (concreate != null && (TypeHelper.isInstance2(concreate, UnitValue.class) || TypeHelper.isInstance2(concreate, CssLength.class)) && concreate.getAmount(concreate.getUnits()) < 0.0f) {
            throw CssValueHelper.invalidPropertyValueError(concreate.describe());
        }
        return result;
    }
}
