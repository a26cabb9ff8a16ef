/*
 * Describes the non-inherited margin-block-end property, with an initial value of zero and a
 * keyword table holding only "auto". The table is built once in the static initializer and is
 * handed to the NamedValueFallbackParser base through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class MarginBlockEnd extends NamedValueFallbackParser {
    /**
     * Static and final, so every instance shares one table, and nothing can reassign it after the
     * static block has filled it.
     */
    private static final StringCache<CSSValue> keywords;

    static {
        keywords = new StringCache<CSSValue>(CSSValue.class);
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "margin-block-end";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.MARGIN_BLOCK_END;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.ZERO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }
}
