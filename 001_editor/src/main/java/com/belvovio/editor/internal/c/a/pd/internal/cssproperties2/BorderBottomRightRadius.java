/*
 * Defines the non-inherited border-bottom-right-radius property, whose value is held as a list of
 * one or two radius entries. Parsing converts each value node through the inherited unit
 * conversion and collects the results into a list. Computing pads a single entry to two before the
 * base class takes over.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BorderBottomRightRadius extends UnitConverter {
    @Override
    public String getPropertyName() {
        return "border-bottom-right-radius";
    }

    @Override
    public CssPropertyIds getCategory() {
        return CssPropertyIds.BORDER_BOTTOM_RIGHT_RADIUS;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // computeValue casts its value to CSSValueList, so the initial value is also built as a
        // one-entry list holding zero rather than as a bare zero.
        CSSValueList l = new CSSValueList(new CSSValue[]{CssValues.CssValueConstants.ZERO});
        return l;
    }

    @Override
    public CSSValue parseValue(ValueNode value, StyleResolver resolver) {
        CSSValueList l = new CSSValueList();
        // Walks the chain of value nodes through getNext, converts each with
        // UnitConverter.parseValue and appends the result, so "5px 10px" yields two entries. A
        // null start yields an empty list, which passes the length check below.
        while (value != null) {
            l.add(super.parseValue(value, resolver));
            value = value.getNext();
        }

        // Three or more entries are rejected with an invalid-value error carrying the list's CSS
        // text; for example "1px 2px 3px" gives three entries and throws.
        if (l.getLength() > 2) {
            throw CssErrors.invalidPropertyValue(l.getCSSText());
        }

        return l;
    }

    @Override
    public CSSValue computeValue(Element element, StyleResolver resolver, String pseudoElement, ComputedStyle2 style, CSSValue value, int propertyId) {
        // Relies on the value being a list, as parseValue and getInitialValue produce.
        CSSValueList l = (CSSValueList)value;

        // A lone radius is duplicated into the list passed in, so [4px] becomes [4px, 4px] before
        // the base computation.
        if (l.getLength() == 1) {
            l.add(l.get_Item(0));
        }

        return super.computeValue(element, resolver, pseudoElement, style, l, propertyId);
    }
}
