/*
 * Defines the border-top-left-radius property, a non-inherited property whose value is always held
 * as a CSSValueList. parse turns each node of the value chain into one list entry through the
 * inherited UnitConverter parsing and accepts at most two entries. resolve then pads a one-entry
 * list to two entries before the superclass resolves it, so resolution always sees a horizontal
 * and a vertical radius.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;

public class BorderTopLeftRadiusProperty extends UnitConverter {
    @Override
    public String getPropertyName() {
        return "border-top-left-radius";
    }

    @Override
    public CssPropertyIds getType() {
        return CssPropertyIds.BORDER_TOP_LEFT_RADIUS;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // The initial value is a list with a single ZERO entry, so it takes the same one-entry
        // path in resolve as a one-value declaration.
        return new CSSValueList(new CSSValue[]{CssValueConstants.ZERO});
    }

    @Override
    public CSSValue parse(ValueNode valueNode, StyleResolver styleResolver) {
        CSSValueList list = new CSSValueList();
        // Walks the sibling chain through getNext, so every node from the given one to the end of
        // the chain becomes its own list entry.
        for (; valueNode != null; valueNode = valueNode.getNext()) {
            list.add(super.parse(valueNode, styleResolver));
        }
        // The count is checked only after all nodes are parsed; for example "4px 8px 2px" builds
        // three entries and throws with the list's CSS text.
        if (list.getLength() > 2) {
            throw CssErrors.invalidPropertyValue(list.getCSSText());
        }
        return list;
    }

    @Override
    public CSSValue resolve(Element element, StyleResolver styleResolver, String propertyName, ComputedStyle2 styleMap, CSSValue cssValue, int indent) {
        // The cast relies on the value having come from parse or getInitialValue, which both
        // produce a CSSValueList.
        CSSValueList list = (CSSValueList)cssValue;
        // A single radius is used for both the horizontal and the vertical radius.
        if (list.getLength() == 1) {
            // The entry is appended to the list that was passed in, so that same object is
            // changed; for example "5px" becomes "5px 5px".
            list.add(list.get_Item(0));
        }
        return super.resolve(element, styleResolver, propertyName, styleMap, list, indent);
    }
}
