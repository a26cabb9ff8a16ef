package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record holding a bounding rectangle and a block of data bytes, preceded by its byte count
 * (type 73, StrokeRecord).
 */
public class StreamShape extends ObjectBase {
    private Rectangle2 bounds;
    private int count;
    private byte[] data;

    public StreamShape(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    /**
     * The byte count of the data block, as read before the block.
     */
    public int getDataSize() {
        return count;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
