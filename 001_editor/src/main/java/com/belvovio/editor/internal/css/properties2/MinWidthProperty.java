/*
 * Declares min-width at slot 176 with a zero-length default and adds a sign check to parsing.
 * parseValue lets the basic value parser produce the token first. It then rejects the token if it
 * is a unit or length value below zero. Everything else, including keywords, is returned
 * unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.terms.CssParseErrors;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.UnitValue;

public class MinWidthProperty extends BasicValueParser
{
    public MinWidthProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "min-width";
    }
    
    @Override
    public int getIndex()
    {
        return 176;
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
    public Token parseValue(CssTerm term, StyleResolver computed)
    {
        // The superclass does the real parsing; this method only inspects its result.
        Token token = super.parseValue(term, computed);
        // A token that is not an AbstractValue gives null here and skips the sign check.
        AbstractValue value = TypeHelper.<AbstractValue> asType(token, AbstractValue.class);
        if (value != null && (TypeHelper.isInstance2(value, UnitValue.class) || TypeHelper.isInstance2(value, CssLength.class)))
        {
            // The magnitude is read in the value's own unit, so only the sign decides. For
            // example, -5 in any unit throws with the value's CSS text, while 0 is accepted.
            if (value.getValue(value.getUnit()) < 0)
                throw CssParseErrors.invalidPropertyValueError(value.getCssText());
        }
        return token;
    }
}
