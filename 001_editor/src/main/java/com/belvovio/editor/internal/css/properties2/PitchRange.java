/*
 * Handles pitch-range. computeValue accepts the base parser's result only when it is the factory
 * constant or a PropertyValue whose flags equal 1. computeValueInContext returns the length50
 * default for any number outside 0 to 100.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PitchRange extends BasicValueParser
{
    @Override
    public String getName()
    {
        return "pitch-range";
    }

    @Override
    public int getIndex()
    {
        return 213;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.length50;
    }

    @Override
    public Token computeValue(CssTerm term, StyleResolver resolver)
    {
        Token token = super.computeValue(term, resolver);
        // The factory constant bypasses the flag check below.
        if (token == CssValues.Constants.factory)
            return token;

        // Every other result must be a PropertyValue, or the cast throws ClassCastException.
        PropertyValue propertyValue = (PropertyValue) token;
        // Flags other than 1 raise an error built from the value's text.
        if (propertyValue.getFlags() != 1)
            throw createStringValue(propertyValue.toString());

        return token;
    }

    @Override
    public Token computeValueInContext(ContainerAccess container, StyleResolver resolver, String name,
                                       StyleDeclarations declarations, Token value, int bits)
    {
        // With no value, the base class computes the result.
        if (value == null)
            return super.computeValueInContext(container, resolver, name, declarations, value, bits);

        AbstractValue cssValue = (AbstractValue) value;
        // The amount is read as type 1: 120 or -1 become length50, while 0, 100 and 73 are kept.
        float pitchRangeValue = cssValue.getAmount((short) 1);
        // values outside 0..100 fall back to the default
        if (pitchRangeValue < 0 || pitchRangeValue > 100)
            return CssValues.Constants.length50;

        return value;
    }
}
