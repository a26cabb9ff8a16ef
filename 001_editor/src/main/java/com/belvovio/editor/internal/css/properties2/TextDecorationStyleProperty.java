/*
 * Declares text-decoration-style at slot 248 with five style words and solid as the default.
 * Parsing and resolution are inherited from the expression parser. Its table shares the solid,
 * double, dotted and dashed tokens with border-bottom-style but adds wavy and lacks none, so none
 * is not a keyword here.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;

public class TextDecorationStyleProperty extends ExpressionParser
{
    /**
     * Static, filled once at class load and shared by every instance.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("solid", CssValues.Constants.solidKeyword);
        keywords.put("double", CssValues.Constants.doubleKeyword);
        keywords.put("dotted", CssValues.Constants.dottedKeyword);
        keywords.put("dashed", CssValues.Constants.dashedKeyword);
        keywords.put("wavy", CssValues.Constants.wavyKeyword);
    }
    
    public TextDecorationStyleProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "text-decoration-style";
    }
    
    @Override
    public int getIndex()
    {
        return 248;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.solidKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
