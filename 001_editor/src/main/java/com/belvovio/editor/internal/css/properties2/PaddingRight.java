/*
 * Parses padding-right. The BasicValueParser base turns the term into a token, and this class then
 * rejects negative lengths while passing every other token through unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.css.internal.values.CssValues.Constants;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PaddingRight extends BasicValueParser {
    @Override
    public String getName() {
        return "padding-right";
    }

    @Override
    public int getIndex() {
        return 201;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The default is the shared zero-length constant.
        return Constants.length0;
    }

    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        Token value = super.parse(term, resolver);
        AbstractValue amount;
        // padding may not be negative
        if ((amount = TypeHelper.asType(value, AbstractValue.class)) != null
                && (TypeHelper.isType(amount, UnitValue.class) || TypeHelper.isType(amount, CssLength.class))
                && amount.getAmount(amount.getUnit()) < 0.0F) {
            // The error message is built from the value's describe text.
            throw CssValueHelper.invalidPropertyValueError(amount.describe());
        } else {
            return value;
        }
    }
}
