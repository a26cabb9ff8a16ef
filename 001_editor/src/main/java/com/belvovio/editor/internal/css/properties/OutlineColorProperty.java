/*
 * Defines outline-color through the DictionaryValueParser base. It supplies a one-entry keyword
 * table through the protected getDictionary2 hook and defaults to the same invertValue constant
 * that the table maps 'invert' to. isComplex reports true.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.DictionaryValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

/**
 * Represents 'outline-color' CSS property.
 * 
 */
public class OutlineColorProperty extends DictionaryValueParser
{
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    static
    {
        // 'invert' is the table's only entry.
        keywords.add("invert", CssConstants.Keywords.invertValue);
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "outline-color";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OUTLINE_COLOR;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue getDefault()
    {
        // The default and the 'invert' keyword are the same constant, so identity comparisons
        // treat both alike.
        return CssConstants.Keywords.invertValue;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected KeywordMap<CssValue> getDictionary2()
    {
        return keywords;
    }
}
