/*
 * Declares margin-right at slot 165 on the primary value parser. The only word in its keyword
 * table is auto, and its default is the shared zero-length token rather than a keyword. Other
 * values are left to the inherited parser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;

public class MarginRightProperty extends PrimaryValueParser
{
    /**
     * Holds just auto, so no other identifier is found in this table.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("auto", CssValues.Constants.autoKeyword);
    }
    
    public MarginRightProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "margin-right";
    }
    
    @Override
    public int getIndex()
    {
        return 165;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.length0;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
