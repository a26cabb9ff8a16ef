/*
 * Describes the non-inherited align-self property. It accepts auto plus the align-items keywords
 * and starts as auto. Parsing is left to the inherited named-value parser. Only the computed-value
 * step changes, so that auto is replaced by an align-items value the resolver reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.StrictNamedValueParser;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class AlignSelfProperty extends StrictNamedValueParser {
    private static final StringCache<CSSValue> keywords = new StringCache<CSSValue>(CSSValue.class);

    static {
        keywords.set("auto", CssValues.CssValueConstants.AUTO);
        keywords.set("flex-start", CssValues.CssValueConstants.FLEX_START);
        keywords.set("flex-end", CssValues.CssValueConstants.FLEX_END);
        keywords.set("center", CssValues.CssValueConstants.CENTER);
        keywords.set("baseline", CssValues.CssValueConstants.BASELINE);
        keywords.set("stretch", CssValues.CssValueConstants.STRETCH);
    }

    @Override
    public String getName() {
        return "align-self";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.ALIGN_SELF;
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

    @Override
    public CSSValue computeValue(Element element, StyleResolver adapter, String pseudoElement, ComputedStyle2 rp, CSSValue value, int key) {
        // Only auto is rewritten, and every other keyword goes to the base computation unchanged.
        // For a pseudo-element the element itself is asked, since it hosts the pseudo-element. For
        // an ordinary element its parent is asked. An element with no parent has nothing to take a
        // value from, so the initial value of the property registered for align-items is used.
        if (CSSValue.op_Equality(value, CssValues.CssValueConstants.AUTO)) {
            Element current = pseudoElement == null ? element.getParentElement() : element;
            if (current == null) {
                return adapter.getPropertyByKey(CssPropertyIds.ALIGN_ITEMS).getInitialValue();
            }
            // Asks with a null pseudo-element, so the answer is the align-items value of the
            // chosen element itself.
            return adapter.getPropertyValue(current, null, adapter.getPropertyIdOf(CssPropertyIds.ALIGN_ITEMS));
        }
        return super.computeValue(element, adapter, pseudoElement, rp, value, key);
    }
}
