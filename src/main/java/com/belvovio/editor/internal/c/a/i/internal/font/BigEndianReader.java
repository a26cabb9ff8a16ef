/*
 * Reads big-endian integers, fixed-point numbers, strings, dates and table records from the stream
 * of a CffFont. Every multi-byte read pulls its bytes straight from the stream and throws
 * EndOfStreamException when fewer bytes arrive than needed, so a failed read leaves the position
 * wherever the stream stopped. Dispose closes the stream only when the owning font says so.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.UnsupportedEncodingException;

/**
 Class for reading bytes from stream in big endian order

*/
class BigEndianReader implements IDisposable {
    private Stream stream;
    private CffFont owner;

    /**

     @param owner Source of the stream for reading

    */
    public BigEndianReader(CffFont owner)
    {
        // The stream is captured once at construction; each read then shares and moves the
        // position of the owner's stream.
        stream = owner.getStream();
        this.owner = owner;
    }

    /**
     Gets current position in reading stream

    */
    public long getPosition()
    {
        return stream.getPosition();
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
        // True once the position equals the length. Example: a 10-byte stream is at its end at
        // position 10, and an empty stream is at its end at once.
        return getPosition() > getLength() - 1;
    }

    public void setPosition(long position)
    {
        stream.seek(position, 0);
    }

    public byte readByte()
    {
        int data=stream.readByte();
        if (data == -1)
            throw new EndOfStreamException();
        else
            return (byte) data;
    }

    public byte readUnsignedByte()
    {
        int data=stream.readByte();
        if (data == -1)
            throw new EndOfStreamException();
        else
            return (byte) data;
    }


    public byte[] readBytes(int numBytes)
    {
        byte[] result = new byte[numBytes];
        readInto(numBytes, result, 0);
        return result;
    }

    public void readInto(int bytesToRead, byte[] buffer, int offset)
    {
        // Only a -1 result counts as failure here, so a short read that returns a positive count
        // passes without an exception.
        if (stream.read(buffer, offset, bytesToRead)==-1)
            throw new EndOfStreamException();
    }

    public String readString(int bytesToRead)
    {
        byte[] buffer = new byte[bytesToRead];
        int n = stream.read(buffer, 0, bytesToRead);

        // The whole requested length must arrive; a partial read throws instead of decoding a
        // truncated buffer.
        if (n == 0 || n < bytesToRead)
            throw new  EndOfStreamException();

        return TextEncodings.getDefault().getString(buffer);
    }

    /**
     Reads string with specified encoding

     @param enc Encoding

    */
    public String readEncodedString(int bytesToRead, String enc)
    {
        return readEncodedStringOptional(bytesToRead, enc, false);
    }

    public String readEncodedStringOptional( int bytesToRead, String enc, boolean allowIncomplete)

    {
        byte[] buffer = new byte[bytesToRead];
        // With allowIncomplete, bytes that were not read stay zero in the buffer, and they are
        // decoded or stripped along with the rest.
        if (bytesToRead != 0)
        {
            int readed=stream.read(buffer, 0, bytesToRead);
            if (!allowIncomplete && (readed == 0 || readed < bytesToRead))
                throw new  EndOfStreamException();
        }
        try{
            if("big5".equals(enc)) {

                byte[] newbytes = new byte[bytesToRead];
                int count = 0;
                // For big5, every zero byte is dropped before decoding. Example: bytes 41 00 42
                // decode from the two bytes 41 42.
                for (byte b : buffer)
                {
                    if (b != 0)
                        newbytes[count++] = b;
                }
                buffer = new byte[count];
                System.arraycopy(newbytes,0,buffer,0,buffer.length);
                return new String(buffer,enc);
            }
            else
                return new String(buffer,enc);
        }
        catch (UnsupportedEncodingException ex)
        {
            // An encoding name the platform does not know surfaces as an unchecked
            // RuntimeException that wraps the original.
            throw new RuntimeException(ex);
        }

    }

    /**
     Reads a long date-time value, with epoch of January 1, 1904

    */
    public DateTimeValue readDate()
    {
        return readDateLenient(false);
    }

    public DateTimeValue readDateLenient(boolean forceValidData)

    {
        // The value is a signed 64-bit count of seconds added to 1904-01-01.
        long longDate = readInt64();

        DateTimeValue dtMac = new DateTimeValue(1904, 1, 1);

        try
        {
            // If addSeconds throws, copyTo never runs, so dtMac still holds the epoch itself.
            dtMac.addSeconds((double) longDate).copyTo(dtMac);
        }
        catch(ArgumentOutOfRangeException aoe)
        {
            // With forceValidData true, an out-of-range date is swallowed and the 1904 epoch is
            // returned instead of failing.
            if (!forceValidData)
            {
                throw aoe;
            }
            //use epoc
        }

        return dtMac;
    }

