package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

//Stores the number of shapes and the last shape identifier.
public class ShapeCountRecord extends Record {
    //The unsigned   long  value  that  specifies the   number   of shapes.
    private long shapeCount;
    //The    last   identifier.
    private int lastId;

    //Initializes a new instance of the class.
    public ShapeCountRecord() {
        this.getHeader().setRecordType(4049);
        this.shapeCount = 0;
        // A new record starts with 0 shapes and a last identifier of 1.
        this.lastId = 1;
    }

    /**
     * Sets the number of shapes.
     *
     * @param value the number of shapes
     */
    public final void setShapeCount(long value) {
        this.shapeCount = value;
    }

    /**
     * Gets the last identifier.
     *
     * @return the last identifier
     */
    public final int getLastId() {
        return lastId;
    }

    //The    last   identifier.
    public final void setLastId(int value) {
        this.lastId = value;
    }

    /**
     * Reads current record from the input stream.
     *
     * @param reader The binary stream reader.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        // The count is unsigned 32-bit, so it is held in a long.
        shapeCount = reader.readUInt32();
        lastId = reader.readInt32();
        //unused third value
        reader.readInt32();
    }

    /**
     * Writes current record to the output stream.
     *
     * @param writer The binary stream writer.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        // Values above 32 bits lose their high bits here.
        writer.writeUInt32(shapeCount & 0xffffffffL); //unsigned   long.
        writer.writeInt(lastId);
        // The third word is always written as 0. The value read back is dropped.
        writer.writeInt(0);
    }

    /**
     * Returns the size of the record stored in the memory.
     *
     * @return The record size.
     */
    @Override
    public int getRecordSize() {
        //4bytes * 3items = 12bytes.
        return 12;
    }
}
