/*
 * Parses a fixed 24-byte table header from a byte array into package-visible fields. read takes
 * twelve consecutive 2-byte values, eight unsigned and then four signed, starting at the given
 * offset. It returns the header length that the caller should advance by.
 */
package com.belvovio.editor.internal.c.a.s.internal.structs;

import com.belvovio.editor.internal.codec3.ByteUtils;

public final class TableHeader {

    int version;
    int type;
    int entries;
    int firstRow;
    int lastRow;
    int cellCount;
    int dataOffset;
    short scaleX;
    short scaleY;
    short offsetX;
    short offsetY;

    /**
     * The buffer needs at least 24 bytes from offset. The local offset moves by 2 per field, but
     * the caller's offset is unchanged, so the caller must add the returned length itself.
     */
    public int read(byte[] buffer, int offset) {
        // header length
        // Read unsigned short value (2 bytes)
        int length = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        version = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        type = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        entries = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        firstRow = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        lastRow = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        cellCount = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        dataOffset = ByteUtils.readUnsignedShort(buffer, offset);
        offset += 2;
        // The last four fields are read as signed shorts, so a stored 0xFFFF becomes -1 here
        // rather than 65535 as in the fields above.
        scaleX = ByteUtils.readShort(buffer, offset);
        offset += 2;
        scaleY = ByteUtils.readShort(buffer, offset);
        offset += 2;
        offsetX = ByteUtils.readShort(buffer, offset);
        offset += 2;
        offsetY = ByteUtils.readShort(buffer, offset);
        offset += 2;

        // A declared length below the 24 bytes just read is raised to 24, so a stored 10 returns
        // 24. Larger lengths are returned unchanged, which lets the caller skip trailing header
        // bytes.
        if (length < 24) {
            length = 24;
        }
        return length;
    }


}
