/*
 * Defines the top property: not inherited, initial value auto. The only keyword it accepts is
 * auto, kept in a static table that NamedValueFallbackParser reads through getValueTable. Parsing
 * of any non-keyword value is left to that base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class TopProperty extends NamedValueFallbackParser {
    @Override
    public String getName() {
        return "top";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.TOP;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.AUTO;
    }

    /**
     * A single table shared by all instances. Its one entry maps "auto" to the shared AUTO
     * constant, so any other keyword finds no match in it.
     */
    private static StringCache<CSSValue> styleKeywords;

    static {
        styleKeywords = new StringCache<CSSValue>(CSSValue.class);
        styleKeywords.set("auto", CssValueConstants.AUTO);
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return styleKeywords;
    }
}
