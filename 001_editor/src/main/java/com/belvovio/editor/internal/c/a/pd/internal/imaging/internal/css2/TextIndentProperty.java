/*
 * Supplies the unicode-bidi property to the keyword parser it extends, mapping normal, embed and
 * bidi-override and defaulting to normal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "unicode-bidi" property: slot 86 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds UnicodeBidiProperty.
 */
public class TextIndentProperty extends CssValueParser
{
    /**
     * Static and shared; its three entries are put in once at class load, and the hyphenated key
     * bidi-override maps to keywordBidiOverride.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("normal", CssConstants.Values.keywordNormal);
        valueMap.put("embed", CssConstants.Values.keywordEmbed);
        valueMap.put("bidi-override", CssConstants.Values.keywordBidiOverride);
    }

    @Override
    public String getName()
    {
        return "unicode-bidi";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.UNICODE_BIDI;
    }

    @Override
    public boolean isReference()
    {
        // Reports false, unlike the list-style classes in this package.
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        // Returns the constant stored under normal, so the default matches an explicit normal.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
