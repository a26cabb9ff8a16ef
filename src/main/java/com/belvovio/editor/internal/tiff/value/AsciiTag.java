/*
 * Holds a TIFF ASCII tag value as a Java string and moves it to and from a BinaryStream as Latin-1
 * bytes with a terminating NUL. The count from getCount decides the layout: up to 4 bytes sit in
 * the entry's 4-byte field, and longer text is placed elsewhere with only its offset in the entry.
 * writeData writes the entry field, readValue writes the out-of-line bytes, and readData reads
 * either form back.
 */
package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public final class AsciiTag extends TiffDataType2 {
    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AsciiTag(int tagId) {
        super(tagId);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long getCount() {
        // one byte for the terminating NUL
        long count = 1;
        if (this.text != null) {
            // Example: "Hello" is 5 Latin-1 bytes, so the count is 6; a null text keeps the count
            // at 1 for the NUL alone.
            count = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(count), 10) + TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(TextEncodings.getEncoding("Latin1").getByteCount(this.text)), 9)), 10)), 10);
        }
        return count;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public int getDataType() {
        return 2;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long getRawValue() {
        long count = getCount();
        // Counts of 4 or less report 0 so the value is treated as inline; "ABC" has count 4 and
        // gives 0, while "Hello" gives 6.
        if (TypeHelper.toUInt32(Long.valueOf(count), 10) <= 4) {
            count = 0;
        }
        return count;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public Object getValues() {
        return this.text;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public void setValues(Object obj) {
        // Null is accepted and clears the text; any non-string value is rejected.
        if (obj != null && !TypeHelper.isInstanceOf(obj, String.class)) {
            throw new ArgumentException("Only string is supported.");
        }
        this.text = TypeHelper.asType(obj, String.class);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void readData(BinaryStream binaryStream, long count) {
        byte[] bytes;
        if (TypeHelper.toUInt32(Long.valueOf(count), 10) > 4) {
            // values longer than 4 bytes are stored at an offset
            binaryStream.seek(binaryStream.readLong() & 4294967295L, 0);
            bytes = binaryStream.readBytes(count);
        } else {
            // Inline values occupy the full 4-byte field, so all 4 bytes are read even when the
            // count is smaller.
            byte[] buffer = new byte[4];
            binaryStream.readBytes(buffer);
            bytes = buffer;
        }
        if (bytes != null) {
            // Drops the terminating NUL: a count of 3 read as "AB" plus NUL gives length 2 and the
            // text "AB"; a count of 0 gives -1 and leaves the text unchanged.
            int length = TypeHelper.toInt32(Long.valueOf(count), 10) - 1;
            if (length >= 0) {
                this.text = TextEncodings.getEncoding("Latin1").getString(bytes, 0, length);
            }
        }
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long readValue(BinaryStream binaryStream) {
        long written = 0;
        if (binaryStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Only out-of-line text is written here, and its byte count is returned; inline text goes
        // out through writeData, so this returns 0 for counts up to 4.
        if (TypeHelper.toUInt32(Long.valueOf(getCount()), 10) > 4) {
            written = writeText(binaryStream);
        }
        return written;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void writeData(BinaryStream binaryStream, long offset) {
        if (TypeHelper.toUInt32(Long.valueOf(getCount()), 10) > 4) {
            binaryStream.writeLong(offset);
        } else {
            writeText(binaryStream);
        }
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected TiffDataType2 newInstance() {
        return new AsciiTag(getTagId());
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void copyTo(TiffDataType2 target) {
        ((AsciiTag) target).text = this.text;
        super.copyTo(target);
    }

    private long writeText(BinaryStream binaryStream) {
        long written;
        if (this.text != null) {
            byte[] bytes = TextEncodings.getEncoding("Latin1").getBytes(this.text);
            binaryStream.writeBytes(bytes);
            // NUL-terminate and pad the value to at least 4 bytes
            byte[] padding = new byte[MathUtils.max(1, 4 - bytes.length)];
            binaryStream.writeBytes(padding);
            // The result is the total written: "AB" gives 2 plus 2 padding bytes for 4, and
            // "Hello" gives 5 plus 1 for 6, which matches getCount.
            written = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(bytes.length), 9)), 10) + TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(padding.length), 9)), 10)), 10);
        } else {
            // A null text still fills the 4-byte entry field with zeros.
            binaryStream.writeBytes(new byte[4]);
            written = 4;
        }
        return written;
    }
}
