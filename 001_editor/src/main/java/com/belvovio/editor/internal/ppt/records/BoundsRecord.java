package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Record type 61753 with a fixed 32-byte body: flags, six floats, mode and three reserved bytes.
 */
public class BoundsRecord extends Record {
    /**
     * Bits 0x1 to 0x8 back the filled, stroked, closed and visible accessors. Other bits are kept
     * as read and written back unchanged.
     */
    private int flags;
    private float x;
    private float y;
    private float w;
    private float h;
    private float scaleX;
    private float scaleY;
    private byte mode;

    /**
    Initializes a new instance of the BoundsRecord class.
    */
    public BoundsRecord() {
        getHeader().setRecordType(61753);
    }

    /**
    Reads a record data.

    @param reader
    */
    @Override
    protected void readData(BinaryReader2 reader) {
        flags = reader.readInt32();
        // Each float is read as its raw 32-bit pattern and reinterpreted, not converted
        // numerically. writeData turns it back into the same pattern.
        x = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        y = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        w = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        h = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        scaleX = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        scaleY = ByteConverter2.getSingle(ByteConverter2.getBytes3(reader.readUInt32()), 0);
        mode = reader.readByte();
        // 4 + 6 * 4 + 1 + 3 = 32, matching getRecordSize.
        reader.readBytes(3); //skip reserved
    }

    /**
    Writes additional data to stream.
    *
    @param writer
    */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt(flags);
        // Writes the float's bit pattern; the mask only widens it to an unsigned value.
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(x), 0) & 0xFFFFFFFFl);
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(y), 0) & 0xFFFFFFFFl);
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(w), 0) & 0xFFFFFFFFl);
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(h), 0) & 0xFFFFFFFFl);
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(scaleX), 0) & 0xFFFFFFFFl);
        writer.writeInt(ByteConverter2.getUInt32(ByteConverter2.getBytes(scaleY), 0) & 0xFFFFFFFFl);
        writer.writeByte(mode);
        // Reserved bytes are always written as zeros, whatever was read.
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }

    /**
    Gets size of this record.
    *
    @return Size of this record.
    */
    @Override
    public int getRecordSize() {
        // Must equal the bytes readData consumes and writeData emits.
        return 32;
    }

    /**
    Gets the x coordinate.
    *
    @return The x coordinate.
    */
    public final float getX() {
        return x;
    }

    /**
    Sets the x coordinate.
    *
    @param value The x coordinate.
    */
    public final void setX(float value) {
        x = value;
    }

    /**
    Gets the y coordinate.
    *
    @return The y coordinate.
    */
    public final float getY() {
        return y;
    }

    /**
    Sets the y coordinate.
    *
    @param value The y coordinate.
    */
    public final void setY(float value) {
        y = value;
    }

    /**
    Gets the width.
    *
    @return The width.
    */
    public final float getW() {
        return w;
    }

    /**
    Sets the width.
    *
    @param value The width.
    */
    public final void setW(float value) {
        w = value;
    }

    /**
    Gets the height.
    *
    @return The height.
    */
    public final float getH() {
        return h;
    }

    /**
    Sets the height.
    *
    @param value The height.
    */
    public final void setH(float value) {
        h = value;
    }

    /**
    Gets the horizontal scale.
    *
    @return The horizontal scale.
    */
    public final float getScaleX() {
        return scaleX;
    }

    /**
    Sets the horizontal scale.
    *
    @param value The horizontal scale.
    */
    public final void setScaleX(float value) {
        scaleX = value;
    }

    /**
    Gets the vertical scale.
    *
    @return The vertical scale.
    */
    public final float getScaleY() {
        return scaleY;
    }

    /**
    Sets the vertical scale.
    *
    @param value The vertical scale.
    */
    public final void setScaleY(float value) {
        scaleY = value;
    }

    /**
    Gets the mode.
    *
    @return The mode.
    */
    public final byte getMode() {
        return mode;
    }

    /**
    Sets the mode.
    *
    @param value The mode.
    */
    public final void setMode(byte value) {
        mode = value;
    }

    /**
    Gets the filled flag (bit 0x1).
    *
    @return The filled flag.
    */
    public final boolean isFilled() {
        return (flags & 0x1) == 0x1;
    }

    /**
    Sets the filled flag (bit 0x1).
    *
    @param value The filled flag.
    */
    public final void setFilled(boolean value) {
        // Changes only bit 0x1; the other flags keep their values.
        if (value) flags |= 0x1;
        else flags &= ~0x1;
    }

    /**
    Gets the stroked flag (bit 0x2).
    *
    @return The stroked flag.
    */
    public final boolean isStroked() {
        return (flags & 0x2) == 0x2;
    }

    /**
    Sets the stroked flag (bit 0x2).
    *
    @param value The stroked flag.
    */
    public final void setStroked(boolean value) {
        if (value) flags |= 0x2;
        else flags &= ~0x2;
    }

    /**
    Gets the closed flag (bit 0x4).
    *
    @return The closed flag.
    */
    public final boolean isClosed() {
        return (flags & 0x4) == 0x4;
    }

    /**
    Sets the closed flag (bit 0x4).
    *
    @param value The closed flag.
    */
    public final void setClosed(boolean value) {
        if (value) flags |= 0x4;
        else flags &= ~0x4;
    }

    /**
    Gets the visible flag (bit 0x8).
    *
    @return The visible flag.
    */
    public final boolean isVisible() {
        return (flags & 0x8) == 0x8;
    }

    /**
    Sets the visible flag (bit 0x8).
    *
    @param value The visible flag.
    */
    public final void setVisible(boolean value) {
        if (value) flags |= 0x8;
        else flags &= ~0x8;
    }
}
