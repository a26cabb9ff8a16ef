package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ChildAnchor extends Record implements IRectangle {
    /**
     * Gets bounding rectangle for the container record.
     */
    private Rectangle2 bounds = new Rectangle2(0, 0, 0, 0);

    /**
     * Initializes a new instance of the <see cref="ChildAnchor"/> class.
     */
    public ChildAnchor() {
        super(0xf00f, (byte) 0);
    }

    /**
     * Reads the record data.
     *
     * @param reader The binary reader instance.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        int left = reader.readInt();
        int top = reader.readInt();
        int right = reader.readInt();
        int bottom = reader.readInt();
        bounds = new Rectangle2(MathHelper.min(left, right),
                MathHelper.min(top, bottom),
                MathHelper.abs(right - left),
                MathHelper.abs(bottom - top));
    }

    /**
     * Writes the binary record data to specified stream using provided writer instance.
     *
     * @param writer The binary writer instance used for writing.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(bounds.getX());
        writer.writeInt(bounds.getY());
        writer.writeInt(bounds.getX() + bounds.getWidth());
        writer.writeInt(bounds.getY() + bounds.getHeight());
    }

    /**
     * Gets the size of the record in bytes.
     */
    @Override
    public int getRecordSize() {
        return 16;
    }

    /**
     * Gets the X coordinate of the shape's bounding rectangle.
     */
    @Override
    public final int getLeft() {
        return bounds.getX();
    }

    /**
     * Gets the Y coordinate of the shape's bounding rectangle.
     */
    @Override
    public final int getTop() {
        return bounds.getY();
    }

    /**
     * Gets the width of the shape's bounding rectangle.
     */
    @Override
    public final int getWidth() {
        return bounds.getWidth();
    }

    /**
     * Gets the height of the shape's bounding rectangle.
     */
    @Override
    public final int getHeight() {
        return bounds.getHeight();
    }

    /**
     * Gets the shape's bounding rectangle.
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = new Rectangle2(value.getLocation(), value.getSize());
    }
}
