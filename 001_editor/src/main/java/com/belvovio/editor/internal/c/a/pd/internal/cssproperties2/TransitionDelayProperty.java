package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.propertybase.MultiValueProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public class TransitionDelayProperty extends MultiValueProperty {
    @Override
    public String getName() {
        return "transition-delay";
    }

    @Override
    public CssPropertyIds getPropertyId() {
        return CssPropertyIds.TRANSITION_DELAY;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CSSValue getInitialValue() {
        // Each call builds a new list holding one zero-valued LengthValue with unit code 15.
        return new CSSValueList(true, new CSSValue[]{new LengthValue(0.0F, 15)});
    }

    @Override
    public CSSValue parseValue(com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode valueNode, StyleResolver resolver) {
        // The parsed values are collected here in source order and returned together as one list.
        l0t<CSSValue> l = new l0t<CSSValue>();
        // Time values separated by commas
        while (true) {
            int unit;
            // Type 31 becomes unit code 14 and type 32 becomes unit code 15. Any other type throws
            // unexpectedType with that type.
            switch (valueNode.getType()) {
                case 31:
                    unit = 14;
                    break;
                case 32:
                    unit = 15;
                    break;
                default:
                    throw unexpectedType(valueNode.getType());
            }

            l.addItem(new LengthValue(valueNode.getFloatValue(), unit));
            com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode next;
            next = valueNode.getNext();
            // The chain must alternate value and type-0 separator. For example, three values with
            // two separators give a three-item list, while two values with no separator throw at
            // the second one.
            if (next == null) {
                return new CSSValueList(true, l);
            } else if (0 != next.getType()) {
                throw unexpectedType(next.getType());
            }
            // Skips the separator, so the next loop pass reads the following value node.
            valueNode = next.getNext();
        }
    }
}
