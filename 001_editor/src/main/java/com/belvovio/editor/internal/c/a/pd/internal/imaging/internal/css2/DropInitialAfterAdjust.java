/*
 * Describes the drop-initial-after-adjust property for the numeric lookup resolver: its name, its
 * PropertyId, that it is not a reference, its default and seven accepted keywords. The keyword map
 * is static and built once when the class loads, so every instance returns the same map from
 * getValueRegistry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class DropInitialAfterAdjust extends LookupNumericResolver
{
    /**
     * Holds seven of the baseline keywords. baseline, use-script, before-edge, text-before-edge
     * and hanging are left out of this registry.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("central", CssConstants.Values.keywordCentral);
        keywords.put("middle", CssConstants.Values.keywordMiddle);
        keywords.put("after-edge", CssConstants.Values.keywordAfterEdge);
        keywords.put("text-after-edge", CssConstants.Values.keywordTextAfterEdge);
        keywords.put("ideographic", CssConstants.Values.keywordIdeographic);
        keywords.put("alphabetic", CssConstants.Values.keywordAlphabetic);
        keywords.put("mathematical", CssConstants.Values.keywordMathematical);
    }

    public DropInitialAfterAdjust()
    {
    }

    @Override
    public String getName()
    {
        return "drop-initial-after-adjust";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.DROP_INITIAL_AFTER_ADJUST;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // text-after-edge is also a registered key, so the default and an explicit value map to
        // the same constant.
        return CssConstants.Values.keywordTextAfterEdge;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }
}
