/*
 * Describes the line-stacking-strategy property as a keyword-only value, with four keywords in a
 * shared map and inline-line-height as the default. No parsing step is overridden here, so the
 * inherited value parser's behaviour applies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class LineStackingStrategyProperty extends CssValueParser {
    /**
     * Filled once by the static block below, with each entry keyed by its keyword text and mapped
     * to a shared constant value.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("inline-line-height", CssConstants.Values.keywordInlineLineHeight);
        keywords.put("block-line-height", CssConstants.Values.keywordBlockLineHeight);
        keywords.put("max-height", CssConstants.Values.keywordMaxHeight);
        keywords.put("grid-height", CssConstants.Values.keywordGridHeight);
    }

    @Override
    public String getName() {
        return "line-stacking-strategy";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LINE_STACKING_STRATEGY;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The default is also one of the four registered keywords, so it can be written explicitly
        // as well.
        return CssConstants.Values.keywordInlineLineHeight;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
