/*
 * Describes the hyphens property for the inherited value parser: its name, its identifier, manual
 * as the default, and a keyword table of none, manual and auto. It adds no resolution step of its
 * own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class HyphensProperty extends CssValueParser {
    /**
     * Static and shared, so every instance sees the same three keywords. The static block fills it
     * after this initializer has created it.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "hyphens";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.HYPHENS;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordManual;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("none", Values.keywordNone);
        keywordValues.put("manual", Values.keywordManual);
        keywordValues.put("auto", Values.keywordAuto);
    }
}
