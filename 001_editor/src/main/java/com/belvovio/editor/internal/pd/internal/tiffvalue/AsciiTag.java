/*
 * Holds a text value for a TIFF ASCII field (type code 2), stored as Latin-1 bytes plus a zero
 * terminator. When the encoded value fits the entry's 4-byte value field, writeTagValueOrOffset
 * writes it there and getDataSize reports 0. Otherwise that field receives an offset, and
 * writeAdditionalData writes the text; both paths go through writeTextData. readData reverses the
 * choice using the same 4-byte limit.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public final class AsciiTag extends TiffDataType2 {
    public AsciiTag(int tagId)
    {
        super(tagId);
    }

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value)
    {
        text = value;
    }

    @Override
    public long getCount() {
        // One byte for the terminating null character.
        long count = 1L;
        // Adds the Latin-1 byte count, masked to an unsigned 32-bit value: "abc" gives 3 + 1 = 4.
        if (text != null)
        {
            count = (count & 0xffffffffL) + (TextEncoding.getEncoding("Latin1").getByteCount(text) & 0xffffffffL);
            count = count & 0xffffffffL;
        }
        return count;
    }

    @Override
    public int getTagType() {
        return 2;
    }

    @Override
    public long getDataSize() {
        long count = getCount();
        // A count of up to 4 fits inline, so nothing goes out of line: "abc" gives 0 and "abcd"
        // gives 5.
        if ((count & 0xffffffffL) <= 4)
        {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getValue() {
        return text;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(value instanceof String))
        {
            throw new ArgumentException("Only string is supported.");
        }
        this.text = (String)value;
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0L;
        // Uses the same limit as getDataSize, so this writes exactly the bytes reported there, or
        // nothing when the text was written inline.
        if ((this.getCount()& 0xffffffffL) > 4L)
        {
            additionalDataSize = writeTextData(dataStream);
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        byte[] bytes = null;
        if (dataSize > 4)
        {
            long dataOffset = reader.readLong(previousOffset);

            // If the data would run past the reader's end, bytes stays null and text keeps its old
            // value.
            if ((dataOffset + dataSize) <= reader.getLength())
            {
                bytes = reader.readBytes(dataOffset, dataSize);
            }
        }
        else
        {
            bytes = reader.readBytes(previousOffset, 4);
        }
        if (bytes != null)
        {
            // Remove the terminator symbol from the end of the string.
            int length = (int)dataSize - 1;
            // A dataSize of 0 gives -1 and leaves text unchanged; a dataSize of 3 decodes the
            // first 2 of the 4 bytes read.
            if (length >= 0)
            {
                text = TextEncoding.getEncoding("Latin1").getString(bytes, 0, length);
            }
        }
    }

    @Override
    protected void writeTagValueOrOffset(DataWriter writer, long offset) {
        if ((getCount() & 0xffffffffL) > 4)
        {
            writer.writeLong(offset & 0xffffffffL);
        }
        else
        {
            writeTextData(writer);
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new AsciiTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((AsciiTag)tag2).text = this.text;
        super.copyInstanceData(tag2);
    }

    private long writeTextData(DataWriter writer) {
        long byte_count;
        if (text != null)
        {

            byte[] bytes = TextEncoding.getEncoding("Latin1").getBytes(text);
            writer.writeBytes(bytes);
            // At least one zero byte is always written as the terminator, and short values are
            // padded to 4 bytes: "ab" writes 2 + 2 bytes, and "abcdef" writes 6 + 1 = 7, which
            // matches getCount.
            int paddingSize = ExtendedMath.max(1, 4 - bytes.length);
            writer.writeBytes(new byte[paddingSize]);
            byte_count = (long) bytes.length + paddingSize;
        }
        else
        {
            // A null text still fills the inline field with 4 zero bytes.
            writer.writeBytes(new byte[4]);
            byte_count = 4L;
        }
        return byte_count;
    }
}
