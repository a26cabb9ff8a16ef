/*
 * Defines the right border's style property as a keyword-only parser. The static styleKeywords
 * table maps ten lowercase keywords to shared constants. The inherited StrictNamedValueParser
 * reads that table through getValueTable, and shorthands that fetch a style table use such a table
 * to decide which tokens are styles. computeValue maps inherit to none before deferring to the
 * base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BorderRightStyleProperty extends StrictNamedValueParser
{
    /**
     * Static and filled once, at class load. It is shared by every instance, so adding a keyword
     * here changes what every caller of getValueTable on this class accepts.
     */
    private static StringCache<CSSValue> styleKeywords = new StringCache<>(CSSValue.class);
    static
    {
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
    public String getName()
    {
        return "border-right-style";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_RIGHT_STYLE;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public CSSValue getInitialValue()
    {
        return CssValueConstants.NONE;
    }

    @Override
    public StringCache<CSSValue> getValueTable()
    {
        return styleKeywords;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver styleResolver, String pseudoElement,
                                 ComputedStyle2 computedStyle, CSSValue declaredValue, int level)
    {
        // An inherit declaration does not consult the parent: it computes to none, the same as the
        // initial value.
        if (CSSValue.op_Equality(declaredValue, CssValueConstants.INHERIT))
        {
            return CssValueConstants.NONE;
        }

        return super.computeValue(element, styleResolver, pseudoElement, computedStyle, declaredValue, level);
    }
}
