/*
 * Handles min-height on top of the basic value parser. The default is the length0 constant, and
 * computeValue lets the base class parse the term, then rejects negative lengths before returning
 * the token unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class MinHeight extends BasicValueParser
{
    @Override
    public String getName()
    {
        return "min-height";
    }

    @Override
    public int getIndex()
    {
        return 175;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.length0;
    }

    @Override
    public Token computeValue(CssTerm term, StyleResolver resolver)
    {
        // All parsing is done by the base class; this method only validates its result.
        Token token = super.computeValue(term, resolver);
        AbstractValue value = TypeHelper.asType(token, AbstractValue.class);
        // Tokens that are not an AbstractValue skip the check and pass through.
        if (value != null)
        {
            // negative heights are rejected
            if (TypeHelper.isInstance2(value, UnitValue.class) || TypeHelper.isInstance2(value, CssLength.class))
            {
                // The amount is read in the value's own type, so only its sign decides: -5 throws,
                // while 0 passes.
                if (value.getAmount(value.getType()) < 0)
                    throw CssValueHelper.invalidPropertyValueError(value.describe());
            }

            return token;
        }

        return token;
    }
}
