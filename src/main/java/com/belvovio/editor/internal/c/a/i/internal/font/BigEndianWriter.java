/*
 * Writes big-endian integers, fixed-point numbers, strings and dates to a Stream, emitting the
 * most significant byte first through single-byte writes. Most methods return the number of bytes
 * they wrote, so callers can add up table sizes. String writers return the length of the encoded
 * byte array, not the character count.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Class for write bytes in big endian order
*/
class BigEndianWriter implements IDisposable {

    /**
     Returns stream
    */
    public Stream getStream()
    {
        return stream;
    }

    private Stream stream;
    private boolean leaveOpen;

    /**

     @param stream Stream for writing

    */
    public BigEndianWriter(Stream stream) {
        // The one-argument form passes true for leaveOpen.
        this(stream,true);
    }
    public BigEndianWriter(Stream stream,boolean leaveOpen)
    {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }


    /**
     Gets current position in the stream

    */
    public long getPosition()
    {
        return stream.getPosition();
    }
    public void setPosition(long position) {
        stream.setPosition(position);
    }

    /**
     Returns length of underlying stream

    */
    public long getLength()
    {
        return stream.getLength();
    }

    /**
     Gets if the position is past the last byte of the stream

    */
    public boolean isAtEnd()
    {
        return getPosition() > getLength() - 1;
    }

    public void seek(long offset)
    {
        stream.seek(offset, 0);
    }

    public  void writeByte(byte ch)
    {
        stream.writeByte(ch);
    }

    public void writeSignedByte(byte b)
    {
        writeByte( b);
    }

    public void writeBytes(byte[] bytes)
    {
        stream.write(bytes, 0, bytes.length);
    }

    public void writeBytesLength( byte[] bytes, int length)
    {
        // Only the first length bytes of the array are written.
        stream.write(bytes, 0, length);
    }

    public int writeString(String value)
    {
        byte[] buffer = TextEncodings.getDefault().getBytes(value);
        stream.write(buffer, 0, buffer.length);
        // The returned count is in encoded bytes, which can differ from the string length for
        // multi-byte encodings.
        return buffer.length;
    }

    public int writeStringEncoded(String value, String encodingName)

    {
        byte[] buffer = TextEncodings.getEncoding(encodingName).getBytes(value);
        stream.write(buffer, 0, buffer.length);
        return buffer.length;
    }

    public int writeInt16(short value)
    {
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
        return 2;
    }

    public int writeUInt16( int value)
    {
        // Only the low 16 bits are written. Example: 0x12345 writes 23 45.
        stream.writeByte((byte) ((value & 0xFFFF) >> 8));
        stream.writeByte((byte) (value & 0xFFFF));
        return 2;
    }

    public int writeInt32( int value)
    {
        // The most significant byte goes first; the byte cast keeps only the low 8 bits of each
        // shifted value.
        stream.writeByte((byte) (value >> 24));
        stream.writeByte((byte) (value >> 16));
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
        return 4;
    }

    public int writeUInt32( long value)
    {
        // Masking to 32 bits drops any higher bits of the long. Example: 0x1_0000_0001 writes 00
        // 00 00 01.
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 24));
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 16));
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 8));
        stream.writeByte((byte) (value & 0xFFFFFFFFL));
        return 4;
    }
    public int writeUInt32Long( long value)
    {
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 24));
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 16));
        stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 8));
        stream.writeByte((byte) (value & 0xFFFFFFFFL));
        return 4;
    }

    public int writeInt64( long value)
    {
        stream.writeByte((byte) (value >> 56));
        stream.writeByte((byte) (value >> 48));
        stream.writeByte((byte) (value >> 40));
        stream.writeByte((byte) (value >> 32));

        stream.writeByte((byte) (value >> 24));
        stream.writeByte((byte) (value >> 16));
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);

        return 8;
    }

    /**
     Write a 32-bit signed fixed-point number (16.16)

    */
    public int writeFixed( float value)
    {
        // The short cast truncates toward zero, giving the integer part, and the remainder times
        // 65536 becomes the fraction word. Example: 1.5 writes 00 01 80 00, which readFixed reads
        // back as 1.5.
        short fs = (short) value;
        short fd = (short) ((value - fs) * 65536);
 
        writeInt16(fs);
        writeInt16(fd);
        return 2;
    }

    /**
     Writes 16-bit signed fixed number with the low 14 bits representing fraction (2.14).

    */
    public int writeF2Dot14( double value)
    {
        // The value is scaled by 2^14 and rounded. Example: 1.75 becomes 28672, written as 70 00.
        writeInt16((short)MathUtils.round(value * 16384.0));
        return 1;
    }

    public int writeFixed26Dot6( double value)
    {
        // The value is scaled by 64 and rounded before the 32-bit write. Example: 1.5 becomes 96.
        writeInt32((int)MathUtils.round((value*64)));
        return 1;
    }

    int writeDate(DateTimeValue date)
    {
        DateTimeValue epoch = new DateTimeValue(1904, 1, 1);
        // Whole seconds since 1904-01-01 are written as a signed 64-bit value, which matches what
        // BigEndianReader.readDate expects.
        writeInt64((long)DateTimeValue.subtract(date, epoch).getTotalSeconds());
        return 8;
    }

    int writeShortAlias( short value)
    {
        return writeInt16(value);
    }

    int writeUInt16Alias( int value)
    {
        return writeUInt16(value);
    }
    @Override
    public void dispose()
    {
        if (leaveOpen)
            stream.close();
    }
}
