/*
 * Supplies the speak-numeral property to the keyword parser it extends, mapping digits and
 * continuous and defaulting to continuous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "speak-numeral" property: slot 211 of css.HandlerRegistry, where the twin registry
 * (c/a/i css.UnitProviderRegistry) holds SpeakNumeralProperty.
 */
public class SpeakHeaderProperty extends CssValueParser
{
    /**
     * Static, filled once at class load; digits maps to the constant digits, continuous to
     * keywordContinuous.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        valueMap.put("digits", CssConstants.Values.digits);
        valueMap.put("continuous", CssConstants.Values.keywordContinuous);
    }

    @Override
    public String getName()
    {
        return "speak-numeral";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.SPEAK_NUMERAL;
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
        // Returns the constant stored under continuous, so the default equals a written
        // continuous.
        return CssConstants.Values.keywordContinuous;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
