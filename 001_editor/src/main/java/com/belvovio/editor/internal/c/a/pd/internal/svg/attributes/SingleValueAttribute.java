/*
 * Treats a value-list attribute whose items are each wrapped as an animated property of one value.
 * Each parsed item is wrapped through createProperty with the read-only converter. finishList then
 * pads a one-item list so that a second item can be read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeUtil;

public abstract class SingleValueAttribute<TProperty extends SVGAnimatedValue<TValue>, TValue> extends ValueListAttribute {

    protected SingleValueAttribute(SVGElement element, String attributeName, String defaultValue) {
        super(element, attributeName, defaultValue);
    }

    protected TProperty createValue(TValue value) {
        return createProperty(value, this.<TValue>createValueConverter());
    }

    protected abstract TProperty createProperty(TValue value, ResultDelegate<TValue, TValue> createValueConverter);

    // A list with a single item gets a copy of that item as its second item.
    @Override
    protected SVGListBase finishList(SVGListBase list) {
        // Example: a parsed list [a] becomes [a, copy of a], so getSecondItem finds an item; lists
        // of length zero, two or more are left unchanged.
        if (list.getLength() == 1L) {
            Object item = list.get_Item(TypeUtil.castToInt(0, 9));
            SVGAnimatedValue clone = (SVGAnimatedValue) ((SVGAnimatedValue) item).deepClone();
            list.appendItem(clone);
        }
        return list;
    }

    @Override
    protected Object createItem(Object value) {
        return createValue((TValue) value);
    }
}
