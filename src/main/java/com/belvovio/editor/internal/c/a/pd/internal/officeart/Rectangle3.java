package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A rectangle stored as four signed 32-bit values, 16 bytes in all. In the stream the order is
 * top, bottom, right, left, not the order the fields are declared in.
 */
public class Rectangle3 extends BaseXmlWriter {

    // Left edge of the rectangle.
    private int left;

    // Top edge of the rectangle.
    private int top;

    // Right edge of the rectangle.
    private int right;

    // Bottom edge of the rectangle.
    private int bottom;

    /**
     * Gets the left edge.
     *
     * @return the left edge
     */
    public int getLeft() {
        return left;
    }

    /**
     * Sets the left edge.
     *
     * @param value
     *        the new left edge
     */
    public void setLeft(int value) {
        left = value;
    }

    /**
     * Gets the top edge.
     *
     * @return the top edge
     */
    public int getTop() {
        return top;
    }

    /**
     * Sets the top edge.
     *
     * @param value
     *        the new top edge
     */
    public void setTop(int value) {
        top = value;
    }

    /**
     * Gets the right edge.
     *
     * @return the right edge
     */
    public int getRight() {
        return right;
    }

    /**
     * Sets the right edge.
     *
     * @param value
     *        the new right edge
     */
    public void setRight(int value) {
        right = value;
    }

    /**
     * Gets the bottom edge.
     *
     * @return the bottom edge
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Sets the bottom edge.
     *
     * @param value
     *        the new bottom edge
     */
    public void setBottom(int value) {
        bottom = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The order is fixed by the stream layout: top, bottom, right, left. Swapping two reads
        // would silently exchange edges.
        setTop(reader.readInt32());
        setBottom(reader.readInt32());
        setRight(reader.readInt32());
        setLeft(reader.readInt32());
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Must mirror the order in emitValue so that a read followed by a write gives back the
        // same bytes.
        writer.writeInt32(getTop());
        writer.writeInt32(getBottom());
        writer.writeInt32(getRight());
        writer.writeInt32(getLeft());
    }
}
