/*
 * Supplies the marquee-direction property to the keyword parser it extends, accepting forward and
 * reverse and defaulting to forward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "marquee-direction" property: slot 132 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds MarqueeDirectionProperty.
 */
public class MarqueeDirectionProperty extends CssValueParser
{
    /**
     * Static, so every instance shares one table; the static block fills it once at class load.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("forward", CssConstants.Values.keywordForward);
        valueMap.put("reverse", CssConstants.Values.keywordReverse);
    }

    @Override
    public String getName()
    {
        return "marquee-direction";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MARQUEE_DIRECTION;
    }

    @Override
    public boolean isReference()
    {
        // Reports false, while the list-style classes in this package report true.
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Same constant as the forward entry above, so the default and an explicit forward are one
        // value.
        return CssConstants.Values.keywordForward;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
