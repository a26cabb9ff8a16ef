/*
 * Supplies speak-as metadata to the LookupNumericResolver base: five keywords from normal to
 * no-punctuation mapped to shared constants, a reference flag of true and normal as the default,
 * with all resolving left to the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *speak-as* CSS rule.
 */
public class SpeakAsProperty extends LookupNumericResolver {
    /**
     * Static, so every instance shares this map; it is filled once at class load and
     * getValueRegistry hands out this same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("spell-out", CssConstants.Values.spellOut);
        keywords.put("digits", CssConstants.Values.digits);
        keywords.put("literal-punctuation", CssConstants.Values.keywordLiteralPunctuation);
        keywords.put("no-punctuation", CssConstants.Values.keywordNoPunctuation);
    }

    @Override
    public String getName() {
        return "speak-as";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.SPEAK_AS;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default normal is also a registered keyword.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
