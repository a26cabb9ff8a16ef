/*
 * Declares the direction property with slot 91, the keywords ltr and rtl, and ltr as its default.
 * Parsing and resolution are left entirely to the inherited expression parser. Unlike the border
 * and overflow properties here, isEmpty reports true.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;

public class DirectionProperty extends ExpressionParser
{
    /**
     * Static and shared by all instances; only these two words are recognised as keywords.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("ltr", CssValues.Constants.ltrKeyword);
        keywords.put("rtl", CssValues.Constants.rtlKeyword);
    }
    
    public DirectionProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "direction";
    }
    
    @Override
    public int getIndex()
    {
        return 91;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.ltrKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
