/*
 * Parses outline-width as a length or one of three width keywords, and computes it against
 * outline-style. resolve lets the LengthOrKeywordParser base turn the term into a value, then
 * rejects negative numbers. withDefault first resolves the element's outline-style through the
 * StyleResolver and forces ZERO when that style is NONE or HIDDEN; otherwise it defers to the
 * base. The default is MEDIUM.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;

/**
 * Represents 'outline-width' CSS property.
 * 
 */
public class OutlineWidthProperty extends LengthOrKeywordParser
{
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    static
    {
        keywords.add("thin", CssConstants.Keywords.THIN);
        keywords.add("medium", CssConstants.Keywords.MEDIUM);
        keywords.add("thick", CssConstants.Keywords.THICK);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "outline-width";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OUTLINE_WIDTH;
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
        return CssConstants.Keywords.MEDIUM;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public KeywordMap<CssValue> getDictionary()
    {
        return keywords;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue resolve(CssTerm term, StyleResolver resolver)
    {
        CssValue length = super.resolve(term, resolver);

        // Values with any other type id are returned without a sign check.
        if (length.getTypeId() == 1)
        {
            CssProperty l = (CssProperty)length;
            // Kind 0x17 is returned without reading a number; every other kind is read as kind 1
            // and checked for sign.
            if (l.getKind() == 0x17)
            {
                return length;
            }
            else
            {
                float n = l.getFloat((short)1);
                // Zero is allowed; -1 fails with invalidPropertyValue carrying the formatted
                // value.
                if (n < 0)
                {
                    throw CssErrors.invalidPropertyValue(length.format());
                }
            }
        }

        return length;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue withDefault(CssComponent component, StyleResolver resolver, String pseudoElement, PropertySet activeDeclarations, CssValue currentValue, int specificity)
    {
        // outline-style is resolved for the same component and pseudo-element, so the width
        // depends on that resolution. A style of NONE or HIDDEN gives ZERO even when a width was
        // declared.
        CssValue outlineStyle = resolver.resolveProperty(component, pseudoElement, resolver.getIndexByKey(PropertyId.OUTLINE_STYLE));
        if ((CssConstants.Keywords.NONE == outlineStyle) || (CssConstants.Keywords.HIDDEN == outlineStyle))
        {
            return CssConstants.Keywords.ZERO;
        }
        else
        {
            return super.withDefault(component, resolver, pseudoElement, activeDeclarations, currentValue, specificity);
        }
    }
}
