/*
 * Supplies the empty-cells property to the keyword parser it extends: its name, its PropertyId, a
 * two-keyword table and a default value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "empty-cells" property: slot 107 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds EmptyCellsProperty.
 */
public class ElevationAdjustProperty extends CssValueParser
{
    /**
     * Static, so one table serves every instance; it is filled once when the class loads, before
     * any getter can return it.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("show", CssConstants.Values.keywordShow);
        valueMap.put("hide", CssConstants.Values.keywordHide);
    }

    @Override
    public String getName()
    {
        return "empty-cells";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.EMPTY_CELLS;
    }

    @Override
    public boolean isReference()
    {
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        // The default is the same constant that show maps to, so an omitted value and an explicit
        // show compare as one value.
        return CssConstants.Values.keywordShow;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
