/*
 * Base for records that serialize themselves with toBytes, whose first four bytes are a type code;
 * writeTo emits them as length, bytes, then a CRC-32 checksum.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pngimage.BigEndianWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;

import java.util.zip.CRC32;

public abstract class ChunkRecord  {

    public void writeTo(BigEndianWriter writer)
    {
        MemoryStream2 recordStream = new MemoryStream2(this.toBytes());
        CRC32 checksumCalculator = new CRC32();
        // The length excludes the 4-byte type, while the checksum covers type and data; a 10-byte
        // record writes length 6 and 18 bytes in all.
        long size = recordStream.getLength() - 4;
        checksumCalculator.update(recordStream.toArray());
        int checkSum = (int) checksumCalculator.getValue();

        writer.writeUInt32(TypeHelper.toUnsignedLong(size, 11));
        writer.writeRange(recordStream.toArray(), 0, TypeHelper.toInt(recordStream.getLength(), 11));
        writer.writeUInt32(TypeHelper.toUnsignedLong(checkSum, 9));
    }

    /**
     * Subclasses return the type code in bytes 0 to 3, followed by their data.
     */
    protected abstract byte[] toBytes();
}
