package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

//Identifier, flags, group count and version of a shape.
public class ShapeHeaderRecord extends Record {
    //Unique   shape   identifier.
    private int shapeId;
    //Flags.
    private int flags;
    //Group count.
    private int groupCount;
    //Version, 0 by default.
    private short version;

    public ShapeHeaderRecord() {
        this.getHeader().setRecordType(3011);
        this.getHeader().setVersion((byte) 0);
        this.getHeader().setInstance((short) 0);
        // The version has no accessor. It is only read and written back.
        version = 0;
    }

    /**
     * Reads data from the stream.
     *
     * @param reader reader object.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        shapeId = reader.readInt32();
        // The flags and the group count are one unsigned byte each, 0 to 255.
        flags = reader.readByte() & 0xFF;
        groupCount = reader.readByte() & 0xFF;
        version = reader.readInt16();
    }

    /**
     * Writes data to the stream...
     *
     * @param writer stream writer.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(shapeId);
        // Only the low 8 bits are written, so a stored value of 300 becomes 44.
        writer.writeByte((byte) flags);
        writer.writeByte((byte) groupCount);
        writer.writeShort(version);
    }

    /**
     * Returns the size of the PowerPoint binary record.
     *
     * @return The record size.
     */
    @Override
    public int getRecordSize() {
        // 4 + 1 + 1 + 2 bytes, matching readData and writeData.
        return 8;
    }

    //Unique   shape   identifier.
    public final int getShapeId() {
        return shapeId;
    }

    public final void setShapeId(int value) {
        shapeId = value;
    }

    //Flags.
    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    //Group count.
    public final int getGroupCount() {
        return groupCount;
    }

    public final void setGroupCount(int value) {
        groupCount = value;
    }
}
