/*
 * Holds one 16-byte table directory record: a four-character tag, then checksum, offset and length
 * as 32-bit integers. It reads the record from a BinaryReader2, writes it back through a
 * BigEndianWriter, and computes table checksums.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TableRecord
{
    public String tag;
    public int checksum;
    public int offset;
    public int length;

    public static final int RECORD_SIZE = 16;

    public TableRecord(BinaryReader2 reader)
    {
        tag = StringUtil.fromChars(reader.readCharsFiltered(4));
        checksum = reader.readInt32();
        offset = reader.readInt32();
        length = reader.readInt32();
    }

    public void write(BigEndianWriter writer)
    {
        // Each tag character is written as its low byte, one byte per character.
        for (int i = 0; i < tag.length(); i++)
        {
            writer.writeByte((byte)tag.charAt(i));
        }

        writer.writeInt32(checksum);
        writer.writeInt32(offset);
        writer.writeInt32(length);
    }

    public static int calcChecksum(byte[] chars, int offset, int length)
    {
        //This table is stored big-endian. 
        //To calculate the checksum, you need to interpret the table as a sequence of unsigned 32-bit (4-byte) integers.
        //Add them all together into an unsigned 32-bit accumulator, ignoring overflow.

        int checksum = 0;
        int pos = offset;
        int end = offset + length;

        // Whole 4-byte groups are summed as big-endian words. Java int addition wraps, which
        // matches an unsigned 32-bit accumulator.
        int quads = length / 4;
        for (int i = 0; i < quads; i++)
        {
            int b3 = chars[pos++] & 0xFF;
            int b2 = chars[pos++] & 0xFF;
            int b1 = chars[pos++] & 0xFF;
            int b0 = chars[pos++] & 0xFF;

            checksum += (b3 << 24) | (b2 << 16) | (b1 << 8) | (b0);
        }

        // Up to three trailing bytes form one last word, padded with zero bytes on the right. For
        // example, length 6 with bytes 00 00 00 01 02 03 gives 1 + 0x02030000. With no tail, the
        // added word is 0.
        int b3 = pos < end ? chars[pos++] & 0xFF : 0;
        int b2 = pos < end ? chars[pos++] & 0xFF : 0;
        int b1 = pos < end ? chars[pos++] & 0xFF : 0;

        return checksum + ((b3 << 24) | (b2 << 16) | (b1 << 8) | 0);
    }
}
