/*
 * Reads and writes a record of type 4085 with a 28-byte body, or 32 when a nonzero reserved value
 * follows. The size field drives getRecordSize and whether writeData appends reserved, and
 * setReserved keeps it in step: zero sets 28, anything else 32. Fields skipped on read are written
 * back as fixed constants.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UserEditAtom extends Record {
    public UserEditAtom() {
        getHeader().setRecordType(4085);
    }

    private int size = 28;
    @Override
    protected void readData(BinaryReader2 reader) {
        // size starts at the header length; a body shorter than 28 bytes stops after the first 26
        // bytes, leaving reserved unchanged.
        size = getHeader().getLength();
        version = reader.readUInt32();
        // These four bytes, a uint16 and two single bytes, are dropped here; writeData puts the
        // fixed int 50338212 in their place.
        reader.readUInt16();
        reader.readByte();
        reader.readByte();
        lastEditOffset = reader.readUInt32();
        persistDirOffset = reader.readUInt32();
        docPersistIdRef = reader.readUInt32();
        persistIdSeed = reader.readUInt32();
        lastView = reader.readUInt16();
        if (size < 28)
            return;
        reader.readInt16();
        // Resets size to 28 before the switch: a 30-byte body skips two more bytes yet stays 28,
        // so only 28 are written back, and a 32-byte body reaches 32 only if reserved is nonzero.
        setReserved(0);
        switch (getHeader().getLength()) {
            case 28:
                break;
            case 30: {
                reader.readInt16();
            }
            break;
            case 32: {
                setReserved(reader.readUInt32());
            }
            break;
            // Any other length from 28 up throws PptReadException.
            default:
                throw new PptReadException("Wrong size of UserEditAtom.");
        }

    }

    @Override
    public void writeData(BinaryWriter writer) {

        writer.writeUInt32(version & 0xFFFFFFFFL);
        writer.writeInt32(50338212);
        writer.writeUInt32(lastEditOffset & 0xFFFFFFFFL);
        writer.writeUInt32(persistDirOffset & 0xFFFFFFFFL);
        writer.writeUInt32(docPersistIdRef & 0xFFFFFFFFL);
        writer.writeUInt32(persistIdSeed & 0xFFFFFFFFL);
        writer.writeShort((short) lastView);
        // Fills the two bytes readData skips after lastView, ending the 28-byte base body.
        writer.writeShort((short) 0x31C5);
        if (size > 28)
            writer.writeUInt32(reserved & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        return size;
    }

    private long version = 0x100;
    public final void setVersion(long value) {
        version = value;
    }

    private long lastEditOffset;

    public final long getLastEditOffset() {
        return lastEditOffset;
    }

    public final void setLastEditOffset(long value) {

        lastEditOffset = value;
    }

    private long persistDirOffset;

    /**
     * Casts the unsigned store to int: setPersistDirOffset(-1) keeps 0xFFFFFFFF and reads back as
     * -1.
     */
    public final int getPersistDirOffset() {
        return (int) persistDirOffset;
    }

    public final void setPersistDirOffset(int value) {
        persistDirOffset = value & 0xFFFFFFFFL;
    }

    private long docPersistIdRef;
    public final long getDocPersistIdRef() {
        return docPersistIdRef;
    }

    public final void setDocPersistIdRef(long value) {
        docPersistIdRef = value;
    }

    private long persistIdSeed;
    public final void setPersistIdSeed(long value) {
        persistIdSeed = value;
    }

    private int lastView;
    public final int getLastView() {
        return lastView;
    }

    public final void setLastView(int value) {
        lastView = value;
    }

    private long reserved;
    public final long getReserved() {
        return reserved;
    }

    public final void setReserved(long value) {
        if ((value & 0xFFFFFFFFL) == 0) {
            size = 28;
        }

        else {
            size = 32;
        }
        reserved = value;
    }
}
