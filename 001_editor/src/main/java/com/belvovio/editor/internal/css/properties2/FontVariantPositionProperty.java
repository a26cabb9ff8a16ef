/*
 * Declares font-variant-position at slot 125. The words normal, sub and super map to shared
 * keyword tokens, and normal is the default. Parsing and resolution come unchanged from the
 * expression parser, and isEmpty returns true, as for direction.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;

public class FontVariantPositionProperty extends ExpressionParser
{
    /**
     * One static table for all instances, built at class load; getKeywords hands out this same
     * instance.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("sub", CssValues.Constants.subKeyword);
        keywords.put("super", CssValues.Constants.superKeyword);
    }
    
    public FontVariantPositionProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "font-variant-position";
    }
    
    @Override
    public int getIndex()
    {
        return 125;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.normalKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
