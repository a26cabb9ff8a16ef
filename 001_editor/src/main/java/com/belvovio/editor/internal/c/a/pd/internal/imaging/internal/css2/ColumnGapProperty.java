/*
 * Describes column-gap to the numeric resolver it extends: its name and id, that it is not
 * inherited, normal as its initial value, and a map whose only keyword is normal, so lengths are
 * not looked up in it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "column-gap" property: slot 124 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds ColumnGapProperty.
 */
public class ColumnGapProperty extends LookupNumericResolver
{
    /**
     * Static, so the single normal entry is shared by every instance and is in place from class
     * load.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("normal", CssConstants.Values.keywordNormal);
    }

    @Override
    public String getName()
    {
        return "column-gap";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.COLUMN_GAP;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * Returns the map's normal constant, so the initial value and an explicit normal are one
     * object.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
