/*
 * Defines the column-width property, with auto as its initial value and as the only keyword in its
 * table. It is not inherited, and NamedValueFallbackParser handles parsing using the table that
 * getValueTable returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class ColumnWidthProperty extends NamedValueFallbackParser {
    /**
     * The table holds one entry, so any value other than "auto" depends entirely on the superclass
     * parser.
     */
    private static StringCache<CSSValue> keywords = new StringCache<>(CSSValue.class);

    static {
        keywords.set("auto", CssValueConstants.AUTO);
    }

    @Override
    public String getPropertyName() {
        return "column-width";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.COLUMN_WIDTH;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // The initial value is the same constant that the "auto" key maps to.
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }
}
