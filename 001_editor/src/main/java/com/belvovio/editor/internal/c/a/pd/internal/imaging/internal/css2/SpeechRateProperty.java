/*
 * Resolves speech-rate through the LookupNumericResolver base, with seven keywords from x-slow to
 * slower and medium as the default. resolve lets the base class parse the term first, then checks
 * any numeric result: it must be an integer value equal to 1, or the call fails through
 * ErrorFactory.unsupportedUnit. Keyword results pass through unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *speech-rate* CSS rule.
 */
public class SpeechRateProperty extends LookupNumericResolver {
    /**
     * Static, so every instance shares this map; it is filled once and getValueRegistry returns
     * this same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {

        keywords.put("x-slow", CssConstants.Values.keywordXSlow);
        keywords.put("slow", CssConstants.Values.keywordSlow);
        keywords.put("medium", CssConstants.Values.keywordMedium);
        keywords.put("fast", CssConstants.Values.keywordFast);
        keywords.put("x-fast", CssConstants.Values.keywordXFast);
        keywords.put("faster", CssConstants.Values.keywordFaster);
        keywords.put("slower", CssConstants.Values.keywordSlower);
    }

    @Override
    public String getName() {
        return "speech-rate";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.SPEECH_RATE;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordMedium;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver)
    {
        CssValue value = super.resolve(term, resolver);
        // Only numeric results are checked here; keyword constants skip the test below.
        if (TypeHelper.isInstanceOf(value, NumericValue.class))
        {
            // The cast requires every numeric result here to be a CssIntegerValue; a value of 1
            // passes, while 0 or 2 throws.
            if (((CssIntegerValue)value).getValue() != 1)
            {
                // The error carries the term's type, not the rejected number.
                throw ErrorFactory.unsupportedUnit(term.getType());
            }
        }

        // Both keywords and a numeric 1 are returned exactly as the base class produced them.
        return value;
    }
}
