/*
 * Declares the object-fit property as a keyword-only parser: a static table maps five identifiers
 * to shared keyword constants. getDictionary hands that table to the InitialAwareParser base, and
 * getDefault supplies FILL when no value applies. The class keeps no per-instance state, so one
 * table serves every instance.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;

/**
 * Represents 'object-fit' CSS property.
 * 
 */
public class ObjectFitProperty extends InitialAwareParser
{
    /**
     * Shared by all instances and filled once by the static block, so a keyword absent here cannot
     * be reached through getDictionary.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();
    
    static
    {
        keywords.add("fill", CssConstants.Keywords.FILL);
        keywords.add("contain", CssConstants.Keywords.CONTAIN);
        keywords.add("cover", CssConstants.Keywords.COVER);
        keywords.add("none", CssConstants.Keywords.NONE);
        keywords.add("scale-down", CssConstants.Keywords.SCALE_DOWN);
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "object-fit";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OBJECT_FIT;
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
        // FILL is also one of the table's keywords, so the default is a value the parser itself
        // can produce.
        return CssConstants.Keywords.FILL;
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
