/*
 * Describes the height property, with a default of the auto keyword and a keyword table whose only
 * entry maps auto to that same constant. Parsing and resolving are inherited, so this class
 * supplies only the name, index, default and table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'height' property.
 * 
 */

public class HeightProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser
{
    
    /**
     * Static and shared by every instance; it is set once in the static block at the end of the
     * class.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "height";
    }
    
        
    @Override
    public int getIndex()
    {
        return 142;
    }
    
        
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
        
    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
    {
        return CssValues.Constants.autoKeyword;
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
