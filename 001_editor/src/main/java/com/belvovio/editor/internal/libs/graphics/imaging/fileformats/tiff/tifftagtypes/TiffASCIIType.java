/*
 * Holds a TIFF ASCII tag as a Java string encoded in Latin-1 and reads or writes it either inline
 * in the directory entry or out of line. The count includes one byte for the terminating null.
 * Reading and writing both choose the layout the same way: when that count exceeds the stream's
 * offset size, the entry stores an offset and the text goes to the additional data area. Otherwise
 * the text is written inline and padded to the offset size.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.offsets.OffsetSizeProvider;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.encodings.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public final class TiffASCIIType extends TiffDataType {
    private final TextEncodings latin1 = Encoding2.getEncoding("Latin1");
    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    @Override
    public long getCount() {
        // One byte for the terminating null
        long count = 1;
        if (this.text != null) {
            // The Latin-1 byte count is added before the mask, so the sum stays in the unsigned
            // 32-bit range; "ABC" gives 1 + 3 = 4.
            count = count + this.latin1.getByteCount(this.text) & 4294967295L;
        }

        return count;
    }

    public TiffASCIIType(int tagId) {
        super(tagId);
    }

    @Override
    public int getTagType() {
        return 2;
    }

    @Override
    public Object getValue() {
        return this.text;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(value instanceof String)) {
            throw new ArgumentException("Only string is supported.");
        } else {
            this.text = (String) value;
        }
    }

    @Override
    public long writeAdditionalData(TiffStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        } else {
            long written = 0L;
            // When the text fits inline, writeTagValueOrOffset has already placed it in the entry,
            // so nothing is written and 0 is returned.
            if (this.getCount() > (long) (new OffsetSizeProvider(dataStream).getOffsetSize() & 255)) {
                written = this.writeText(dataStream);
            }

            return written;
        }
    }

    @Override
    protected void readData(TiffStreamReader stream, long startPosition, long dataSize) {
        byte[] data = null;
        // A dataSize above the offset size means the entry holds an offset to the text. An offset
        // whose data would run past the stream end is ignored, and text keeps its previous value.
        if (dataSize > (long) (new OffsetSizeProvider(stream).getOffsetSize() & 255)) {
            long offset = stream.readOffset(startPosition);
            if (offset + dataSize <= stream.getLength()) {
                data = stream.readBytes(offset, dataSize);
            }
        } else {
            data = stream.readBytes(startPosition, dataSize);
        }

        // The last byte is dropped as the null terminator; a dataSize of 0, or unread data, leaves
        // text unchanged.
        if (data != null && (int) dataSize - 1 >= 0) {
            this.text = this.latin1.getString(data, 0, (int) dataSize - 1);
        }

    }

    @Override
    protected void writeTagValueOrOffset(TiffStreamWriter writer, long dataSize) {
        long count = this.getCount();
        if (count > (long) (new OffsetSizeProvider(writer).getOffsetSize() & 255)) {
            // Here dataSize is the position of the text in the additional data area, written in
            // place of the value.
            writer.writeOffset(dataSize);
        } else {
            this.writeText(writer);
        }

    }

    @Override
    protected TiffDataType createInstance() {
        return new TiffASCIIType(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType dataType) {
        TiffASCIIType copy = (TiffASCIIType) dataType;
        copy.text = this.text;
        super.copyInstanceData(dataType);
    }

    /**
     * Writes the Latin-1 bytes, then advances the position without writing. This fills the slot up
     * to at least the offset size and leaves room for the terminator. Returns the bytes covered.
     */
    private long writeText(TiffStreamWriter stream) {
        int offsetSize = new OffsetSizeProvider(stream).getOffsetSize() & 255;
        long written;
        if (this.text != null) {
            byte[] bytes = this.latin1.getBytes(this.text);
            stream.write(bytes);
            // Pad up to the offset size, always skipping at least one byte for the terminator
            int padding = MathUtils.max(1, offsetSize - bytes.length);
            // With a 4-byte offset size, "AB" gives padding max(1, 2) = 2 and returns 4. "ABCDEF"
            // gives padding 1 and returns 7, the skipped byte standing for the null.
            stream.setPosition(stream.getPosition() + (long) padding);
            written = (long) bytes.length + padding;
        } else {
            // A null text has a count of 1, so it is always inline; a whole offset-size slot is
            // skipped.
            stream.setPosition(stream.getPosition() + (long) offsetSize);
            written = offsetSize;
        }

        return written;
    }
}
