/*
 * Describes margin-top to the numeric resolver it extends: its name and id, that it is not
 * inherited, a zero initial value, and a map whose only keyword is auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "margin-top" property: slot 54 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds MarginTopProperty.
 */
public class CssTextIndentProperty extends LookupNumericResolver
{
    /**
     * Static and shared by all instances.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName()
    {
        return "margin-top";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MARGIN_TOP;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    /**
     * The zero constant, not a map entry: auto is a keyword here but not the initial value, so the
     * default and an explicit auto are different values.
     */
    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
