/*
 * Describes text-align-last as a keyword-only property with seven keywords and auto as its
 * default. Unlike text-align in this package, its table also holds start and end. No resolution
 * step is overridden, so the base parser resolves every term through the shared keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * CSS Text align last descriptor.
 */
public class CssTextAlignLastProperty extends CssValueParser {
    /**
     * Static table shared by every instance and filled once at class load. Each key maps to one
     * shared constant, so resolved values can be compared by identity.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
        keywords.put("start", CssConstants.Values.start);
        keywords.put("end", CssConstants.Values.end);
        keywords.put("left", CssConstants.Values.keywordLeft);
        keywords.put("right", CssConstants.Values.keywordRight);
        keywords.put("center", CssConstants.Values.keywordCenter);
        keywords.put("justify", CssConstants.Values.keywordJustify);
    }

    @Override
    public String getName() {
        return "text-align-last";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_ALIGN_LAST;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
