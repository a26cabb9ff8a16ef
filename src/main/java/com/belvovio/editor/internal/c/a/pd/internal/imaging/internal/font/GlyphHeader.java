/*
 * Reads and writes a record of a four-byte tag and three integers, and sums a byte range as
 * big-endian 32-bit words to give a checksum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class GlyphHeader
{
    public static final int HEADER_SIZE = 16;

    public String tag;
    public int version;
    public int size;
    public int offset;

    public GlyphHeader(DataReader reader)
    {
        this.tag = StringUtils.fromBytes(reader.readBytes(4));
        this.version = reader.readInt();
        this.size = reader.readInt();
        this.offset = reader.readInt();
    }

    public final void writeTo(DataWriter writer)
    {
        // Each tag char is written as one byte holding its low eight bits, so the tag takes as
        // many bytes as it has characters, not always four.
        int length = tag.length();
        for (int i = 0; i < length; ++i)
        {
            writer.write((byte)tag.charAt(i));
        }
        writer.write(version);
        writer.write(size);
        writer.write(offset);
    }

    /**
     * Words are taken high byte first and added with int wraparound; one to three trailing bytes
     * are padded with zeros on the right into one last word. Example: bytes 00 00 00 01 AB CD give
     * 0x00000001 plus 0xABCD0000, so the result is 0xABCD0001.
     */
    public static int computeChecksum(byte[] data, int offset, int length)
    {
        int checksum = 0;
        int pos = offset;
        int end = offset + length;

        // Add four bytes at a time to the checksum.
        int longCount = length / 4;
        for (int i = 0; i < longCount; ++i)
        {
            int byte1 = 0xFF & (int) data[pos++];
            int byte2 = 0xFF & (int) data[pos++];
            int byte3 = 0xFF & (int) data[pos++];
            int byte4 = 0xFF & (int) data[pos++];
            int dword = byte4 | byte3 << 8 | byte2 << 16 | byte1 << 24;
            checksum += dword;
        }

        // Pad the remaining bytes with zeroes.
        int temp1 = pos < end ? 0xFF & (int) data[pos++] : 0;
        int temp2 = pos < end ? 0xFF & (int) data[pos++] : 0;
        int temp3 = pos < end ? 0xFF & (int) data[pos] : 0;
        int temp4Dword = temp3 | temp2 << 8 | temp1 << 16;
        int temp5 = 0;
        int temp6Dword = temp5 | temp4Dword << 8;
        checksum += temp6Dword;

        return checksum;
    }
}
