/*
 * Supplies the speak-punctuation property to the keyword parser it extends, mapping code and none
 * and defaulting to none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "speak-punctuation" property: slot 213 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds SpeakPunctuationProperty.
 */
public class SpeakNumeralProperty extends CssValueParser
{
    /**
     * Shared static table with two entries, filled once when the class loads.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("code", CssConstants.Values.keywordCode);
        valueMap.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName()
    {
        return "speak-punctuation";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.SPEAK_PUNCTUATION;
    }

    @Override
    public boolean isReference()
    {
        // Reports true, like the list-style classes in this package.
        return true;
    }

    @Override
    public CssValue getDefault()
    {
        // Same constant as the none entry, so the default and a written none are one value.
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
