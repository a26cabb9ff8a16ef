/*
 * Describes the non-inherited page-break-before property, whose keywords come from a five-entry
 * table read by the StrictNamedValueParser base through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class PageBreakBeforeProperty extends StrictNamedValueParser {
    /**
     * Static table filled once at class load; each keyword maps to the CssValueConstants value of
     * the same name.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<>(CSSValue.class);

    static {
        keywordValues.set("auto", CssValueConstants.AUTO);
        keywordValues.set("always", CssValueConstants.ALWAYS);
        keywordValues.set("avoid", CssValueConstants.AVOID);
        keywordValues.set("left", CssValueConstants.LEFT);
        keywordValues.set("right", CssValueConstants.RIGHT);
    }

    @Override
    public String getPropertyName() {
        return "page-break-before";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.PAGE_BREAK_BEFORE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // AUTO is both the initial value and one of the five table entries, so an explicit auto
        // and the default give the same constant.
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywordValues;
    }
}
