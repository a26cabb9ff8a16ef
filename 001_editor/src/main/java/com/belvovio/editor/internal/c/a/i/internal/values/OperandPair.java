/*
 * Reads a pair of zoom kinds from one or two property values, each parsed from its label by the
 * handler registered for ZoomKind. A single value, whether bare or in a one-item list, is used for
 * both parts.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.constants.internal.kinds.ZoomKind;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.ported.engine.styling.internal.keywords.ValueHandler;

public class OperandPair extends StyleValue {
    private final ZoomKind first;
    private final ZoomKind second;

    private OperandPair(final CssValue cssValue) {
        super(cssValue);

        ValueHandler valueHandler = HandlerRegistry.getValueHandler(ZoomKind.class);

        if (cssValue.getTypeId() == 2) {
            CssValueList valueList = (CssValueList) cssValue;
            if (valueList.size() == 1) {
                // A one-item list parses its only label once and shares the result.
                second = (ZoomKind) valueHandler.parse(((CssProperty) valueList.get(0)).getLabel());
                first = second;
            } else {
                // With two or more items, only the first two are read and any further items are
                // ignored.
                first = (ZoomKind) valueHandler.parse(((CssProperty) valueList.get(0)).getLabel());
                second = (ZoomKind) valueHandler.parse(((CssProperty) valueList.get(1)).getLabel());
            }
        } else {
            // A non-list value must itself be a CssProperty, whose label gives both parts.
            first = (ZoomKind) valueHandler.parse(((CssProperty) cssValue).getLabel());
            second = first;
        }
    }

    public static OperandPair create(final CssValue cssValue) {
        return new OperandPair(cssValue);
    }

    public ZoomKind getFirst() {
        return first;
    }

    public ZoomKind getSecond() {
        return second;
    }
}
