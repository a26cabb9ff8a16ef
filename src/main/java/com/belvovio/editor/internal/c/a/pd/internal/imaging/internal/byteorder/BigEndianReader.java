/*
 * Reads big-endian integers, NUL-terminated UTF-8 strings and byte arrays built from 16-bit units
 * out of a Stream2, behind the ByteOrderReader interface. Each read moves the shared stream
 * forward, so calls must follow the field order of the data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.byteorder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

public class BigEndianReader implements ByteOrderReader
{
    private final Stream2 stream;
    public BigEndianReader(Stream2 stream)
    {
        this.stream = stream;
    }
    @Override
    public final boolean isLittleEndian()
    {
        return false;
    }
    @Override
    public final byte readByte()
    {
        return (byte) stream.readByte();
    }
    @Override
    public final int readUInt16()
    {
        byte[] buf16 = new byte[2];
        stream.read(buf16, 0, 2);

        // Masking with 0xFF stops sign extension; for example, bytes 0x12 0x34 give 0x1234 = 4660.
        return (int)((buf16[0] & 0xFF) << 8) + (int)(buf16[1] & 0xFF);
    }
    @Override
    public final int readInt32()
    {
        byte[] buf32 = new byte[4];
        stream.read(buf32, 0, 4);

        // A first byte of 0x80 or more makes the result negative; for example, FF FF FF FE gives
        // -2.
        return (int)((buf32[0] & 0xFF) << 24) + (int)((buf32[1] & 0xFF) << 16) + (int)((buf32[2] & 0xFF) << 8) + (int)(buf32[3] & 0xFF);
    }
    
    @Override
    public final int decodeInt(byte[] bytes, int length)
    {
        if (length == 2)
        {

            // For a 2-byte value only the last two of four entries count, so bytes must hold at
            // least four; for example, {0,0,1,2} gives 258.
            return (int)((bytes[2] & 0xFF) << 8) + (int)(bytes[3] & 0xFF);
        }
        return (int)((bytes[0] & 0xFF) << 24) + (int)((bytes[1] & 0xFF) << 16) + (int)((bytes[2] & 0xFF) << 8) + (int)(bytes[3] & 0xFF);
    }
    @Override
    public final String readString(int length)
    {
        byte[] buf = new byte[length];
        stream.read(buf, 0, length);

        String text = TextEncoding.getUTF8().getString(buf, 0, buf.length);
        // Cuts the text at the first NUL, which drops the padding from fixed-width fields.
        return StringUtils.substringBefore(text, "" + (char)0, StringUtils.EMPTY);
    }

    @Override
    public final byte[] readBytes(int length)
    {
        // An odd length cannot be read as 16-bit units: the bytes are skipped and null is returned.
        if ((length & 1) != 0)
        {
             readString(length);
            return null;
        }

        int ncount = length / 2;
        byte[] b = new byte[ncount];

        for (int i = 0; i < ncount; i++)
        {
            // Keeps the first byte of each pair: 0x41 0x00 reads as 0x4100, and the shift leaves
            // 0x41. A length of 0 gives an empty array.
            b[i] = (byte)(readUInt16() >> 8);
        }

        return b;
    }
}
