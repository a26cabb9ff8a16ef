/*
 * Defines the border-top-style property: not inherited, initial value none, limited to ten border
 * style keywords held in a static table. The border-left shorthand uses the value table of
 * whatever property the resolver has registered for BORDER_TOP_STYLE to decide which keywords are
 * styles. At compute time, initial becomes none and other values go to StrictNamedValueParser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class BorderTopStyleProperty extends StrictNamedValueParser {
    @Override
    public String getName() {
        return "border-top-style";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.BORDER_TOP_STYLE;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        return CssValueConstants.NONE;
    }

    /**
     * One table, built when the class loads, is shared by all instances. Its keys also decide
     * which border-left shorthand keywords are sent to the style longhand.
     */
    private static StringCache<CSSValue> styleKeywords;

    static {
        // A keyword missing from this table is not routed to border-left-style by the shorthand.
        styleKeywords = new StringCache<CSSValue>(CSSValue.class);
        styleKeywords.set("none", CssValueConstants.NONE);
        styleKeywords.set("hidden", CssValueConstants.HIDDEN);
        styleKeywords.set("dotted", CssValueConstants.DOTTED);
        styleKeywords.set("dashed", CssValueConstants.DASHED);
        styleKeywords.set("solid", CssValueConstants.SOLID);
        styleKeywords.set("double", CssValueConstants.DOUBLE);
        styleKeywords.set("groove", CssValueConstants.GROOVE);
        styleKeywords.set("ridge", CssValueConstants.RIDGE);
        styleKeywords.set("inset", CssValueConstants.INSET);
        styleKeywords.set("outset", CssValueConstants.OUTSET);
    }

    @Override
    public StringCache<CSSValue> getValueTable() {
        return styleKeywords;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String name, ComputedStyle2 style, CSSValue csharpParam, int defaultSei) {
        // For example, "border-top-style: initial" computes to none here without reaching the
        // parent class's computation.
        if (CSSValue.op_Equality(csharpParam, CssValueConstants.INITIAL)) {
            return CssValueConstants.NONE;
        }

        return super.computeValue(element, resolver, name, style, csharpParam, defaultSei);
    }
}
