/*
 * Holds a tag value as text, stored as Latin-1 bytes plus a zero terminator, with data type 2.
 * getCount gives the stored length, and getSize and the write methods use it to choose between the
 * 4-byte value field and an out-of-line block. readData reads either form back and drops the final
 * byte, and writeText encodes and pads the text for both paths.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class StringValue extends TiffTagEntry
{
    public String getText() {
        return text;
    }

    private String text;

    public StringValue( int tagId)
    {
        super(tagId);
    }

    // Latin-1 byte count plus the terminating zero byte
    @Override
    public long getCount()
    {
        // Null text still counts 1 for the terminator, while "AB" gives 1 + 2 = 3.
        long count = 1;
        if (text != null) {
            count = TypeConverter.toLong(TypeConverter.toLong(count, 10) + TypeConverter.toLong(TypeConverter.toLong(TextEncoding.forName("Latin1").getByteCount(text), 9), 10), 10);
        }
        return count;
    }

    @Override
    public int getDataType()
    {
        return 2;
    }

    @Override
    public long getSize()
    {
        long count = getCount();
        // Counts of up to 4 fit inline and report 0: "ABC" has count 4 and size 0, while "ABCD"
        // has count 5 and size 5.
        return (TypeConverter.toLong(count, 10) > 4 ? count : 0);
    }

    @Override
    public Object getValue()
    {
        return text;
    }

    @Override
    public void setValue( Object value)
    {
        // Null clears the text; any object that is not a String raises ArgumentException.
        if ((value != null) && !TypeConverter.isOfType(value, String.class))
        {
            throw new ArgumentException("Only string is supported.");
        }
        text = TypeConverter.castTo(value, String.class);
    }

    @Override
    protected void readData( TiffDataStream dataStream, long size)
    {
        byte[] bytes = null;
        // Size is the stored count including the terminator; above 4 the field holds an offset,
        // and otherwise all 4 field bytes are read.
        if (TypeConverter.toLong(size, 10) > 4)
        {
            dataStream.seek(TypeConverter.toInt(dataStream.readUInt32(), 10), 0);
            bytes = dataStream.readBytes(size);
        }
        else
        {
            bytes = new byte[4];
            dataStream.readFully(bytes);
        }
        if (bytes != null)
        {
            // Decodes only size - 1 bytes, leaving out the terminator; a size of 0 gives -1 and
            // leaves text unchanged.
            final int length = TypeConverter.toIntExact(size, 10) - 1;
            if (length >= 0)
            {
                this.text = TextEncoding.forName("Latin1").getString(bytes, 0, length);
            }
        }
    }

    // Writes the value out of line when it does not fit the entry; returns the bytes written
    @Override
    public long readOffset( TiffDataStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long size = 0L;
        // This uses the same limit as getSize, so the returned byte count, 5 for "ABCD", equals
        // the size the entry reports.
        if (TypeConverter.toLong(getCount(), 10) > (long)4)
        {
            size = writeText(dataStream);
        }
        return size;
    }

    @Override
    protected void writeData( TiffDataStream dataStream,  long offset)
    {
        // A count above 4 puts only the offset in the field; otherwise the text and its padding
        // fill the field directly.
        if (TypeConverter.toLong(getCount(), 10) > (long)4)
        {
            dataStream.writeUInt32(offset);
        }
        else
        {
            writeText(dataStream);
        }
    }

    @Override
    protected TiffTagEntry newInstance()
    {
        return new StringValue(getTagId());
    }

    /**
     * Sharing the reference is enough because Java strings are immutable.
     */
    @Override
    protected void copyTo( TiffTagEntry target)
    {
        ((StringValue)target).text = text;
        super.copyTo(target);
    }

    // Writes the Latin-1 bytes padded with zeros to at least 4 bytes, always with a terminator
    private long writeText( TiffDataStream dataStream)
    {
        long offset = 0L;
        if (text != null)
        {
            byte[] bytes = TextEncoding.forName("Latin1").getBytes(text);
            dataStream.writeBytes(bytes);
            // "AB" gets 2 zeros, making 4 bytes, while "ABCDEFG" gets 1, making 8, which equals
            // its count.
            int padding = MathHelper.max(1,(4 - bytes.length));
            dataStream.writeBytes(new byte[ padding]);
            offset = TypeConverter.toLong(TypeConverter.toLong(TypeConverter.toLong(bytes.length, 9), 10) + TypeConverter.toLong(TypeConverter.toLong(padding, 9), 10), 10);
        }
        else
        {
            // Null text writes an empty 4-byte field and reports 4.
            dataStream.writeBytes(new byte[4]);
            offset = 4L;
        }
        return offset;
    } }
