/*
 * Describes the ruby-overhang property, with a default of the none keyword and a static table of
 * four keywords: auto, start, end and none. Parsing and resolving are inherited, and getValueMap
 * exposes the table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'ruby-overhang' property.
 * 
 */

public class RubyOverhangProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{
    
    /**
     * Shared keyword table built once in the static initializer. The default none is one of its
     * entries, returned as the same constant instance.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "ruby-overhang";
    }
    
    
    @Override
    public int getIndex()
    {
        return 226;
    }
    
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.noneKeyword;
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
        valueMap.put("start", CssValues.Constants.startKeyword);
        valueMap.put("end", CssValues.Constants.endKeyword);
        valueMap.put("none", CssValues.Constants.noneKeyword);
    }
}
