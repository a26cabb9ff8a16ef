/*
 * Adds a short and a ShortPoint array to the RecordBase offset, size and position; the short is
 * set on its own and is never checked against the array's length.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ShortPoint;

public class ListRecord extends RecordBase {
    private short count;
    private ShortPoint[] items;

    public ListRecord(RecordBase value) {
        super(value);
    }

    public final short getCount() {
        return count;
    }

    public final void setCount(short value) {
        count = value;
    }

    public final ShortPoint[] getItems() {
        return items;
    }

    public final void setItems(ShortPoint[] value) {
        items = value;
    }
}
