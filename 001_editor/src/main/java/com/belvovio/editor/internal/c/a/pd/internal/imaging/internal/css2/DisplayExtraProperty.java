/*
 * Describes dominant-baseline to the value parser it extends: its name and id, that it is not
 * inherited, auto as its initial value, and a map from the text of each of its twelve keywords to
 * the constant it stands for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "dominant-baseline" property: slot 178 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds DominantBaselineProperty.
 */
public class DisplayExtraProperty extends CssValueParser
{
    /**
     * Static and shared by all instances; the static block fills it at class load with keys in
     * lower case, hyphenated as written in CSS, so adding a keyword means one more put with its
     * text and constant.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("auto", CssConstants.Values.keywordAuto);
        valueMap.put("use-script", CssConstants.Values.keywordUseScript);
        valueMap.put("no-change", CssConstants.Values.keywordNoChange);
        valueMap.put("reset-size", CssConstants.Values.keywordResetSize);
        valueMap.put("alphabetic", CssConstants.Values.keywordAlphabetic);
        valueMap.put("hanging", CssConstants.Values.keywordHanging);
        valueMap.put("ideographic", CssConstants.Values.keywordIdeographic);
        valueMap.put("mathematical", CssConstants.Values.keywordMathematical);
        valueMap.put("central", CssConstants.Values.keywordCentral);
        valueMap.put("middle", CssConstants.Values.keywordMiddle);
        valueMap.put("text-after-edge", CssConstants.Values.keywordTextAfterEdge);
        valueMap.put("text-before-edge", CssConstants.Values.keywordTextBeforeEdge);
    }

    @Override
    public String getName()
    {
        return "dominant-baseline";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.DOMINANT_BASELINE;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * Auto, the first map entry: the same constant the map stores under auto, so the initial value
     * and an explicit auto are one object.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
