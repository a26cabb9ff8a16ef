/*
 * Declares overflow-y at slot 197 with the keywords visible, hidden, scroll and auto, and visible
 * as the default. Parsing and resolution are inherited unchanged from the expression parser. The
 * hidden entry is the same shared token used for the hidden border style.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;

public class OverflowYProperty extends ExpressionParser
{
    /**
     * Built once per class and returned as-is by getKeywords.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("visible", CssValues.Constants.visibleKeyword);
        keywords.put("hidden", CssValues.Constants.hiddenKeyword);
        keywords.put("scroll", CssValues.Constants.scrollKeyword);
        keywords.put("auto", CssValues.Constants.autoKeyword);
    }
    
    public OverflowYProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "overflow-y";
    }
    
    @Override
    public int getIndex()
    {
        return 197;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.visibleKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
