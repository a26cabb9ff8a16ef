/*
 * Implements DataOutput over any OutputStream, writing multi-byte values least significant byte
 * first through an eight-byte scratch array. Every write method forwards to the wrapped stream and
 * adds the bytes sent to a running count, which stops at Integer.MAX_VALUE instead of wrapping.
 * Floats and doubles go out as their raw bit patterns, through int and long. writeUTF produces
 * modified UTF-8 behind a two-byte length prefix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import java.io.DataOutput;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/**
 * Little Endian implementation of DataOutput
 * The size of the byte array buffer is still 8 bytes, but
 * the number of bits written is determined by the operation.
 *
 * <p>This extends {@link FilterOutputStream} and implements the
 * {@link DataOutput} interface, as well as remembering how many bytes
 * you write to the underlying output stream.</p>
 */
public class LEDataOutputStream extends FilterOutputStream implements DataOutput
{

    /**
     * Count of bytes sent since construction, capped at Integer.MAX_VALUE by addWritten.
     */
    protected int written;

    /**
     * Scratch space shared by writeChar, writeShort, writeInt and writeLong; each fills only the
     * bytes it then writes.
     */
    protected byte[] work;

    private byte[] buffer = null;

    public LEDataOutputStream(final OutputStream out)
    {
        super(out);
        work = new byte[8];
    }

    private void addWritten(int dw)
    {
        /* Avoid integer overflow. */
        if ((written + dw) < 0)
        {
            // Adding to a count near the top wraps to a negative sum, for example MAX_VALUE - 1
            // plus 4, so the count is pinned at the maximum.
            written = Integer.MAX_VALUE;
        }
        else
        {
            written += (int) dw;
        }
    }

    @Override
    public synchronized void write(int b) throws IOException
    {
        out.write(b);
        addWritten(1);
    }

    @Override
    public void write(byte b[]) throws IOException
    {
        out.write(b, 0, (int) b.length);
        addWritten((int) b.length);
    }

    @Override
    public synchronized void write(byte b[], int off, int len) throws IOException
    {
        out.write(b, off, len);
        addWritten(len);
    }

    public void writeByte(int v) throws IOException
    {
        out.write((int) v);
        addWritten(1);
    }

    public void writeBytes(String s) throws IOException
    {
        int count = s.length();
        for (int i = 0; i < count; i++)
        {
            // Only the low eight bits of each char are written, and the count is updated once
            // after the loop.
            out.write((byte) s.charAt(i));
        }
        addWritten(count);
    }

    public void writeBoolean(boolean v) throws IOException
    {
        // true is sent as byte 1 and false as byte 0.
        out.write(v ? ((short) 1) : ((short) 0));
        addWritten(1);
    }

    public void writeChar(int v) throws IOException
    {
        // For 0x1234 the bytes go out as 0x34, then 0x12.
        work[0] = (byte) v;
        work[1] = (byte) (v >> 8);
        out.write(work, 0, 2);
        addWritten(2);
    }

    public void writeShort(int v) throws IOException
    {
        work[0] = (byte) v;
        work[1] = (byte) (v >> 8);
        out.write(work, 0, 2);
        addWritten(2);
    }

    public void writeChars(String s) throws IOException
    {
        int count = s.length();
        for (int i = 0; i < count; i++)
        {
            // Each char costs two bytes, which writeChar counts.
            writeChar(s.charAt(i));
        }
    }

    public void writeDouble(double v) throws IOException
    {
        writeLong(Double.doubleToLongBits(v));
    }

    public void writeFloat(float v) throws IOException
    {
        writeInt(Float.floatToIntBits(v));
    }

    public void writeInt(int v) throws IOException
    {
        // For 0x01020304 the order on the stream is 04 03 02 01.
        work[0] = (byte) v;
        work[1] = (byte) (v >> 8);
        work[2] = (byte) (v >> 16);
        work[3] = (byte) (v >> 24);
        out.write(work, 0, 4);
        addWritten(4);
    }

    public void writeLong(long v) throws IOException
    {
        work[0] = (byte) v;
        work[1] = (byte) (v >> 8);
        work[2] = (byte) (v >> 16);
        work[3] = (byte) (v >> 24);
        work[4] = (byte) (v >> 32);
        work[5] = (byte) (v >> 40);
        work[6] = (byte) (v >> 48);
        work[7] = (byte) (v >> 56);
        out.write(work, 0, 8);
        addWritten(8);
    }

    public void writeUTF(String str) throws IOException
    {
        int strlen = str.length();
        int utflen = 0;
        int pos = 0;
        for (int i = 0; i < strlen; i++)
        {
            char c = str.charAt(i);
            // The byte count follows modified UTF-8: chars 1 to 0x7F take one byte, chars above
            // 0x7FF take three, and the rest, including char 0, take two.
            if ((c >= 0x0001) && (c <= 0x007F))
            {
                utflen++;
            }
            else if (c > 0x07FF)
            {
                utflen += 3;
            }
            else
            {
                utflen += 2;
            }
        }

        // The length must fit the unsigned 16-bit prefix.
        if (utflen > 65535)
        {
            throw new UTFDataFormatException("encoded string too long: " + utflen + " bytes");
        }

        byte[] bytearr = null;
        if ((bytearr == null) || (bytearr.length < (utflen + 2)))
        {
            bytearr = new byte[(utflen * 2) + 2];
        }

        // The prefix is written high byte first, unlike the numeric writers in this class.
        bytearr[pos++] = (byte) ((utflen >>> 8) & 0xFF);
        bytearr[pos++] = (byte) ((utflen >>> 0) & 0xFF);

        int i = 0;
        // This loop copies the leading run of one-byte chars directly and stops at the first char
        // that needs more bytes.
        for (i = 0; i < strlen; i++)
        {
            char c = str.charAt(i);
            if (!((c >= 0x0001) && (c <= 0x007F)))
            {
                break;
            }
            bytearr[pos++] = (byte) c;
        }
        for (; i < strlen; i++)
        {
            char c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F))
            {
                bytearr[pos++] = (byte) c;
            }
            else if (c > 0x07FF)
            {
                // Three-byte form: U+20AC becomes E2 82 AC.
                bytearr[pos++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                bytearr[pos++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                bytearr[pos++] = (byte) (0x80 | ((c >> 0) & 0x3F));
            }
            else
            {
                // Two-byte form: U+00E9 becomes C3 A9.
                bytearr[pos++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                bytearr[pos++] = (byte) (0x80 | ((c >> 0) & 0x3F));
            }
        }
        // Only utflen + 2 bytes are sent, though the array was sized larger.
        out.write(bytearr, 0, utflen + 2);
        addWritten(utflen + 2);
    }

    public int getWritten()
    {
        return written;
    }
}
