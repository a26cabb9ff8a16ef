/*
 * A fixed record of type 0x401, version 1, whose body is a 32-bit unsigned field, a 32-bit int,
 * two 16-bit fields, a 64-byte block and a trailing 32-bit int. These are read and written in that
 * order: 4+4+2+2+64+4 = 80 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class HeaderRecord2 extends Record {
    /**
     * The defaults set the unsigned field to 0x1000000, the int field to Integer.MAX_VALUE and the
     * 64-byte block to zeros, so a new record can be written without first being read.
     */
    public HeaderRecord2() {
        super();
        this.getHeader().setRecordType(0x401);
        this.getHeader().setVersion((byte) 0x01);
        this.flags = 0x1000000L;
        this.limit = Integer.MAX_VALUE; /* 0x7FFFFFFF */
        this.firstFlag = 0;
        this.secondFlag = 0;
        this.version = 0x01;
        this.data = new byte[64];
    }

    @Override
    protected void readData(BinaryReader2 br) {
        this.flags = br.readUInt32();
        this.limit = br.readInt32();
        this.firstFlag = br.readInt16();
        this.secondFlag = br.readInt16();
        this.data = br.readBytes(64);
        this.version = br.readInt32();
    }

    @Override
    public void writeData(BinaryWriter output) {
        // Masking keeps only the low 32 bits of the long before it is written as unsigned.
        output.writeUInt32(this.flags & 0xFFFFFFFFL);
        output.writeInt(this.limit);
        output.writeShort(this.firstFlag);
        output.writeShort(this.secondFlag);
        // Copies exactly 64 bytes so the body stays at 80 bytes; data must hold at least 64 bytes
        // or arraycopy throws.
        byte[] dataBytes = new byte[64];
        System.arraycopy(this.data, 0, dataBytes, 0, 64);
        output.writeBytes(dataBytes);
        output.writeInt(this.version);
    }

    @Override
    public int getRecordSize() {
        return 80;
    }

    private long flags;
    private int limit;
    private short firstFlag;
    private short secondFlag;
    private byte[] data;
    private int version;
}
