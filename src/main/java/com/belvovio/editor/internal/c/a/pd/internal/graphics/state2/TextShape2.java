/*
 * Holds a bounding rectangle, a data length, a count and a region set as independent fields; the
 * object fields are kept by reference and are null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * EMF fill-region record (type 71, BrushRecordHandler): bounds, the size of the region data,
 * the brush index (count) and the region (entries).
 */
public class TextShape2 extends ObjectBase {
    private Rectangle2 bounds;
    /**
     * Stored apart from entries, so nothing here checks that it matches the region data actually
     * held.
     */
    private int dataLength;
    /**
     * Any int is accepted, negative values included.
     */
    private int count;
    private TileSet entries;

    public TextShape2(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int value) {
        this.dataLength = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public TileSet getEntries() {
        return entries;
    }

    public void setEntries(TileSet value) {
        this.entries = value;
    }
}
