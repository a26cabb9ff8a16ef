/*
 * Describes the non-inherited left property, whose initial value is auto. Its keyword table holds
 * only "auto" and reaches the NamedValueFallbackParser base through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class LeftProperty extends NamedValueFallbackParser {
    /**
     * Static, so every LeftProperty instance shares the one table that the static block fills with
     * its single "auto" entry.
     */
    private static StringCache<CSSValue> keywords;

    static {
        keywords = new StringCache<CSSValue>(CSSValue.class);
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "left";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.LEFT;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }
}
