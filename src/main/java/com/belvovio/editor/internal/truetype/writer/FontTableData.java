/*
 * Mutable record of header values that TrueTypeFontBuilder.buildFont fills alongside the bytes it
 * writes. writeTo emits the fields in declaration order, with each name array guarded by its
 * length slot.
 */
package com.belvovio.editor.internal.truetype.writer;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FontTableData {
    public long length;

    public long offset;

    public long checksum;

    public long timestamp;

    public byte[] data;

    public byte format;

    public byte layout;

    public long modified;

    public int unitsPerEm;

    public int indexToLocFormat;

    public long[] bounds;

    public long[] metrics;

    public long maxSize;

    public long[] lengths;

    /**
     * buildFont sets slots 15, 18, 21, 24, 27 and 28 to zero, slots 16, 19, 22 and 25 to name
     * lengths, and slots 17, 20, 23 and 26 to the matching name bytes.
     */
    public int cachedSlot15;

    public int cachedSlot16;

    public byte[] cachedSlot17;

    public int cachedSlot18;

    public int cachedSlot19;

    public byte[] cachedSlot20;

    public int cachedSlot21;

    public int cachedSlot22;

    public byte[] cachedSlot23;

    public int cachedSlot24;

    public int cachedSlot25;

    public byte[] cachedSlot26;

    public int cachedSlot27;

    public int cachedSlot28;

    /**
     * Writes the fields to the given writer; each byte array follows its length only when that length is non-zero.
     */
    public void writeTo(BinaryWriter writer) {
        // Each call selects the write overload for the field's static type (long, int, byte or
        // byte[]), so changing a field's type changes what is emitted.
        writer.write(length);
        writer.write(offset);
        writer.write(checksum);
        writer.write(timestamp);
        writer.write(data);
        writer.write(format);
        writer.write(layout);
        writer.write(modified);
        writer.write(unitsPerEm);
        writer.write(indexToLocFormat);

        // Write bounds
        for (long value : bounds) {
            // bounds, metrics and lengths must all be non-null before this runs, since iterating a
            // null array throws NullPointerException.
            writer.write(value);
        }

        // Write metrics
        for (long value : metrics) {
            writer.write(value);
        }

        writer.write(maxSize);

        // Write lengths
        for (long value : lengths) {
            writer.write(value);
        }

        // Write cached slots
        writer.write(cachedSlot15);
        writer.write(cachedSlot16);
        // Only the low 16 bits of the length are tested, matching the 16-bit length buildFont
        // writes. A length of 65536 therefore skips its array.
        if ((cachedSlot16 & 65535) != 0) {
            writer.write(cachedSlot17);
        }

        writer.write(cachedSlot18);
        writer.write(cachedSlot19);
        if ((cachedSlot19 & 65535) != 0) {
            writer.write(cachedSlot20);
        }

        writer.write(cachedSlot21);
        writer.write(cachedSlot22);
        if ((cachedSlot22 & 65535) != 0) {
            writer.write(cachedSlot23);
        }

        writer.write(cachedSlot24);
        writer.write(cachedSlot25);
        if ((cachedSlot25 & 65535) != 0) {
            writer.write(cachedSlot26);
        }

        writer.write(cachedSlot27);
        writer.write(cachedSlot28);
    }
}
