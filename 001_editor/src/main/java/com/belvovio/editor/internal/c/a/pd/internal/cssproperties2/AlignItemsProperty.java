/*
 * Describes the non-inherited align-items property. It gives the inherited strict parser five
 * keywords to match and uses stretch as the initial value. The keyword table is static and filled
 * once when the class loads, so every instance shares it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class AlignItemsProperty extends StrictNamedValueParser {
    /**
     * Shared by all instances: getKeywords returns this same object, so a change to it affects
     * every align-items parser.
     */
    private static final StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        keywords.set("flex-start", CssValues.CssValueConstants.FLEX_START);
        keywords.set("flex-end", CssValues.CssValueConstants.FLEX_END);
        keywords.set("center", CssValues.CssValueConstants.CENTER);
        keywords.set("baseline", CssValues.CssValueConstants.BASELINE);
        keywords.set("stretch", CssValues.CssValueConstants.STRETCH);
    }

    @Override
    public String getName() {
        return "align-items";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.ALIGN_ITEMS;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.STRETCH;
    }

    @Override
    public StringCache<CSSValue> getKeywords() {
        return keywords;
    }
}
