package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Represents a simple container to hold a single point.
 */
public class PointRecord extends ParentedRecord {
    private int pointX;
    private int pointY;

    /**
     * Gets the point's horizontal coordinate.
     */
    public final int getPointX() {
        return this.pointX;
    }

    /**
     * Sets the point's horizontal coordinate.
     *
     * @param value The point's horizontal coordinate.
     */
    public final void setPointX(int value) {
        this.pointX = value;
    }

    /**
     * Gets the point's vertical coordinate.
     */
    public final int getPointY() {
        return this.pointY;
    }

    /**
     * Sets the point's vertical coordinate.
     *
     * @param value The point's vertical coordinate.
     */
    public final void setPointY(int value) {
        this.pointY = value;
    }

    /**
     * Creates new point record.
     *
     * @param container to which this record belongs.
     */
    public PointRecord(RecordContext container) {
        super(container);
        this.getHeader().setRecordType(4063);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.pointX = reader.readInt32();
        this.pointY = reader.readInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.pointX);
        writer.writeInt32(this.pointY);
    }

    @Override
    public int getRecordSize() {
        return 8;
    }

}
