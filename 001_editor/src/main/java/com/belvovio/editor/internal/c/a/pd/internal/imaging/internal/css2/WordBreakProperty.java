/*
 * Describes word-break to the keyword-based parser it extends. normal, keep-all and break-all are
 * the accepted keywords, and normal is the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;

public class WordBreakProperty extends CssValueParser {
    /**
     * Static and filled once at class load. Each key maps to a shared constant, so parsed values
     * can be compared by reference with the default.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("keep-all", CssConstants.Values.keywordKeepAll);
        keywords.put("break-all", CssConstants.Values.keywordBreakAll);
    }

    @Override
    public String getName() {
        return "word-break";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WORD_BREAK;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // Returns the same object that the normal key maps to in the registry.
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
