/*
 * Stores a text-drawing record: an offset, a string length, a buffer length and a raw data array
 * that setData splits into decoded text and a byte buffer. Both lengths must be set before
 * setData, because setData checks them against the array and uses them to cut it. The first
 * stringLength bytes are decoded as text and the next bufferLength bytes are copied into a new
 * array. Equality and hashing cover the stored numbers, the raw array and both derived values.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextRecord4 extends EmfSimpleRecord {
    private long offset;

    public final long getOffset18() {
        return this.offset;
    }

    public final void setOffset16(long value) {
        this.offset = value;
    }

    private long stringLength;

    public final long getStringLength() {
        return this.stringLength;
    }

    public final void setStringLength(long value) {
        this.stringLength = value;
    }

    private long bufferLength;

    public final long getBufferLength() {
        return this.bufferLength;
    }

    public final void setBufferLength(long value) {
        this.bufferLength = value;
    }

    // holds the encoded text followed by the buffer bytes
    private byte[] dataBytes;

    public final byte[] getData() {
        return this.dataBytes;
    }

    public final void setData(byte[] value) {
        // Worked check: with a 10-byte array, stringLength 4 and bufferLength 6 pass, while
        // bufferLength 7 fails because 7 > 10 - 4; a null array fails here with a
        // NullPointerException.
        long available = value.length;
        // The buffer limit is written as a subtraction rather than stringLength + bufferLength so
        // a huge pair of lengths cannot overflow and slip past the check; passing it also keeps
        // both int casts below within the array size.
        if (this.stringLength < 0 || this.bufferLength < 0
                || this.stringLength > available
                || this.bufferLength > available - this.stringLength) {
            // The exception is thrown before any field changes, so a rejected array leaves the
            // previous data, text and buffer in place.
            throw new IllegalArgumentException("Text and buffer lengths exceed the record data length.");
        }

        this.dataBytes = value;

        // Decode the leading text
        this.text = TextEncodings.getEncoding().getString(dataBytes, 0, (int) this.stringLength);

        // copy the bytes that follow the text
        byte[] buffer = new byte[(int) this.bufferLength];
        // Copies the bytes from index stringLength up to stringLength + bufferLength - 1 into the
        // new array; with bufferLength 0 the buffer stays empty.
        BufferCopy.copyArrays(ArrayHelper2.wrap(dataBytes), (int) this.stringLength, ArrayHelper2.wrap(buffer), 0, (int) this.bufferLength);
        this.decodedBytes = buffer;
    }

    private String text;

    private byte[] decodedBytes;

    public TextRecord4(EmfRecord2 hdr) {
        super(hdr);
    }

    protected final boolean equalsFields(TextRecord4 other) {
        return super.matchesFields(other)
                && this.offset == other.offset
                && this.stringLength == other.stringLength
                && this.bufferLength == other.bufferLength
                && DrawingUtils.arraysEqual(this.dataBytes, other.dataBytes)
                && StringHelper.areEqual(this.text, other.text)
                && DrawingUtils.arraysEqual(this.decodedBytes, other.decodedBytes);
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((TextRecord4) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ (int) this.offset;
        result = (result * 397) ^ (int) this.stringLength;
        result = (result * 397) ^ (int) this.bufferLength;
        result = (result * 397) ^ ((dataBytes != null) ? ArrayHelper2.wrap(dataBytes).hashCode() : 0);
        result = (result * 397) ^ ((text != null) ? text.hashCode() : 0);
        result = (result * 397) ^ ((decodedBytes != null) ? ArrayHelper2.wrap(decodedBytes).hashCode() : 0);
        return result;
    }
}
