/*
 * Indexed collection over the inherited InnerList: add appends an item and returns its new
 * position, and get(index) returns the same element as itemAt.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class EntryList extends CollectionBase {
    String key;
    String value;

    public EntryList itemAt(int index) {
        return InnerList.get(index);
    }

    public int add(Item item) {
        com.belvovio.editor.internal.sheets.core.shapes.port.system.collections.ListUtil.add(InnerList, item);
        return InnerList.size() - 1;
    }

    @Override
    public Object get(int index) {
        return itemAt(index);
    }
}
