/*
 * BaseRecord holding a first index, count, flags, a Point2 array and a marker, all stored and
 * returned as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class RecordGroup extends BaseRecord {

    private int firstIndex;
    /**
     * Count is kept separately from items; nothing here ties it to items.length or checks
     * firstIndex against either.
     */
    private int count;
    private int flags;
    private Point2[] items;
    private int marker;

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int value) {
        firstIndex = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /**
     * Returns the stored array itself; items starts null.
     */
    public Point2[] getItems() {
        return items;
    }

    public void setItems(Point2[] value) {
        items = value;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int value) {
        marker = value;
    }

}
