/*
 * Wraps an ArrayList that addItem fills through ListUtil.add; getItems returns that same list, so
 * callers share it.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class RecordList {
    protected ArrayList items;

    public RecordList() {
        this.items = new ArrayList();
    }

    public void addItem(Declaration item) {
        com.belvovio.editor.internal.shapes.common.util.collections.ListUtil.add(this.items, item);
    }

    public ArrayList getItems() {
        return this.items;
    }
}
