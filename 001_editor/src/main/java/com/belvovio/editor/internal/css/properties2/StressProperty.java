/*
 * Describes the stress property, with CssValues.Constants.length50 as the default. parseValue lets
 * the superclass parse the term, then checks the result. A token whose code is 1 must be an
 * AbstractValue of type 1, or parsing fails with an invalid-value error that carries the value's
 * description. Tokens with any other code are returned without that check.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'stress' property.
 * 
 */

public class StressProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser
{
            
    @Override
    public String getName()
    {
        return "stress";
    }
    
    @Override
    public int getIndex()
    {
        return 236;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.length50;
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        // A null result from the superclass would throw NullPointerException at the getCode call
        // below.
        Token result = super.parseValue(term, resolver);
        if (result.getCode() == 1)
        {
            // only one value type is accepted here
            AbstractValue aResult = (AbstractValue)result;
            if (aResult.getType() != 1)
                throw CssValueHelper.invalidPropertyValueError(aResult.describe());
        }
        
        return result;
    }
}
