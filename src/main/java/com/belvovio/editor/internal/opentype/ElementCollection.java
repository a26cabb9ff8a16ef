/*
 * Typed list of ValueSlot items kept in CollectionBase's inner list; the untyped get_Item override
 * goes through getItem, so each read casts the stored item to ValueSlot.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

class ElementCollection extends CollectionBase {
    public final ValueSlot getItem(int index) {
        return (ValueSlot) getInnerList().get_Item(index);
    }

    public final void add(ValueSlot value) {
        getInnerList().addItem(value);
    }

    public ElementCollection() {
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }
}
