/*
 * Supplies the inline-box-align property to the numeric lookup resolver it extends, registering
 * the keywords initial and last and defaulting to last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "inline-box-align" property: slot 177 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds InlineBoxAlignProperty.
 */
public class LineClampProperty extends LookupNumericResolver
{
    /**
     * One static table for all instances, filled in the static block that follows; initial and
     * last are its only entries.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("initial", CssConstants.Values.keywordInitial);
        valueMap.put("last", CssConstants.Values.keywordLast);
    }

    @Override
    public String getName()
    {
        return "inline-box-align";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.INLINE_BOX_ALIGN;
    }

    @Override
    public boolean isReference()
    {
        // Reports false, where the list-style classes here report true.
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // The default is last, not initial; it is the same constant the table holds under last, so
        // the default matches an explicit last.
        return CssConstants.Values.keywordLast;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
