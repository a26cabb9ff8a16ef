/*
 * Describes the list-style-position property: a default of outside and a static table mapping the
 * two keywords inside and outside to their constants in CssValues.Constants. Parsing and resolving
 * are inherited, with getValueMap giving access to the table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'list-style-position' property.
 * 
 */

public class ListStylePositionProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{
    
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "list-style-position";
    }
    
        
    @Override
    public int getIndex()
    {
        return 160;
    }
    
        
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        // The default is one of the two table entries, the same shared constant instance that the
        // outside key maps to.
        return CssValues.Constants.outsideKeyword;
    }
    
        
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getValueMap()
    {
        return valueMap;
    }
    
    
    static
    {
        valueMap = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();
        valueMap.put("inside", CssValues.Constants.insideKeyword);
        valueMap.put("outside", CssValues.Constants.outsideKeyword);
    }
}
