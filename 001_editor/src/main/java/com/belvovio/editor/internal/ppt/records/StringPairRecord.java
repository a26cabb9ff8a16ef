/*
 * Holds two strings, each with optional Unicode data after it, and reads and writes them in the
 * same order: a 32-bit length, then the text ending in a zero byte, then any data. getLength adds
 * up the same pieces that writeTo emits. getType ties the record to MonikerFactory.urlMonikerId.
 */
package com.belvovio.editor.internal.ppt.records;

import java.io.ByteArrayOutputStream;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public final class StringPairRecord extends BinaryRecord2
{
    @Override
    public Guid2 getType()
    {
        return MonikerFactory.urlMonikerId;
    }

    private long firstLength;
    private String firstString;
    private String firstData;

    public final long getFirstStringSize()
    {
        // Text length plus one for the terminator. A null string counts as 1, so writeTo then
        // emits only the zero byte.
        return (long)((this.firstString != null ? this.firstString.length() : 0) + 1 & 4294967295L);
    }

    public final String getFirstData()
    {
        return this.firstData;
    }

    public final String getFirstString()
    {
        return this.firstString;
    }

    public final void setFirstString(String value)
    {
        this.firstString = value;
    }

    private String secondString;

    public final String getSecondString()
    {
        return this.secondString;
    }

    public final void setSecondString(String value)
    {
        this.secondString = value;
    }

    private String secondData;

    public final String getSecondData()
    {
        return this.secondData;
    }

    public final long getSecondStringSize()
    {
        return (long)((this.secondString != null ? this.secondString.length() : 0) + 1 & 4294967295L);
    }

    private long secondLength;

    @Override
    public long getLength()
    {
        // For each part: 4 for the length field, then the string size, then two bytes per data
        // char, with each sum kept to 32 bits. A first string "ab" and a second string "" with no
        // data give 4 + 3 + 4 + 1 = 12, which matches the bytes writeTo emits.
        return ((((4L + (getFirstStringSize() & 4294967295L) & 4294967295L) + ((this.firstData == null ? 0 : this.firstData.length() * 2) & 4294967295L)
                & 4294967295L) + 4L & 4294967295L) + (getSecondStringSize() & 4294967295L) & 4294967295L)
                + ((this.secondData == null ? 0 : this.secondData.length() * 2) & 4294967295L) & 4294967295L;
    }

    @Override
    public void readFrom(BinaryReader2 reader)
    {
        this.firstLength = reader.readUInt32();
        this.firstString = MiscUtils.readCString(reader);
        // Trailing data is read only when the stored length exceeds the text plus its terminator:
        // a length of 20 with "abc" reads (20 - 3) / 2 = 8 bytes, decoded as Unicode. Otherwise
        // firstData keeps whatever it held before.
        if (((this.firstLength & 4294967295L)) > (this.firstString.length() + 1))
        {
            byte[] bytes = readData(reader, (int)(((this.firstLength & 4294967295L) - this.firstString.length() & 4294967295L) / (2) & 4294967295L));
            this.firstData = TextEncodings.getUnicode().getString(bytes);
        }
        this.secondLength = reader.readUInt32();
        this.secondString = MiscUtils.readCString(reader);
        if (((this.secondLength & 4294967295L)) > (this.secondString.length() + 1))
        {
            byte[] bytes = readData(reader, (int)(((this.secondLength & 4294967295L) - this.secondString.length() & 4294967295L) / (2) & 4294967295L));
            this.secondData = TextEncodings.getUnicode().getString(bytes);
        }
    }

    private static byte[] readData(BinaryReader2 reader, int count)
    {
        // Reads in blocks of at most 8192 bytes and stops at the first short block, so the result
        // can be shorter than count. A count of 0 gives an empty array.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int remaining = count;
        while (remaining > 0)
        {
            int chunk = Math.min(remaining, 8192);
            byte[] part = reader.readBytes(chunk);
            buffer.write(part, 0, part.length);
            if (part.length < chunk)
            {
                break;
            }
            remaining -= chunk;
        }
        return buffer.toByteArray();
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        // The length field written here covers the string size only; the data bytes that follow
        // are not counted in it.
        writer.writeUInt32(getFirstStringSize());
        if ((getFirstStringSize() & 4294967295L) > 1)
        {
            // Text goes out in code page 1252, one byte per char, which is why getLength counts
            // the string size in characters.
            writer.writeBytes(TextEncodings.getEncoding(1252).getBytes(getFirstString()));
        }
        writer.writeByte((byte) 0);
        if (!StringExtensions.isNullOrEmpty(getFirstData()))
        {
            writer.writeBytes(TextEncodings.getUnicode().getBytes(getFirstData()));
        }
        writer.writeUInt32(getSecondStringSize());
        if ((getSecondStringSize() & 4294967295L) > 1)
        {
            writer.writeBytes(TextEncodings.getEncoding(1252).getBytes(getSecondString()));
        }
        writer.writeByte((byte) 0);
        if (!StringExtensions.isNullOrEmpty(getSecondData()))
        {
            writer.writeBytes(TextEncodings.getUnicode().getBytes(getSecondData()));
        }
    }

    @Override
    public String getDisplayName()
    {
        return StringExtensions.format("{0}{1}", new Object[] { getFirstString(), getSecondString() });
    }
}
