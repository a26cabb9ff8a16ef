/*
 * Describes box-sizing to the value parser it extends: its name and id, that it is not inherited,
 * content-box as its initial value, and a map of its two keywords, border-box and content-box, to
 * their constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "box-sizing" property: slot 50 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds BoxSizingProperty.
 */
public class BreakProperty extends CssValueParser
{
    /**
     * Static and shared by all instances; the static block right after fills it at class load, so
     * it is complete before any instance reads it.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("border-box", CssConstants.Values.keywordBorderBox);
        valueMap.put("content-box", CssConstants.Values.keywordContentBox);
    }

    @Override
    public String getName()
    {
        return "box-sizing";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.BOX_SIZING;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * Content-box, the second map entry, matching the initial value CSS gives box-sizing.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordContentBox;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
