/*
 * Describes the margin-bottom property, whose default is CssValues.Constants.length0 and whose
 * keyword table maps only auto. Auto is accepted as a keyword, but the default is length0 rather
 * than auto.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'margin-bottom' property.
 * 
 */

public class MarginBottomProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser
{
    
    /**
     * Assigned once in the static initializer, and getValueMap returns this same instance on every
     * call.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "margin-bottom";
    }
    
        
    @Override
    public int getIndex()
    {
        return 163;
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
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getValueMap()
    {
        return valueMap;
    }
    
    
    static
    {
        valueMap = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();
        valueMap.put("auto", CssValues.Constants.autoKeyword);
    }
}