    /**
     Reads a 32-bit signed fixed-point number (16.16)

     @return a 32-bit signed fixed-point number (16.16)
    */
    public float readFixed()
    {
        float d = 0.0f;
        short fs = readShort();
        int fd = (int) (readUInt16() & 0xFFFF);
        // The signed high word is the integer part and the unsigned low word is the fraction.
        // Example: 0x0001 0x8000 gives 1.5, and 0xFFFF 0x8000 gives -1 + 0.5 = -0.5.
        d = fs + fd / 65536.0f;
        return d;
    }

    public int readUInt16Int()
    {return readUInt16();
    }

    public short readInt16()
    {return readShort();
    }

    public byte readInt8()
    {
        byte signedByte = readByteStrict();

        if ((signedByte & 0xFF) < 127)
            return (byte) (signedByte & 0xFF);
        return (byte)((signedByte & 0xFF) - 256); // signed
    }

    /**
     Reads a 16-bit signed fixed number with the low 14 bits representing fraction (2.14).

     @return  A 16-bit signed fixed number with the low 14 bits representing fraction (2.14).
    */
    public double readF2Dot14()
    {
        short i = readShort();
        // The arithmetic shift keeps the sign in the integer part, and the low 14 bits add a
        // positive fraction. Example: 0x7000 gives 1 + 0.75 = 1.75, and 0xC000 gives -1 + 0 =
        // -1.0.
        double d = (i >> 14) + (i & 0x00003FFF) / 16384.0;
        return d;
    }

    public double readFixed26Dot6()
    {
        // Example: a raw value of 96 gives 96 / 64 = 1.5.
        double result = readInt32() / 64.0;
        return result;
    }

    public short readShort()
    {
        // Casting the unsigned 16-bit value to short reinterprets it as two's complement. Example:
        // 0xFFFE gives -2.
        short read = (short) ((readUInt16()  & 0xFFFF) & 0xFFFF);
        return read;
    }

    public int readInt32()
    {
        int read = (int) ((readUInt32()  & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        return read;
    }

    public long readInt64()
    {
        byte[] data=new byte[8];
        int bytesRead = stream.read(data, 0, 8);
        if (bytesRead == 0 || bytesRead < 8)
            throw  new EndOfStreamException();
        // Bytes are masked to 0..255 before shifting so that sign extension cannot bleed into the
        // higher bytes. The first byte is the most significant.
        long ll=((((long)(data[0] & 0xff)) << 56L) +
                (((long)(data[1] & 0xff)) << 48L) +
                (((long)(data[2] & 0xff)) << 40L) +
                (((long)(data[3] & 0xff)) << 32L) +
                (((long)(data[4] & 0xff)) << 24L) +
                (((long)(data[5] & 0xff)) << 16L) +
                (((long)(data[6] & 0xff)) <<  8L) +
                (((long)(data[7] & 0xff)) <<  0L));
        return ll;
    }

    public byte readByteStrict()
    {
        int read = stream.readByte();
        if (read < 0)
            throw new  EndOfStreamException();
        byte read1 = (byte) read;
        return read1;
    }

    public int readUInt16()
    {
        byte[] data=new byte[2];
        int bytesRead = stream.read(data, 0, 2);
        if (bytesRead == 0 || bytesRead < 2)
            throw  new EndOfStreamException();
        // Example: bytes 01 02 give 258. The result always lies in 0..65535.
        return ((data[0] & 0xff) << 8) + (data[1] & 0xff);
    }

    public long readUInt32()
    {
        byte[] data=new byte[4];
        int bytesRead = stream.read(data, 0, 4);
        if (bytesRead == 0 || bytesRead < 4)
            throw  new EndOfStreamException();
        // The int sum can be negative when the top bit is set; masking with 0xFFFFFFFFL turns it
        // into an unsigned long. Example: FF FF FF FF gives 4294967295.
        return (((data[0] & 0xff) << 24) + ((data[1] & 0xff) << 16) + ((data[2] & 0xff) << 8) + ((data[3] & 0xff) << 0))
                & 0xFFFFFFFFL;
    }

    /**
     Dispose the <see cref="BigEndianReader"/>

    */
    @Override
    public void dispose()
    {
        // Whether the stream is closed is decided by the owning font, not by this reader.
        if(owner.shouldCloseStream())
            stream.close();
    }

    public TableDirectory3 readTableRecord()
    {
        // A table record takes 12 bytes: a 32-bit tag followed by four 16-bit values, in that
        // order.
        long tag= readUInt32();
        int typ1=readUInt16();
        int typ2=readUInt16();
        int typ3=readUInt16();
        int typ4=readUInt16();
        return  new TableDirectory3(tag,typ1,typ2,typ3,typ4);
    }

}
