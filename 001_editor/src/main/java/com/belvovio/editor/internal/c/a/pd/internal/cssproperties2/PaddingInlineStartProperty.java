/*
 * Describes the non-inherited padding-inline-start property, parsed by the
 * NamedValueFallbackParser base with a one-entry keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class PaddingInlineStartProperty extends NamedValueFallbackParser {
    /**
     * Holds only auto, mapped to CssValueConstants.AUTO; it is filled once at class load and
     * handed out by getValueTable.
     */
    private static final StringCache<CSSValue> keywordValues = new StringCache<>(CSSValue.class);

    static {
        keywordValues.set("auto", CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "padding-inline-start";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.PADDING_INLINE_START;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // The initial value ZERO is not a table keyword, so it differs from the only keyword the
        // table can produce.
        return CssValueConstants.ZERO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywordValues;
    }
}
