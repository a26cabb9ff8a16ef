/*
 * Describes the margin-left property: auto is its only registered keyword, zero is its default,
 * and numeric parsing comes from the lookup-based numeric resolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class MarginLeftProperty extends LookupNumericResolver {
    /**
     * Keeps its own map, separate from the margin-right one, though both register only auto.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName() {
        return "margin-left";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.MARGIN_LEFT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The zero default is the same shared constant used as the border-spacing default entry.
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
