/*
 * Supplies the font-language-override property to the lookup resolver it extends, with normal as
 * its only keyword and as its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "font-language-override" property: slot 151 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds FontLanguageOverrideProperty.
 */
public class FontFeatureProperty extends LookupColorResolver
{
    /**
     * Filled by the static block below at class load and shared by all instances; it holds exactly
     * one entry.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("normal", CssConstants.Values.keywordNormal);
    }

    @Override
    public String getName()
    {
        return "font-language-override";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.FONT_LANGUAGE_OVERRIDE;
    }

    @Override
    public boolean isReference()
    {
        // Reports true, the same as the list-style classes in this package.
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the constant stored under normal, so the default and a written normal are the
        // same value.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
