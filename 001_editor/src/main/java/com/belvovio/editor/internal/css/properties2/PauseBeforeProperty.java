/*
 * Describes the pause-before property, with a default of CssValues.Constants.length0. parseValue
 * accepts a single term of type 23, 31 or 32. It turns the term's float value into a CssLength
 * with the unit code paired to that type. Every other type throws the error from
 * CssValueHelper.unsupportedLexicalUnitError.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.lexicalunits.CssValueHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;

/**
 * Class of 'pause-before' property.
 * 
 */

public class PauseBeforeProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase
{
            
    @Override
    public String getName()
    {
        return "pause-before";
    }
    
    @Override
    public int getIndex()
    {
        return 209;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.length0;
    }
    
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        // each accepted term type maps to its own unit code
        switch (term.getType())
        {
            case 23:
            // All three cases read getFloatValue, so the amount keeps any fraction; only the unit
            // code differs.
            return new com.belvovio.editor.internal.css.internal.types.CssLength(term.getFloatValue(), (short) 2);
            case 31:
            return new com.belvovio.editor.internal.css.internal.types.CssLength(term.getFloatValue(), (short) 14);
            case 32:
            return new com.belvovio.editor.internal.css.internal.types.CssLength(term.getFloatValue(), (short) 15);
        }
        
        // The helper's result is thrown here, so an unmatched type never yields a null or fallback
        // token.
        throw CssValueHelper.unsupportedLexicalUnitError(term.getType());
    }
}
