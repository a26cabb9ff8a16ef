/*
 * Describes border-right-width at slot 55, with the keywords thin, medium and thick and a default
 * of medium. resolveValue first checks a border style computed through the resolver and can force
 * a zero width before the declared value is looked at. Only after that do initial and ordinary
 * tokens get their normal treatment.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;

public class BorderRightWidthProperty extends PrimaryValueParser
{
    /**
     * One static table for all instances, built at class load; only these three words are width
     * keywords.
     */
    private static final StringDictionary2<Token> keywords;
    static
    {
        keywords = new StringDictionary2<Token>();
        keywords.put("thin", CssValues.Constants.thinKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("thick", CssValues.Constants.thickKeyword);
    }
    
    public BorderRightWidthProperty()
    {
        super();
    }
    
    @Override
    public String getName()
    {
        return "border-right-width";
    }
    
    @Override
    public int getIndex()
    {
        return 55;
    }
    
    @Override
    public boolean isEmpty()
    {
        return false;
    }
    
    @Override
    public Token getDefaultValue()
    {
        return CssValues.Constants.mediumKeyword;
    }
    
    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
    
    @Override
    public Token resolveValue(ContainerAccess container, StyleResolver computed, String stylePath, StyleDeclarations style, Token fontElementToken, int index)
    {
        // Before the declared value is used, the resolver computes the property it maps from
        // element index 54 for the same container and style path. If that yields none or hidden,
        // the width becomes the shared zero length whatever was declared, even initial.
        Token borderStyle = computed.computeValue(container, stylePath, computed.getIndexByElement(54));
        if (CssValues.Constants.noneKeyword == borderStyle || CssValues.Constants.hiddenKeyword == borderStyle)
            return CssValues.Constants.length0;
        // Reached only when the computed style is neither none nor hidden. initial maps to medium,
        // matching getDefaultValue, and other tokens resolve through the superclass.
        if (fontElementToken == CssValues.Constants.initialKeyword)
            return CssValues.Constants.mediumKeyword;
        return super.resolveValue(container, computed, stylePath, style, fontElementToken, index);
    }
}
