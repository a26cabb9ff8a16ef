/*
 * Declares the position property as a keyword property whose default is the static keyword and
 * whose isReference is false. getValueRegistry supplies the base parser with a table of four
 * keywords: static, relative, absolute and fixed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements 'position' property
></summary>
*/
public class PositionProperty extends CssValueParser
{
    @Override
    public String getName()
    {
        return "position";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.POSITION;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the same constant instance that the "static" entry maps to in the table below.
        return CssConstants.Values.keywordStatic;
    }

    /**
     * A static map filled once when the class loads. It maps each keyword string to its shared
     * constant rather than to a new object, and all instances share it.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("static", CssConstants.Values.keywordStatic);
        keywords.put("relative", CssConstants.Values.keywordRelative);
        keywords.put("absolute", CssConstants.Values.keywordAbsolute);
        keywords.put("fixed", CssConstants.Values.keywordFixed);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
