/*
 * Reads one entry of a font's table directory (tag, checksum, offset, length), writes it back in
 * the same order, and computes the checksum over a table's bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableRecord
{
    /**
     * 16 bytes: a four-character tag followed by three 32-bit integers.
     */
    final static int LENGTH = 16;
    String tag;
    int checksum;
    int offset;
    int length;
    
    public TableRecord(StreamReader2 reader)
    {
        this.tag = StringHelper.fromChars(reader.readAsciiChars(4));
        this.checksum = reader.readInt();
        this.offset = reader.readInt();
        this.length = reader.readInt();
    }
    
    /**
     * Adds the bytes as big-endian 32-bit words, letting the int sum wrap around. A tail of 1 to 3
     * bytes is padded with zeros, so the bytes 00 00 00 01 AB CD give 1 + 0xABCD0000. A length
     * that is a multiple of four adds a zero word.
     */
    public static int calcChecksum(byte[] data, int offset, int length)
    {
        int sum = 0;
        int nLongs = length / 4;
        int pos = offset;
        for (int i = 0; i < nLongs; i++)
        {
            int b0 = data[pos++] & 0xFF;
            int b1 = data[pos++] & 0xFF;
            int b2 = data[pos++] & 0xFF;
            int b3 = data[pos++] & 0xFF;
            sum += b3 | (b2 << 8) | (b1 << 16) | (b0 << 24);
        }
        // trailing bytes are padded with zeros to a full big-endian word
        int end = offset + length;
        int b0 = pos < end ? data[pos++] & 0xFF : 0;
        int b1 = pos < end ? data[pos++] & 0xFF : 0;
        int b2 = pos < end ? data[pos++] & 0xFF : 0;
        sum = sum + ((b2 << 8) | b1 << 16 | b0 << 24);
        return sum;
    }
    
    void writeTo(StreamWriter2 writer)
    {
        for (int i = 0, len = tag.length(); i < len; i++)
        {
            writer.writeByte((byte) tag.charAt(i));
        }
        writer.writeInt(checksum);
        writer.writeInt(offset);
        writer.writeInt(length);
    }
}
