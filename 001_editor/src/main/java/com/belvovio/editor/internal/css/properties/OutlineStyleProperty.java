/*
 * Defines outline-style as a keyword-only property on the InitialAwareParser base: a static table
 * maps ten style identifiers to keyword constants, getDictionary exposes it, and the default is
 * NONE. OutlineProperty fetches the OUTLINE_STYLE entry's dictionary through the resolver to
 * decide which shorthand identifiers become outline-style. OutlineWidthProperty resolves this
 * property and zeroes the width when it is NONE or HIDDEN.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

/**
 * Represents 'outline-style' CSS property.
 * 
 */
public class OutlineStyleProperty extends InitialAwareParser
{
    /**
     * Shared by all instances. When this class is the resolver's OUTLINE_STYLE entry, adding a
     * keyword here also makes OutlineProperty route that identifier to outline-style.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    static
    {
        keywords.add("none", CssConstants.Keywords.NONE);
        keywords.add("hidden", CssConstants.Keywords.HIDDEN);
        keywords.add("dotted", CssConstants.Keywords.DOTTED);
        keywords.add("dashed", CssConstants.Keywords.DASHED);
        keywords.add("solid", CssConstants.Keywords.SOLID);
        keywords.add("double", CssConstants.Keywords.DOUBLE);
        keywords.add("groove", CssConstants.Keywords.GROOVE);
        keywords.add("ridge", CssConstants.Keywords.RIDGE);
        keywords.add("inset", CssConstants.Keywords.INSET);
        keywords.add("outset", CssConstants.Keywords.OUTSET);
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "outline-style";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OUTLINE_STYLE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue getDefault()
    {
        // With NONE as the default, an outline with no style declared gets width ZERO from
        // OutlineWidthProperty.
        return CssConstants.Keywords.NONE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public KeywordMap<CssValue> getDictionary()
    {
        return keywords;
    }
}
