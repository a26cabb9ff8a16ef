/*
 * Describes the border-image-repeat property: its name, a fixed index, a default of a one-item
 * ShapeCollection holding the stretch keyword, and a static table of four keywords that
 * getValueMap returns. parseValue walks the term chain through getOperand and passes each term to
 * the superclass parser, gathering the results in chain order into one ShapeCollection. The static
 * initializer fills the table once, when the class is initialized and before any instance method
 * can read it.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'border-image-repeat' property.
 * 
 */

public class BorderImageRepeatProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{
            
    /**
     * Keyword table shared by all instances and assigned only in the static block at the end of
     * the class.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    
    
    @Override
    public String getName()
    {
        return "border-image-repeat";
    }
    
        
    @Override
    public int getIndex()
    {
        return 43;
    }
    
        
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        // Each call builds a new collection, so no single default instance is handed out twice.
        return new com.belvovio.editor.internal.css.internal.values.ShapeCollection(CssValues.Constants.stretchKeyword);
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parseValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
    {
        com.belvovio.editor.internal.css.internal.values.ShapeCollection result = new com.belvovio.editor.internal.css.internal.values.ShapeCollection();
        // A null term gives an empty collection, and two chained terms give a two-item collection
        // in chain order.
        for (; term != null; term = term.getOperand())
        {
            result.addItem(super.parseValue(term, resolver));
        }
        return result;
    }
    
        
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getValueMap()
    {
        return valueMap;
    }
    
    
    static
    {
        valueMap = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();
        valueMap.put("stretch", CssValues.Constants.stretchKeyword);
        valueMap.put("repeat", CssValues.Constants.repeatKeyword);
        valueMap.put("round", CssValues.Constants.roundKeyword);
        valueMap.put("space", CssValues.Constants.spaceKeyword);
    }
}
