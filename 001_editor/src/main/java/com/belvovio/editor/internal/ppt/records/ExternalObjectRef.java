/*
 * Record of type 11017 made of two unsigned 32-bit ids, four single bytes and a trailing unsigned
 * 32-bit value. readData and writeData move the fields in one fixed order, and getRecordSize
 * reports 16 bytes for that layout.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ExternalObjectRef extends Record {
    private long refId;
    private long objectId;
    private byte typeFlag;
    private byte option1;
    private byte option2;
    private byte option3;
    private long extraData;

    public ExternalObjectRef() {
        this.getHeader().setRecordType(11017);
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.refId = reader.readUInt32();
        this.objectId = reader.readUInt32();
        this.typeFlag = reader.readByte();
        this.option1 = reader.readByte();
        this.option2 = reader.readByte();
        this.option3 = reader.readByte();
        // The trailing value follows the four single bytes directly, with no padding between them.
        this.extraData = reader.readUInt32();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Each 32-bit field is masked to its low 32 bits before writing, which keeps it in the
        // unsigned range that readUInt32 produced.
        writer.write(this.refId & 0xFFFFFFFFL);
        writer.write(this.objectId & 0xFFFFFFFFL);
        writer.write(this.typeFlag);
        writer.write(this.option1);
        writer.write(this.option2);
        writer.write(this.option3);
        writer.write(this.extraData & 0xFFFFFFFFL);
    }

    @Override
    public int getRecordSize() {
        // The four single bytes account for the third 4, so the sum is 4 + 4 + 1 + 1 + 1 + 1 + 4 =
        // 16.
        return 4 + 4 + 4 + 4;
    }

    public final long getRefId() {
        return this.refId;
    }

    public final void setRefId(long value) {
        this.refId = value;
    }

    public final long getObjectId() {
        return this.objectId;
    }

    public final void setObjectId(long value) {
        this.objectId = value;
    }

    public final byte getTypeFlag() {
        return this.typeFlag;
    }

    public final void setTypeFlag(byte value) {
        this.typeFlag = value;
    }

    public final byte getOption1() {
        return this.option1;
    }

    public final void setOption1(byte value) {
        this.option1 = value;
    }

    public final void setOption2(byte value) {
        this.option2 = value;
    }

    public final void setOption3(byte value) {
        this.option3 = value;
    }
}
