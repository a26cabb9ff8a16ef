/*
 * Holds an object index together with its ColorTable and bitmap. The two object fields are stored
 * by reference and are null until set, and the index starts at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

/**
 * EMF extended create-pen record (type 95, OffsetTableHandler): the object table index, the
 * extended logical pen (colorTable) and its pattern bitmap.
 */
public class OffsetTableRecord extends ObjectBase {
    /**
     * Any int is accepted; nothing here checks that the index is non-negative or inside a table.
     */
    private int objectIndex;
    private ColorTable colorTable;
    private StreamPayload bitmap;

    public OffsetTableRecord(ObjectBase header) {
        super(header);
    }

    public int getObjectIndex() {
        return objectIndex;
    }

    public void setObjectIndex(int value) {
        this.objectIndex = value;
    }

    public ColorTable getColorTable() {
        return colorTable;
    }

    public void setColorTable(ColorTable value) {
        this.colorTable = value;
    }

    public StreamPayload getBitmap() {
        return bitmap;
    }

    public void setBitmap(StreamPayload value) {
        this.bitmap = value;
    }
}
