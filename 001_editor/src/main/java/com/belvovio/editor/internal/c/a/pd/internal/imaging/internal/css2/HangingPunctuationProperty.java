/*
 * Declares hanging-punctuation as a keyword property: the inherited LookupColorResolver reads
 * terms against the registry returned by getValueRegistry, with keywordNone as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupColorResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class HangingPunctuationProperty extends LookupColorResolver {
    /**
     * Static and shared across instances; the static initializer fills it with five keywords at
     * class load.
     */
    private static KeywordMap<CssValue> HangingPunctuationKeywords = new KeywordMap<>();

    @Override
    public String getName() {
        return "hanging-punctuation";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.hangingPunctuation;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return HangingPunctuationKeywords;
    }

    static {
        // Each keyword maps to its own Values constant; none maps to the same constant that
        // getDefault returns, so an explicit none equals the default.
        HangingPunctuationKeywords.put("none", Values.keywordNone);
        HangingPunctuationKeywords.put("first", Values.first);
        HangingPunctuationKeywords.put("last", Values.keywordLast);
        HangingPunctuationKeywords.put("allow-end", Values.allowEnd);
        HangingPunctuationKeywords.put("force-end", Values.forceEnd);
    }
}
