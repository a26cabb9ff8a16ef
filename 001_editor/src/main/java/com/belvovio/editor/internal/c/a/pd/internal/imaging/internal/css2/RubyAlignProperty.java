/*
 * Declares the ruby-align property as a keyword property, with isReference true and auto as
 * default. getValueRegistry gives the base parser a shared table of seven keywords: auto, left,
 * center, right, distribute-letter, distribute-space and line-edge.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/** 
<summary>
 Implements "ruby-align" property
></summary>
*/
public class RubyAlignProperty extends CssValueParser
{
    @Override
    public String getName()
    {
        return "ruby-align";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.RUBY_ALIGN;
    }

    @Override
    public boolean isReference()
    {
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordAuto;
    }

    /**
     * This map is static and shared by every instance, so any put made after class loading would
     * affect them all. The hyphenated names are stored exactly as written.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("auto", CssConstants.Values.keywordAuto);
        keywords.put("left", CssConstants.Values.keywordLeft);
        keywords.put("center", CssConstants.Values.keywordCenter);
        keywords.put("right", CssConstants.Values.keywordRight);
        keywords.put("distribute-letter", CssConstants.Values.keywordDistributeLetter);
        keywords.put("distribute-space", CssConstants.Values.keywordDistributeSpace);
        keywords.put("line-edge", CssConstants.Values.keywordLineEdge);
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
