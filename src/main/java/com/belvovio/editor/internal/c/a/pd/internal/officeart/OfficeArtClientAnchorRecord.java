/*
 * Reads and writes a client anchor: two 16-bit flag fields, two unsigned 16-bit offsets, 10
 * reserved bytes, four packed entries and 4 more reserved bytes. Reading and writing follow the
 * same order. The reserved bytes are dropped on read and replaced by zeros on write. Apart from
 * the packed entries, the layout uses 22 fixed bytes: 2 + 2 + 2 + 2 + 10 + 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PackedEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Client anchor record: flags, offsets and four packed entries, with reserved bytes.
public class OfficeArtClientAnchorRecord extends BaseXmlWriter {

    private short moveFlags;
    private short sizeFlags;
    /**
     * Kept in an int so the unsigned 16-bit range fits; an offset of 40000, for example, would
     * overflow a short.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Each entry reads and writes itself. A read fills the existing objects instead of creating
     * new ones, and the fields change only through the setters.
     */
    private PackedEntry topLeft = new PackedEntry();
    private PackedEntry bottomRight = new PackedEntry();
    private PackedEntry extra1 = new PackedEntry();
    private PackedEntry extra2 = new PackedEntry();

    public short getMoveFlags() {
        return moveFlags;
    }

    public void setMoveFlags(short value) {
        moveFlags = value;
    }

    public short getSizeFlags() {
        return sizeFlags;
    }

    public void setSizeFlags(short value) {
        sizeFlags = value;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int value) {
        offsetX = value;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int value) {
        offsetY = value;
    }

    public PackedEntry getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(PackedEntry value) {
        topLeft = value;
    }

    public PackedEntry getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(PackedEntry value) {
        bottomRight = value;
    }

    public PackedEntry getExtra1() {
        return extra1;
    }

    public void setExtra1(PackedEntry value) {
        extra1 = value;
    }

    public PackedEntry getExtra2() {
        return extra2;
    }

    public void setExtra2(PackedEntry value) {
        extra2 = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setMoveFlags(reader.readInt16());
        setSizeFlags(reader.readInt16());
        setOffsetX(BitConverter2.readUInt16(reader));
        setOffsetY(BitConverter2.readUInt16(reader));

        // These 10 bytes must match the 10 zeros written after the offsets, or every following
        // entry would be read from the wrong position.
        reader.readBytes(10);

        getTopLeft().writeValue(reader);
        getBottomRight().writeValue(reader);

        getExtra1().writeValue(reader);
        getExtra2().writeValue(reader);

        // Consumes the 4 reserved bytes that close the record, so the next record starts at the
        // right position.
        reader.readBytes(4);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(getMoveFlags());
        writer.write(getSizeFlags());
        // Values outside 0 to 65535 cannot be represented in the two bytes written for each
        // offset.
        BitConverter2.writeUInt16(writer, getOffsetX());
        BitConverter2.writeUInt16(writer, getOffsetY());

        writer.write(new byte[]{
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00
        });

        getTopLeft().writeValue(writer);
        getBottomRight().writeValue(writer);

        getExtra1().writeValue(writer);
        getExtra2().writeValue(writer);

        writer.write(new byte[]{0x00, 0x00, 0x00, 0x00});
    }
}
