/*
 * Supplies the overflow-wrap property to the lookup resolver it extends, mapping normal and
 * break-word and defaulting to normal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "overflow-wrap" property: slot 95 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds OverflowWrapProperty.
 */
public class OutlineOffsetProperty extends LookupColorResolver
{
    /**
     * Static table shared by all instances, filled at class load; the key break-word maps to the
     * constant breakWord.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("normal", CssConstants.Values.keywordNormal);
        valueMap.put("break-word", CssConstants.Values.breakWord);
    }

    @Override
    public String getName()
    {
        return "overflow-wrap";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.OVERFLOW_WRAP;
    }

    @Override
    public boolean isReference()
    {
        // Reports true, matching the list-style classes in this package.
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the constant stored under normal, so the default equals an explicit normal.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
