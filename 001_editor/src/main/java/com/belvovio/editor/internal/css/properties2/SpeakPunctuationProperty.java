/*
 * Describes the speak-punctuation property: a default of none and a static keyword table whose two
 * entries, code and none, map to their CssValues.Constants. Parsing and resolving are inherited,
 * so this class supplies the name, index, default and table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Class of 'speak-punctuation' property.
 * 
 */

public class SpeakPunctuationProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{
    
    /**
     * Built once in the static block below; every instance returns this same table from
     * getValueMap.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<Token> valueMap; 
    

    @Override
    public String getName()
    {
        return "speak-punctuation";
    }
    
    
    @Override
    public int getIndex()
    {
        return 234;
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
        valueMap.put("code", CssValues.Constants.codeKeyword);
        valueMap.put("none", CssValues.Constants.noneKeyword);
    }
}
