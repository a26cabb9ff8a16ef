/*
 * Describes the opacity property, which is parsed from single terms and clamped when resolved.
 * parseValue maps three term types to tokens: type 12 to CssValues.Constants.factory, and types 13
 * and 14 to a CssLength with unit code 1, built from the integer or the float value. Any other
 * type throws. resolveValue lets the superclass resolve first, then keeps the amount between 0 and
 * 1 by returning the length0 or length1 constant at the bounds.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.values.CssValues;

/**
 * Class of 'opacity' property.
 * 
 */

public class OpacityProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.BasicValueParser
{
            
    @Override
    public String getName()
    {
        return "opacity";
    }
    
    @Override
    public int getIndex()
    {
        return 185;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.length1;
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        switch (term.getType())
        {
            case 12:
            return CssValues.Constants.factory;
            case 13:
            return new CssLength(term.getIntValue(), (short) 1);
            case 14:
            return new CssLength(term.getFloatValue(), (short) 1);
        }
        
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token resolveValue(com.belvovio.editor.internal.css.internal.values.ContainerAccess container, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, String propertyName, com.belvovio.editor.internal.css.internal.types.StyleDeclarations styleDeclarations, com.belvovio.editor.internal.css.internal.values.Token computedToken, int propertyIndex)
    {
        // The cast requires the superclass to hand back a CssLength.
        CssLength value = (CssLength)super.resolveValue(container, resolver, propertyName, styleDeclarations, computedToken, propertyIndex);
        float fValue = value.getAmount(value.getUnit());
        // The amount is read in the value's own unit. Example: 1.5 returns length1, -0.2 returns
        // length0, and 0.4, 0 or exactly 1 return the resolved value itself.
        if (fValue < 0)
        {
            return CssValues.Constants.length0;
        }
        else if (fValue > 1)
        {
            return CssValues.Constants.length1;
        }
        
        return value;
    }
}
