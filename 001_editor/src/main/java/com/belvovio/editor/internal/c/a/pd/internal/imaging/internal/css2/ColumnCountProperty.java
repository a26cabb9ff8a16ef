/*
 * Describes column-span to the value parser it extends: its name and id, that it is not inherited,
 * none as its initial value, and a map of its two keywords, none and all, to their constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "column-span" property: slot 126 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds ColumnSpanProperty.
 */
public class ColumnCountProperty extends CssValueParser
{
    /**
     * Static and shared by all instances; keys are the keyword text as written in CSS, in lower
     * case.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("none", CssConstants.Values.keywordNone);
        valueMap.put("all", CssConstants.Values.keywordAll);
    }

    @Override
    public String getName()
    {
        return "column-span";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.COLUMN_SPAN;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * None: an element spans one column unless all is given; this is the constant the map stores
     * under none.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
