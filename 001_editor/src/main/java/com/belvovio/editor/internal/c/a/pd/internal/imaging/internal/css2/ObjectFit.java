/*
 * Describes the object-fit property for the CSS value parser: its name, its PropertyId, that it is
 * not a reference, its default and five keywords. The keyword map is static and filled once at
 * class load. getValueRegistry returns that same map to every caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ObjectFit extends CssValueParser
{
    /**
     * Each of the five keys maps to a shared constant from CssConstants.Values. none reuses the
     * keywordNone constant that max-width also registers.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("fill", CssConstants.Values.keywordFill);
        keywords.put("contain", CssConstants.Values.keywordContain);
        keywords.put("cover", CssConstants.Values.keywordCover);
        keywords.put("none", CssConstants.Values.keywordNone);
        keywords.put("scale-down", CssConstants.Values.keywordScaleDown);
    }

    public ObjectFit()
    {
    }

    @Override
    public String getName()
    {
        return "object-fit";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.OBJECT_FIT;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // fill is both the default and a registered key, so both give the same constant.
        return CssConstants.Values.keywordFill;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
