/*
 * Holds a TIFF ASCII tag value as a string and converts it to and from the Latin-1 bytes of a
 * directory entry. The byte count includes a terminating zero, and that count decides where the
 * text goes. Up to 4 bytes sit inline in the entry's value field. Longer text is stored elsewhere,
 * and the entry holds a 32-bit offset. readValue, writeValue and getDataSize all apply this 4-byte
 * threshold through getCount, so getCount and writeExternal must agree on sizes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

public final class AsciiTagValue extends TiffDataType2 {
    // Fields
    private String text;
    // Properties

    /**
     * Gets a string value.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets a string value.
     */
    public void setText(String value) {
        this.text = value;
    }

    @Override
    public long getCount() {
        // Starts at 1 for the terminating zero, so null text gives 1 and "abc" gives 4.
        long count = 1L;
        if (this.text != null) {
            count = TypeHelper.toLong(TypeHelper.toLong(count, 10) + TypeHelper.toLong(TypeHelper.toLong(TextEncoding.forName("Latin1").getByteCount(this.text), 9), 10), 10);
        }
        return count;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public long getValueOffset() {
        long size = this.getCount();
        // Values of 4 bytes or less live inline, so no out-of-line size is reported: "abc" (count
        // 4) gives 0, "abcd" (count 5) gives 5.
        if (TypeHelper.toLong(size, 10) <= 4)
            size = 0L;
        return size;
    }

    /**
     * Gets or sets text value.
     */
    @Override
    public Object getValue() {
        return this.text;
    }

    /**
     * Gets or sets text value.
     */
    @Override
    public void setValue(Object value) {

        // Null is accepted and clears the text; any other non-string type is rejected.
        if (value != null && !TypeHelper.isOfType(value, String.class)) {
            throw new ArgumentException("Only string is supported.");
        }

        this.text = TypeHelper.<String>cast(value, String.class);
    }

    // Methods 
    @Override
    protected void readValue(ByteSource stream, long count) {
        long size = count;
        byte[] data = null;
        if (TypeHelper.toLong(size, 10) > 4) {
            // The entry field holds a 32-bit offset; masking keeps only its low 32 bits before
            // seeking to the text.
            stream.seek(stream.readUInt32() & 0x00FFFFFFFFL, 0);
            data = stream.readBytes(size);
        } else {
            // Inline values occupy the whole 4-byte field, so all 4 bytes are consumed even when
            // count is smaller.
            data = new byte[4];
            stream.readFully(data);
        }
        if (data != null) {
            // Drops the terminating zero, so count 4 decodes 3 characters; a count of 0 gives -1
            // and the previous text is kept.
            int charCount = TypeHelper.toInt(size, 10) - 1;
            if (charCount >= 0) {
                this.text = TextEncoding.forName("Latin1").getString(data, 0, charCount);
            }
        }
    }

    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long size = 0;
        // Only text longer than 4 bytes is written to the data stream; the size returned is what
        // writeExternal reports.
        if (TypeHelper.toLong(this.getCount(), 10) > 4)
            size = this.writeExternal(dataStream);
        return size;
    }

    @Override
    protected void writeValue(ByteSource stream, long startOffset) {
        // Out-of-line text gets the offset where its data starts; short text is written straight
        // into the field.
        if (TypeHelper.toLong(this.getCount(), 10) > 4)
            stream.writeUInt32(startOffset);
        else
            this.writeExternal(stream);
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new AsciiTagValue(this.getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 target) {
        ((AsciiTagValue) target).text = this.text;
        super.copyTagTo(target);
    }

    private long writeExternal(ByteSource stream) {
        long writenCount = 0;
        if (this.text != null) {
            byte[] data = TextEncoding.forName("Latin1").getBytes(this.text);
            stream.writeBytes(data);
            // Pads with zeros to at least 4 bytes and always adds at least one terminator: "ab"
            // gets 2 pad bytes (total 4), "abcdef" gets 1 (total 7), matching getCount.
            int paddingSize = ExtendedMath.max(1, 4 - data.length);
            // padding
            stream.writeBytes(new byte[paddingSize]);
            writenCount = TypeHelper.toLong(
                    TypeHelper.toLong(TypeHelper.toLong(data.length, 9), 10)
                            + TypeHelper.toLong(TypeHelper.toLong(paddingSize, 9), 10), 10);
        } else {
            // Null text has count 1, so it is inline and fills the 4-byte field with zeros.
            stream.writeBytes(new byte[4]);
            writenCount = 4;
        }
        return writenCount;
    }

    // Constructors 
    public AsciiTagValue(int tag)
    {
        super(tag);
    }
}
