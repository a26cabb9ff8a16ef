/*
 * Reads and writes a record whose data is a fixed 36-byte block (two type bytes, a 16-byte uid, a
 * 16-bit size, three 32-bit values and four single bytes), optionally followed by one nested
 * PayloadRecord. readData fills the fields in stream order and reads the nested record through
 * RecordReader.readRecord when the header length exceeds 36. writeData emits the fields in the
 * same order, first refreshing blipSize from the nested record. getRecordSize must agree with what
 * writeData emits.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

/**
 * BLIP store entry record. A BLIP record may follow the fixed 36-byte part
 * when the header length is larger than that.
 */
public class BlipStoreEntry extends AbstractRecord {

    private byte winBlipType;
    private byte macBlipType;
    private byte[] uid;
    private int size;
    private long blipSize;
    private long refCount;
    private long delayOffset;
    private byte usage;
    private byte nameLength;
    private byte reserved;
    private byte reserved2;

    private PayloadRecord blip;

    public BlipStoreEntry() {
        // 0xf007 is 61447, the type that RecordReader.createRecord maps to this class.
        super(0xf007, (byte) 2);
    }

    public final void setWinBlipType(byte value) {
        this.winBlipType = value;
    }

    public final void setMacBlipType(byte value) {
        this.macBlipType = value;
    }

    public final byte[] getUid() {
        return uid;
    }

    public final void setUid(byte[] value) {
        this.uid = value;
    }

    public final int getSize14() {
        return MiscUtils.unsignedInt(this.size);
    }

    public final void setSize(int value) {
        this.size = value;
    }

    public final long getBlipSize() {
        return blipSize;
    }

    public final void setBlipSize(long value) {
        this.blipSize = value;
    }

    public final void setRefCount(long value) {
        this.refCount = value;
    }

    public final long getDelayOffset() {
        return delayOffset;
    }

    public final void setDelayOffset(long value) {
        this.delayOffset = value;
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        // Consumes 1+1+16+2+4+4+4+1+1+1+1 = 36 bytes, which is the limit tested below.
        this.winBlipType = reader.readByte();
        this.macBlipType = reader.readByte();
        this.uid = reader.readBytes(16);
        this.size = reader.readUInt16();
        this.blipSize = reader.readUInt32();
        this.refCount = reader.readUInt32();
        this.delayOffset = reader.readUInt32();
        this.usage = reader.readByte();
        this.nameLength = reader.readByte();
        this.reserved = reader.readByte();
        this.reserved2 = reader.readByte();

        // The mask treats the byte as unsigned, so any length from 1 to 255 throws, not just 1 to
        // 127.
        if ((this.nameLength & 0xff) > 0) {

            throw new Exception("Found a BLIP with a name and this is not yet supported.");
        }

        if (getHeader().getLength() > 36) {
            this.blip = TypeHelper.<PayloadRecord>asType(RecordReader.readRecord(reader), PayloadRecord.class);
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {

        // Plus binds tighter than the mask, so the nested size plus 8 is truncated to 32 bits; a
        // nested size of 1000 stores 1008. With no nested record, the stored blipSize is written
        // unchanged.
        if (blip != null) {
            this.blipSize = blip.getRecordSize() + 8 & 0xffffffffL;
        }
        writer.writeByte(this.winBlipType);
        writer.writeByte(this.macBlipType);
        writer.writeBytes(this.uid);
        writer.writeShort(MiscUtils.unsignedInt(this.size));
        writer.writeUInt32(this.blipSize & 0xffffffffL);
        writer.writeUInt32(this.refCount & 0xffffffffL);
        writer.writeUInt32(this.delayOffset & 0xffffffffL);
        writer.writeByte(this.usage);
        writer.writeByte(this.nameLength);
        writer.writeByte(this.reserved);
        writer.writeByte(this.reserved2);

        int nameSize = 0;
        if (this.blip != null) {
            this.blip.writeRecord(writer);
        }
    }

    @Override
    public int getRecordSize() {
        // 2 type bytes + uid + 18 fixed bytes gives 36 for a 16-byte uid, or 1044 with a nested
        // record of size 1000. uid must be set, by readData or setUid, or uid.length throws
        // NullPointerException.
        int result = 2 + this.uid.length + 18;
        if (this.blip != null) {
            result += this.blip.getRecordSize() + 8;
        }
        return result;
    }

}
