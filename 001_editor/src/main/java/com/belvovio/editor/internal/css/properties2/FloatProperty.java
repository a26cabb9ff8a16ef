/*
 * Describes the float property: its name, fixed index, a default of the none keyword, and a static
 * table mapping none, left and right to shared constants in CssValues.Constants. getValueMap
 * exposes that table, and parsing and resolving are inherited.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'float' property.
 * 
 */

public class FloatProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser
{
    
    /**
     * Filled once by the static initializer below, and this class never changes it afterwards.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "float";
    }
    
    
    @Override
    public int getIndex()
    {
        return 111;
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
        valueMap.put("none", CssValues.Constants.noneKeyword);
        valueMap.put("left", CssValues.Constants.leftKeyword);
        valueMap.put("right", CssValues.Constants.rightKeyword);
    }
}
