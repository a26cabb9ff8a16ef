/*
 * Supplies the page-break-inside property to the keyword parser it extends, with the keywords
 * avoid and auto and auto as default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "page-break-inside" property: slot 115 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds PageBreakInsideProperty.
 */
public class PageProperty extends CssValueParser
{
    /**
     * One static table for all instances, filled once at class load with exactly two entries.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("avoid", CssConstants.Values.KeywordAvoid);
        valueMap.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName()
    {
        return "page-break-inside";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.PAGE_BREAK_INSIDE;
    }

    @Override
    public boolean isReference()
    {
        // Reports false, unlike the list-style classes here, which report true.
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Same constant as the auto entry, so an omitted value and an explicit auto match.
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
