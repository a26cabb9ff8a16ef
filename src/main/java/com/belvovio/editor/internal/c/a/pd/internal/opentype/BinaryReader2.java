/*
 * Reads big endian numbers, strings, fixed-point values and dates from the stream of a ByteStream,
 * and each read moves the stream position past the bytes it used. Multi-byte reads fill a small
 * array and throw EndOfStreamException when fewer bytes arrive than were asked for. The signed,
 * fixed-point and date readers are built on the unsigned 16-bit, 32-bit and 64-bit ones. dispose
 * closes the stream only when the source reports it as owned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

import java.io.UnsupportedEncodingException;

class BinaryReader2 implements Disposable
{
    private Stream stream;
    private ByteStream source;

    public BinaryReader2(ByteStream source)
    {
        stream = source.getStream();
        this.source = source;
    }

    public long getPosition()
    {
        return stream.getPosition();
    }

    public long getLength()
    {
        return stream.getLength();
    }

    public boolean isAtEnd()
    {
        // True once the position reaches the length, so a 10-byte stream is at end at position 10.
        return getPosition() > getLength() - 1;
    }

    public void seek(long position)
    {
        stream.seek(position, 0);
    }

    /**
     * Reads the next byte from the current stream and advances the current position of the stream by one byte.
     *
     * @return The byte
     */
    public byte readSignedByte()
    {
        int value = stream.readByte();
        if (value == -1)
        {
            throw new EndOfStreamException();
        }
        return (byte)value;
    }

    public byte readByte()
    {
        int value = stream.readByte();
        if (value == -1)
        {
            throw new EndOfStreamException();
        }
        return (byte)value;
    }

    public byte[] readBytes(int length)
    {
        // The request is checked against the bytes left before anything is allocated, so a
        // negative or too-large length throws without moving the position.
        if (length < 0 || length > Math.max(0L, getLength() - getPosition()))
        {
            throw new EndOfStreamException();
        }
        byte[] arr = new byte[length];
        this.readBytesInto(length, arr, 0);
        return arr;
    }

    public void readBytesInto(int length, byte[] arr, int offset)
    {
        int value = stream.read(arr, offset, length);
        if (value == -1)
        {
            throw new EndOfStreamException();
        }
    }

    public String readString(int length)
    {
        byte[] arr = new byte[length];
        int value = stream.read(arr, 0, length);
        if (value == 0 || value < length)
        {
            throw new EndOfStreamException();
        }
        return TextEncoding.getDefault().getString(arr);
    }

    public String readStringEncoded(int length, String encodingName)
    {
        return readStringEncoded(length, encodingName, false);
    }

    public String readStringEncoded(int length, String encodingName, boolean ignoreZeroCharOverride)
    {
        byte[] arr = new byte[length];

        // A zero length skips the read and gives an empty string. With ignoreZeroCharOverride set,
        // a short read is accepted and the unread bytes stay zero.
        if (length != 0)
        {
            int value = stream.read(arr, 0, length);
            if (!ignoreZeroCharOverride)
            {
                if (value == 0 || value < length)
                {
                    throw new EndOfStreamException();
                }
            }
        }
        try
        {
            if ("big5".equals(encodingName))
            {

                // For big5, every zero byte is removed before decoding, so 41 00 42 decodes as 41
                // 42.
                byte[] b = new byte[length];
                int k=0;
                for (byte c: arr)
                {
                    if (c != 0)
                    {
                        b[k++] = c;
                    }
                }

                byte[] a = new byte[k];
                System.arraycopy(b, 0, a, 0, a.length);
                return new String(a, encodingName);
            }
            else
            {
                return new String(arr, encodingName);
            }

        }
        catch (UnsupportedEncodingException e)
        {
            // An unknown encoding name comes out as an unchecked exception that wraps
            // UnsupportedEncodingException.
            throw new RuntimeException(e);

        }
    }

    public DateTime2 readDate()
    {
        return readDateLenient(false);
    }

    public DateTime2 readDateLenient(boolean ignoreOutOfRangeExceptions)
    {
        // The value is a signed 64-bit count of seconds since the start of 1904. readDate rethrows
        // when adding it goes out of range, while the lenient form returns the bare 1904 date
        // instead.
        long secondsSinceFirsOfJanuary1904 = this.readLong();
        DateTime2 dt1904 = new DateTime2(1904, 1, 1);
        // An offset out of the DateTime range leaves the 1904 epoch when ignoreOutOfRangeExceptions is set.
        try
        {
            dt1904 = dt1904.addSeconds((double)secondsSinceFirsOfJanuary1904);
        }
        catch (ArgumentOutOfRangeException2 ex)
        {
            if (!ignoreOutOfRangeExceptions)
            {
                throw ex;
            }
        }

        return dt1904;
    }

    public float readFixed()
    {
        // 16.16 value: the left operand runs first, so the signed high half is the integer part
        // and the unsigned low half is the fraction. For example, 00 01 80 00 gives 1 +
        // 32768/65536 = 1.5.
        return (float)this.readShortValue() + (readUnsignedShortValue() & 0xFFFF) / 65536.0f;
    }

    public int readUnsignedShort()
    {
        return readUnsignedShortValue();
    }

    public short readShort()
    {
        return readShortValue();
    }

    public byte readSignedByteValue()
    {
        byte b = this.readByteValue();
        return (byte)((b & 0xFF) < 127 ? b & 0xFF: (b & 0xFF) - 256);
    }

    public double readF2Dot14()
    {
        short v = this.readShortValue();
        // The arithmetic shift takes the top two bits, with their sign, as the integer part:
        // 0x7000 gives 1 + 12288/16384 = 1.75, and 0xC000 gives -1 + 0 = -1.0.
        return (v >> 14) + ((v & 0x3FFF) / 16384.0);   // 0x3FFF=16383=2^14-1
    }

    public double readFixedValue()
    {
        // Divides the 32-bit value by 64, so 00 00 00 60 (96) gives 1.5.
        return this.readUnsignedInt() / 64.0;
    }


    public short readShortValue()
    {
        // Reads the unsigned value as signed, so FF FE gives -2.
        return (short)((readUnsignedShortValue() & 0xFFFF) & 0xFFFF);
    }


    public int readUnsignedInt()
    {
        // The int cast keeps the low 32 bits, so values of 2^31 and above come back negative.
        return (int)((int)(readUnsignedIntValue() & 0xFFFFFFFF) & 0xFFFFFFFF);
    }

    public long readLong()
    {
        byte[] arr = new byte[8];
        int value = stream.read(arr, 0, 8);
        if (value == 0 || value < 8)
        {
            throw new EndOfStreamException();
        }
        // Built from the first byte down, with each byte masked to 0 to 255 so that sign extension
        // cannot spill into the higher bytes.
        return ((long)(arr[0] & 0xFF) << 56) + ((long)(arr[1] & 0xFF) << 48) + ((long)(arr[2] & 0xFF) << 40) + ((long)(arr[3] & 0xFF) << 32) + ((long)(arr[4] & 0xFF) << 24) + ((long)(arr[5] & 0xFF) << 16) + ((long)(arr[6] & 0xFF) << 8) + ((long)(arr[7] & 0xFF) << 0);
    }

    public byte readByteValue()
    {
        int value = stream.readByte();

        // stream.readByte reports end of stream as a negative value, which is turned into an
        // exception here instead of a byte.
        if (value < 0)
        {
            throw new EndOfStreamException();
        }

        return (byte)value;
    }

    public int readUnsignedShortValue()
    {
        byte[] arr = new byte[2];
        int value = stream.read(arr, 0, 2);
        if (value == 0 || value < 2)
        {
            throw new EndOfStreamException();
        }
        // 00 01 gives 1 and FF FF gives 65535, so the result is never negative.
        return (int)(((int)(arr[0] & 0xFF) << 8) + ((int)(arr[1] & 0xFF) << 0));
    }

    public long readUnsignedIntValue()
    {
        byte[] arr = new byte[4];
        int value = stream.read(arr, 0, 4);
        if (value == 0 || value < 4)
        {
            throw new EndOfStreamException();
        }
        // Returned as a long, so FF FF FF FF gives 4294967295 rather than -1.
        return (long)(((long)(arr[0] & 0xFF) << 24) + ((long)(arr[1] & 0xFF) << 16) + ((long)(arr[2] & 0xFF) << 8) + ((long)(arr[3] & 0xFF) << 0));
    }

    @Override
    public void dispose()
    {
        // A stream the source does not own is left open for its owner.
        if (source.isOwned()) stream.close();
    }

    public TableRecord readTableRecord()
    {
        // A record takes 12 bytes: a 32-bit offset followed by four unsigned 16-bit fields, read
        // in that order.
        long offset = readUnsignedIntValue();
        int length = readUnsignedShortValue();
        int checksum = readUnsignedShortValue();
        int tag = readUnsignedShortValue();
        int feat = readUnsignedShortValue();

        return new TableRecord(offset, length, checksum, tag, feat);
    }

}
