/*
 * A collection of NamedValue items kept in the base class's inner list; get_Item routes through
 * getValue, so indexed reads come back cast to NamedValue.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

class NamedValueCollection extends CollectionBase {
    public NamedValueCollection() {
    }

    public final NamedValue getValue(int index) {
        return (NamedValue) getInnerList().get_Item(index);
    }

    public void addValue(NamedValue value) {
        getInnerList().addItem(value);
    }

    @Override
    public Object get_Item(int index) {
        return getValue(index);
    }
}
