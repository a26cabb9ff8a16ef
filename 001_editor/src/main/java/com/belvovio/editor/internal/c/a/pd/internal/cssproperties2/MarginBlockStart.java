/*
 * Describes the non-inherited margin-block-start property, with an initial value of zero and
 * "auto" as its only keyword. The static initializer fills the keyword table once, and
 * getValueTable returns it to the NamedValueFallbackParser base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class MarginBlockStart extends NamedValueFallbackParser {
    /**
     * One final table serves all instances, and the field cannot be reassigned once the static
     * block has run.
     */
    private static final StringCache<CSSValue> keywords;

    static {
        keywords = new StringCache<CSSValue>(CSSValue.class);
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "margin-block-start";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.MARGIN_BLOCK_START;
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
