/*
 * Describes the non-inherited rest-after property, with initial value NONE and a six-keyword table
 * that the KeywordValueParser base reads through getValueTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.KeywordValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class RestAfterProperty extends KeywordValueParser {
    /**
     * Static table filled once at class load, mapping each keyword to the CssValueConstants value
     * of the same name. NONE, the initial value, is itself one of the six entries.
     */
    private static StringCache<CSSValue> keywordValues = new StringCache<>(CSSValue.class);

    static {
        keywordValues.set("none", CssValueConstants.NONE);
        keywordValues.set("x-weak", CssValueConstants.X_WEAK);
        keywordValues.set("weak", CssValueConstants.WEAK);
        keywordValues.set("medium", CssValueConstants.MEDIUM);
        keywordValues.set("strong", CssValueConstants.STRONG);
        keywordValues.set("x-strong", CssValueConstants.X_STRONG);
    }

    @Override
    public String getPropertyName() {
        return "rest-after";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.REST_AFTER;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // The default and an explicit none resolve to the same constant, since both come from
        // CssValueConstants.NONE.
        return CssValueConstants.NONE;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywordValues;
    }
}
