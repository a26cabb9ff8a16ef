/*
 * Supplies the marquee-play-count property to the numeric lookup resolver it extends, with
 * infinite as its only registered keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "marquee-play-count" property: slot 135 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds MarqueePlayCountProperty.
 */
public class MarqueeModeProperty extends LookupNumericResolver
{
    /**
     * Filled once at class load and shared by all instances; infinite is its single entry.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("infinite", CssConstants.Values.keywordInfinite);
    }

    @Override
    public String getName()
    {
        return "marquee-play-count";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MARQUEE_PLAY_COUNT;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // The default is the constant VALUE_1 rather than the keyword infinite, so, unlike most
        // classes here, the default is not one of this class's table entries.
        return CssConstants.Values.VALUE_1;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
