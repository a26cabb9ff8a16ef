/*
 * Defines the color-rendering property, with three keywords matched by StrictNamedValueParser
 * through getValueTable, an initial value of auto, and inheritance turned on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class ColorRenderingProperty extends StrictNamedValueParser {
    private static StringCache<CSSValue> keywords = new StringCache<>(CSSValue.class);

    static {
        keywords.set("auto", CssValueConstants.AUTO);
        // The keys are stored in mixed case exactly as written here, so lookup depends on how
        // StringCache compares keys.
        keywords.set("optimizeSpeed", CssValueConstants.OPTIMIZE_SPEED);
        keywords.set("optimizeQuality", CssValueConstants.OPTIMIZE_QUALITY);
    }

    @Override
    public String getPropertyName() {
        return "color-rendering";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.COLOR_RENDERING;
    }

    @Override
    public boolean isInherited() {
        // This property reports true here, so the value passes from parent to child, unlike the
        // other properties in this set.
        return true;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.AUTO;
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return keywords;
    }

}
