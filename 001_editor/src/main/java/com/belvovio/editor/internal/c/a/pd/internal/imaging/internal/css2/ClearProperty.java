/*
 * Declares clear as a keyword-only property: the inherited CssValueParser looks terms up in the
 * registry this class returns, and keywordNone is the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ClearProperty extends CssValueParser {
    /**
     * Shared by every instance and filled once by the static initializer at class load, so it is
     * complete before any getValueRegistry call.
     */
    private static KeywordMap<CssValue> ClearKeywords = new KeywordMap<>();

    @Override
    public String getName() {
        return "clear";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.clear;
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
        return ClearKeywords;
    }

    static {
        // Four keys map to their matching Values constants, and none is the same constant that
        // getDefault returns.
        ClearKeywords.put("none", Values.keywordNone);
        ClearKeywords.put("left", Values.keywordLeft);
        ClearKeywords.put("right", Values.keywordRight);
        ClearKeywords.put("both", Values.keywordBoth);
    }
}
