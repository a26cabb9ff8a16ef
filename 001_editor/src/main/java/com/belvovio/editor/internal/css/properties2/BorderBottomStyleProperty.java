/*
 * Describes the border-bottom-style property: its name, slot 37, a default of none, and a fixed
 * table mapping ten style words to shared keyword tokens. getKeywords exposes that table to
 * callers. resolveValue answers the initial keyword itself and hands every other token to the
 * inherited expression-parser resolution.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;

public class BorderBottomStyleProperty extends ExpressionParser
{
    /**
     * Filled once when the class loads, so every instance shares one table. The entries are the
     * shared constants from CssValues.Constants, so tokens can be compared with == as resolveValue
     * does.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("none", CssValues.Constants.noneKeyword);
        keywords.put("hidden", CssValues.Constants.hiddenKeyword);
        keywords.put("dotted", CssValues.Constants.dottedKeyword);
        keywords.put("dashed", CssValues.Constants.dashedKeyword);
        keywords.put("solid", CssValues.Constants.solidKeyword);
        keywords.put("double", CssValues.Constants.doubleKeyword);
        keywords.put("groove", CssValues.Constants.grooveKeyword);
        keywords.put("ridge", CssValues.Constants.ridgeKeyword);
        keywords.put("inset", CssValues.Constants.insetKeyword);
        keywords.put("outset", CssValues.Constants.outsetKeyword);
    }
    
    public BorderBottomStyleProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "border-bottom-style";
    }
    
    @Override
    public int getIndex()
    {
        return 37;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.noneKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
    
    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver computed, String stylePath, StyleDeclarations style, Token fontElementToken, int index)
    {
        // initial is answered with none, the same token getDefaultValue returns, without
        // consulting the superclass. Any other token goes to super.resolveValue with all arguments
        // unchanged.
        if (fontElementToken == CssValues.Constants.initialKeyword)
            return CssValues.Constants.noneKeyword;
        return super.resolveValue(container, computed, stylePath, style, fontElementToken, index);
    }
}
