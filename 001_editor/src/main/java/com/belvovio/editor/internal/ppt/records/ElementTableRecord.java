/*
 * Keeps a table of fixed-size elements in a byte buffer that starts with a six-byte header:
 * element count at offset 0, capacity at 2, element size at 4, and elements from offset 6. The
 * public constructor fills the header and sizes the buffer, while readPayload rebuilds both fields
 * and the buffer from a reader. readElement and writeElement move one element through a zeroed
 * eight-byte scratch buffer. An element size of 0xFFF0 is treated as four bytes everywhere through
 * getEffectiveSize.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ElementTableRecord extends ByteDataRecord {
    private int elementCount;
    private int elementSize;

    public ElementTableRecord(int recordType, int elementCount, int elementSize) {
        // Example: 3 elements of size 2 give 6 + 3 * 2 = 12 bytes, and a size of 0xFFF0 counts as
        // 4 bytes per element.
        super(recordType, 6 + ((elementCount & 0xFFFF) * (((elementSize & 0xFFFF) != 0xFFF0) ? (elementSize & 0xFFFF) : 4)));

        this.elementCount = elementCount;
        this.elementSize = elementSize;

        BinaryConverter.writeShort(getData(), 0, (elementCount & 0xFFFF));

        // Capacity is computed as an unsigned 16-bit value
        int capacity = 4;
        // Capacity doubles from 4 until it reaches the count, so a count of 5 gives 8 and a count
        // of 3 stays at 4.
        while ((capacity & 0xFFFF) < (elementCount & 0xFFFF)) {
            capacity = (capacity & 0xFFFF) * 2 & 0xFFFF;
        }
        BinaryConverter.writeShort(getData(), 2, MiscUtils.unsignedInt(capacity) & 0xFFFF);
        BinaryConverter.writeShort(getData(), 4, MiscUtils.unsignedInt(elementSize) & 0xFFFF);
    }

    public final int getElementCount() {
        return elementCount;
    }

    public final int getElementSize() {
        return elementSize;
    }

    public final long readElement(int index) {
        if (index < 0 || index >= (getElementCount() & 0xFFFF)) throw new ArgumentOutOfRangeException("index");

        // Only sizes 1 to 8, or the 0xFFF0 marker, fit the eight-byte scratch buffer used below.
        if (!(((getElementSize() & 0xFFFF) >= 1 && (getElementSize() & 0xFFFF) <= 8) || (getElementSize() == 0xFFF0)))
            throw new InvalidOperationException(StringHelper.format("Size of element is {0}, but should be between 1 and 8 or 0xFFF0.", new Object[]{elementSize}));

        int effectiveSize = getEffectiveSize();
        byte[] buffer = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        // The element's bytes go to the start of a zeroed buffer, so the bytes past the element
        // width stay zero when the long is read.
        System.arraycopy(getData(), 6 + index * (effectiveSize & 0xFFFF), buffer, 0, effectiveSize & 0xFFFF);

        return TypeHelper.toLongChecked(BinaryConverter.readLong(buffer), 11);
    }

    public final void writeElement(int index, long value) {
        if (index < 0 || index >= (getElementCount() & 0xFFFF)) throw new ArgumentOutOfRangeException("index");

        if (!(((getElementSize() & 0xFFFF) >= 1 && (getElementSize() & 0xFFFF) <= 8) || (getElementSize() == 0xFFF0)))
            throw new InvalidOperationException(StringHelper.format("Size of element is {0}, but should be between 1 and 8 or 0xFFF0.", new Object[]{elementSize}));

        int effectiveSize = getEffectiveSize();
        byte[] buffer = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        // Only the first effectiveSize bytes of the encoded value are copied into the table, so
        // bytes of value beyond the element width are dropped.
        BinaryConverter.writeLong(buffer, 0, value);

        System.arraycopy(buffer, 0, getData(), 6 + index * (effectiveSize & 0xFFFF), effectiveSize & 0xFFFF);
    }

    /**
     * Returns a fresh copy of one element's raw bytes, effectiveSize long; the only bound on index
     * comes from the array copy.
     */
    public final byte[] getElementBytes(int index) {
        int effectiveSize = getEffectiveSize();
        byte[] buffer = new byte[effectiveSize & 0xFFFF];

        System.arraycopy(this.getData(), 6 + index * (effectiveSize & 0xFFFF), buffer, 0, effectiveSize & 0xFFFF);

        return buffer;
    }

    /**
     * A reserved length of 0 leaves the buffer empty, which makes readPayload return at once; any
     * other length gets six more bytes for the header.
     */
    ElementTableRecord(int recordType, int reservedLength) {
        super(recordType, reservedLength == 0 ? reservedLength : reservedLength + 6);
    }

    @Override
    void readPayload(BinaryReader2 reader) {
        if (getDataLength() == 0)
            return;

        // The header is read first because count and size decide how many element bytes follow;
        // the capacity at offset 2 is not kept in a field.
        reader.read(getData(), 0, 6);
        elementCount = BinaryConverter.readUnsignedShort(getData(), 0) & 0xFFFF;
        elementSize = BinaryConverter.readUnsignedShort(getData(), 4) & 0xFFFF;
        // The buffer is resized to the exact table size before the element bytes are read into it
        // at offset 6.
        resize(6 + (elementCount & 0xFFFF) * (getEffectiveSize() & 0xFFFF));
        reader.read(getData(), 6, (elementCount & 0xFFFF) * (getEffectiveSize() & 0xFFFF));
    }

    private int getEffectiveSize() {
        return (getElementSize() & 0xFFFF) != 0xFFF0 ? getElementSize() : 4;
    }
}
