/*
 * Describes the alignment-baseline property for the CSS value parser: its name, its PropertyId,
 * that it is not a reference, its default and the fixed set of keywords it accepts. The keyword
 * map is static and filled once when the class loads. getValueRegistry returns that one map to
 * every caller, so all instances share it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class AlignmentBaseline extends CssValueParser
{
    /**
     * Keys are the lower-case keyword spellings. Each of the twelve maps to a shared constant from
     * CssConstants.Values.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("baseline", CssConstants.Values.keywordBaseline);
        keywords.put("use-script", CssConstants.Values.keywordUseScript);
        keywords.put("before-edge", CssConstants.Values.keywordBeforeEdge);
        keywords.put("text-before-edge", CssConstants.Values.keywordTextBeforeEdge);
        keywords.put("after-edge", CssConstants.Values.keywordAfterEdge);
        keywords.put("text-after-edge", CssConstants.Values.keywordTextAfterEdge);
        keywords.put("central", CssConstants.Values.keywordCentral);
        keywords.put("middle", CssConstants.Values.keywordMiddle);
        keywords.put("ideographic", CssConstants.Values.keywordIdeographic);
        keywords.put("alphabetic", CssConstants.Values.keywordAlphabetic);
        keywords.put("hanging", CssConstants.Values.keywordHanging);
        keywords.put("mathematical", CssConstants.Values.keywordMathematical);
    }

    public AlignmentBaseline()
    {
    }

    @Override
    public String getName()
    {
        return "alignment-baseline";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.ALIGNMENT_BASELINE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the same constant that the baseline key maps to, so the default and an explicit
        // baseline give the identical object.
        return CssConstants.Values.keywordBaseline;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
