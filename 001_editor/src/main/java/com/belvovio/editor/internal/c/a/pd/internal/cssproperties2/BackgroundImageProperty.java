/*
 * Describes the non-inherited background-image property, parsed by the inherited gradient parser.
 * None is both its initial value and the one keyword in its table. The table is static and filled
 * once at class load, so every instance returns the same object from getKeywords.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.GradientValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BackgroundImageProperty extends GradientValueParser {
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        // Maps to the same constant that getInitialValue returns.
        keywords.set("none", CssValues.CssValueConstants.NONE);
    }

    @Override
    public String getName() {
        return "background-image";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.BACKGROUND_IMAGE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValues.CssValueConstants.NONE;
    }

    @Override
    public StringCache<CSSValue> getKeywords() {
        return keywords;
    }
}
