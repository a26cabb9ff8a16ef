/*
 * Describes the non-inherited alignment-adjust property, with auto as its initial value. The
 * twelve keywords below are handed to the inherited fallback parser through getKeywords. All other
 * parsing and computing comes from that base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.NamedValueFallbackParser;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class AlignmentAdjustProperty extends NamedValueFallbackParser {
    /**
     * Static and shared by every instance. It is filled once by the initializer below, before any
     * getKeywords call can return it.
     */
    private static StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        // Auto is listed here as well as being the initial value. An explicit auto in a style
        // therefore maps to the same constant that getInitialValue returns.
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
        keywords.set("baseline", CssValues.CssValueConstants.BASELINE);
        keywords.set("before-edge", CssValues.CssValueConstants.BEFORE_EDGE);
        keywords.set("text-before-edge", CssValues.CssValueConstants.TEXT_BEFORE_EDGE);
        keywords.set("middle", CssValues.CssValueConstants.MIDDLE);
        keywords.set("central", CssValues.CssValueConstants.CENTRAL);
        keywords.set("after-edge", CssValues.CssValueConstants.AFTER_EDGE);
        keywords.set("text-after-edge", CssValues.CssValueConstants.TEXT_AFTER_EDGE);
        keywords.set("ideographic", CssValues.CssValueConstants.IDEOGRAPHIC);
        keywords.set("alphabetic", CssValues.CssValueConstants.ALPHABETIC);
        keywords.set("hanging", CssValues.CssValueConstants.HANGING);
        keywords.set("mathematical", CssValues.CssValueConstants.MATHEMATICAL);
    }

    @Override
    public String getName() {
        return "alignment-adjust";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.ALIGNMENT_ADJUST;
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
    public StringCache<CSSValue> getKeywords() {
        return keywords;
    }
}
