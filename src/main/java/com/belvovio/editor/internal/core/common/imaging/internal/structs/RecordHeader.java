/*
 * Reads and writes a fixed 24-byte header made of twelve consecutive 16-bit values: the first
 * eight are read unsigned into ints and the last four as signed shorts. read returns the declared
 * size from the first value, raised to at least 24, without storing it; write always emits 24
 * there and the stored fields after it. getHeaderSize gives the same fixed 24.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.structs;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

public final class RecordHeader {
    int type;
    int headerSize;
    int version;
    int fileSize;
    int objectCount;
    int maxRecordSize;
    int reserved;

    short planes;
    short bitsPerPixel;
    short compression;
    short sizeImage;

    /**
     * Reads the header from the byte array.
     * Returns the declared size, but never less than 24.
     */
    public int read(byte[] buffer, int offset) {
        int size = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        type = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        headerSize = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        version = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        fileSize = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        objectCount = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        maxRecordSize = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        reserved = ByteUtil.readUnsignedShort(buffer, offset);
        offset += 2;
        planes = ByteUtil.readShort(buffer, offset);
        offset += 2;
        bitsPerPixel = ByteUtil.readShort(buffer, offset);
        offset += 2;
        compression = ByteUtil.readShort(buffer, offset);
        offset += 2;
        sizeImage = ByteUtil.readShort(buffer, offset);
        offset += 2;
        // A declared size of 10 returns 24, while 40 returns 40, so the returned size is never
        // below the 24 bytes just read.
        if (size < 24) size = 24;
        return size;
    }

    /**
     * Writes this header (12 shorts = 24 bytes) to the byte array
     * and returns the offset after it.
     */
    public int write(byte[] buffer, int offset) {
        // 0x18 is 24, the byte count written here, whatever size read saw.
        ByteUtil.writeShort(buffer, offset, (short) 0x18); // declared size
        offset += 2;
        // Casting to short keeps the low 16 bits, so an unsigned 65535 read earlier is written
        // back as the same two bytes.
        ByteUtil.writeShort(buffer, offset, (short) type);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) headerSize);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) version);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) fileSize);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) objectCount);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) maxRecordSize);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) reserved);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, planes);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, bitsPerPixel);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, compression);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, sizeImage);
        offset += 2;
        // Returns offset + 24, e.g. 0 becomes 24.
        return offset;
    }

    public int getHeaderSize() {
        return 0x18;
    }
}
