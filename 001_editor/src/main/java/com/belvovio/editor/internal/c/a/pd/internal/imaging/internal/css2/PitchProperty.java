/*
 * Maps the five pitch keywords, from x-low to x-high, to shared value constants, with medium as
 * the default. The static initializer fills one static map when the class loads, and getLookup
 * hands back that same map. Every instance therefore reads the same table, and a change to it
 * affects all of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupTextResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class PitchProperty extends LookupTextResolver {
    private static KeywordMap<CssValue> keywordValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "pitch";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PITCH;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordMedium;
    }

    @Override
    public KeywordMap<CssValue> getLookup() {
        return keywordValues;
    }

    static {
        // Only these five keys are registered; any other keyword finds no entry in this table.
        keywordValues.put("x-low", Values.keywordXLow);
        keywordValues.put("low", Values.keywordLow);
        keywordValues.put("medium", Values.keywordMedium);
        keywordValues.put("high", Values.keywordHigh);
        keywordValues.put("x-high", Values.keywordXHigh);
    }
}
