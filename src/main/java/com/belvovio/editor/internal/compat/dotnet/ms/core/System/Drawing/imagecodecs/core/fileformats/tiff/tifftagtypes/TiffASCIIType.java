/*
 * Holds a TIFF tag whose value is a string, stored as Latin-1 bytes followed by one zero
 * terminator. The count is the encoded length plus one. getDataSize, writeAdditionalData and
 * writeTagValueOrOffset all test that count against 4, so they agree on where the string goes: up
 * to 4 bytes go inline in the entry's value field, and longer strings are written separately with
 * their offset stored in the field. readData takes the same two paths, reading the 4 inline bytes
 * or seeking to the stored offset, and drops the terminator when it decodes.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * ASCII tag value.
 */
public final class TiffASCIIType extends TiffDataType {
    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    @Override
    public long getCount() {
        // Starts at 1 for the terminating zero byte, so a null string still counts as 1 and "ab"
        // gives 2 + 1 = 3.
        long result = 1;
        if (this.text != null) {
            result += Operators.castToUInt32(Encoding.getEncoding("Latin1").getByteCount(this.text), 9);
        }

        return Operators.castToUInt32(result, 10);
    }

    /**
     * Type of the tag value.
     */
    @Override
    public int getTagType() {
        return 2;
    }

    /**
     * Gets ASCII string.
     */
    @Override
    public Object getValue() {
        return this.text;
    }

    /**
     * Sets ASCII string.
     */
    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the text; any other non-String value throws.
        if (value != null && !Operators.is(value, String.class)) {
            throw new ArgumentException("Only string is supported.");
        }

        this.text = Operators.as(value, String.class);
    }

    public TiffASCIIType(int tagId) {
        super(tagId);
    }

    /**
     * Size in bytes of the data which must be written into the stream.
     */
    @Override
    public long getDataSize() {
        long result = this.getCount();
        // A count of 4 or less fits inline, so nothing extra is written: "abc" has count 4 and
        // gives 0, while "abcd" has count 5 and gives 5.
        if (Operators.castToUInt32(result, 10) <= 4) {
            result = 0;
        }

        return result;
    }

    /**
     * Writes additional data to the stream.
     */
    @Override
    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        // Only strings whose count is above 4 are written here; shorter ones are written inline by
        // writeTagValueOrOffset, and the return of 0 reports that nothing extra was written.
        if (Operators.castToUInt32(this.getCount(), 10) > 4) {
            return writeString(dataStream);
        }

        return 0;
    }

    /**
     * Writes the string if it fits into 4 bytes; otherwise, writes the offset of the additional data.
     */
    @Override
    protected void writeTagValueOrOffset(TiffStream dataStream, long offset) {
        // Uses the same threshold as getDataSize, so the field holds an offset exactly when
        // writeAdditionalData has written the string.
        if (Operators.castToUInt32(this.getCount(), 10) > 4) {
            dataStream.writeULong(offset);
        } else {
            writeString(dataStream);
        }
    }

    /**
     * Reads the tag data.
     */
    @Override
    protected void readData(TiffStream stream, long count) {
        byte[] buffer;

        // A count above 4 means the value field holds an offset: it is read, the stream seeks
        // there, and count bytes are read.
        if (Operators.castToUInt32(count, 10) > 4) {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            buffer = stream.readUByteArrayUInt32(count);
        } else {
            // An inline string fills the whole 4-byte field, so all 4 bytes are read even when
            // count is smaller.
            buffer = new byte[4];
            stream.read(buffer);
        }

        if (buffer != null) {
            // Drops the trailing terminator; a count of 0 gives -1 and leaves text unchanged.
            int length = Operators.castToInt32(count, 10) - 1;
            if (length >= 0) {
                this.text = Encoding.getEncoding("Latin1").getString(buffer, 0, length);
            }
        }
    }

    /**
     * Creates another instance of the current type.
     */
    @Override
    protected TiffDataType createInstance() {
        return new TiffASCIIType(this.getTagId());
    }

    /**
     * Performs actual data copying between instances of the same type.
     * 
     * @param destObject Object instance to copy data to.
     */
    @Override
    protected void copyInstanceData(TiffDataType destObject) {
        ((TiffASCIIType) destObject).text = this.text;
        super.copyInstanceData(destObject);
    }

    private long writeString(TiffStream dataStream) {
        long result = 0;
        if (this.text != null) {
            byte[] buffer = Encoding.getEncoding("Latin1").getBytes(this.text);
            dataStream.write(buffer);
            // Pads with zeros to at least the 4-byte field and always adds at least one zero as
            // the terminator: "ab" writes 2 bytes plus 2 zeros, and "abcd" writes 4 bytes plus 1
            // zero, matching its count of 5.
            int rest = msMath.max(1, 4 - buffer.length);
            dataStream.write(new byte[rest]);
            result = Operators.castToUInt32(Operators.castToUInt32(buffer.length, 9), 10) + Operators.castToUInt32(Operators.castToUInt32(rest, 9), 10);
        } else {
            // A null string is written as 4 zero bytes, which also fills an inline field.
            dataStream.write(new byte[4]);
            result = 4;
        }

        return Operators.castToUInt32(result, 10);
    }
}
