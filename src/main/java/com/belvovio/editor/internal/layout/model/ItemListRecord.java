/*
 * BaseRecord holding a count and an array of IntRectangle items. The two are set separately, with
 * no check that count matches items.length, and items stays null until setItems is called.
 */
package com.belvovio.editor.internal.layout.model;

public class ItemListRecord extends BaseRecord {
    private int count;
    private com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle[] items;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle[] getItems() {
        return items;
    }

    public final void setItems(com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle[] value) {
        items = value;
    }
}
