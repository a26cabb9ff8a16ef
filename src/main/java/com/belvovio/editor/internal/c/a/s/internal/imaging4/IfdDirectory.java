/*
 * Builds and writes one TIFF image file directory of tag entries, nesting Exif and GPS entries as
 * sub-directories. The constructor merges and sorts the entries; writeHeader writes the file
 * header, and write emits the entry count, the entry records, the next-directory offset and then
 * the out-of-line data. Null entries, entries without values and UnknownTagEntry instances are
 * skipped when values and data are written.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.ItemCounter;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UnknownTagEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Represents an IFD Directory.
 */
public class IfdDirectory {
    private final List<TiffDataType2> entries;

    public IfdDirectory(TiffDataType2[] entries, TiffDataType2[] exifIfdEntries, TiffDataType2[] gpsIfdEntries,
                        TiffDataType2[] unknownEntries) {
        // Works on a list built from the array; the loop below iterates the original array while
        // removing from this list.
        this.entries = new List<>(ArrayHelper2.toList(entries));

        for (TiffDataType2 e : entries) {
            // Tags 0x8769, 0x8825 and 0x02BC are dropped from the list; the first two are re-added
            // below as sub-directory entries only when their arrays are non-empty.
            if ((e.getTag() & 0xffff) == 0x8769 || (e.getTag() & 0xffff) == 0x8825 || (e.getTag() & 0xffff) == 0x02BC) {
                this.entries.removeItem(e);
            }
        }

        if (exifIfdEntries != null && exifIfdEntries.length > 0) {
            this.entries.addItem(new SubDirectoryEntry(exifIfdEntries, 0x8769));
        }

        if (gpsIfdEntries != null && gpsIfdEntries.length > 0) {
            this.entries.addItem(new SubDirectoryEntry(gpsIfdEntries, 0x8825));
        }

        if (unknownEntries != null && unknownEntries.length > 0) {
            for (TiffDataType2 ue : unknownEntries) {
                this.entries.addItem(ue);
            }
        }

        // Sorted once here; replaceEntries does not re-sort, so swapped entries keep their slot.
        this.entries.sort();
    }

    public final int getEntryCount() {
        TiffDataType2[] processedEntries = entries.toArray(new TiffDataType2[]{});
        return ItemCounter.countMatching(processedEntries);
    }

    public static void writeHeader(BinaryWriter writer) {
        // Just write TIFF header; LSB-MSB byte order
        int value = 0x4949;
        // Use MSB-LSB byte order for this writer type
        if (TypeHelper.isInstance2(writer, BigEndianWriter.class)) {
            value = 0x4D4D;
        }

        writer.writeShort((short) value);
        writer.writeShort((short) 42);
        // The first directory offset points 4 bytes past the current position, so a header started
        // at 0 gives 8.
        writer.writeLong(writer.getPosition() + 4L & 0xffffffffL); // Next IFD offset
    }

    public final void replaceEntries(TiffDataType2[] entries) {
        // Each new entry replaces only the first entry with an equal tag; a tag not already
        // present is ignored, not added.
        for (TiffDataType2 entry : entries) {
            for (int i = 0; i < this.entries.size(); i++) {
                if (this.entries.get_Item(i).getTag() == entry.getTag()) {
                    this.entries.set_Item(i, entry);
                    break;
                }
            }
        }
    }

    public final long getByteSize() {
        // Count field (2 bytes) plus 12 bytes per entry plus the 4-byte next offset, e.g. 10
        // entries give 126.
        return getEntryCount() * 12L + 2L + 4L;
    }

    public final void write(BinaryWriter writer, long valueOffset, boolean isLastIfd) {
        long startPos = valueOffset;
        // Rounds the value area up to a multiple of 4: an offset of 125 gives 3 and start 128,
        // while 128 gives 4 and stays unchanged.
        long alignment = 4L - valueOffset % 4L;
        if (alignment != 4L) {
            startPos += alignment;
        }
        long nextIfdOffset;

        // num directory entries
        writer.writeUInt16(getEntryCount() & 0xffff);

        TiffDataType2[] processedEntries = entries.toArray(new TiffDataType2[]{});
        // Entry records point into the value area from startPos; the returned offset, just past
        // all their data, becomes the next directory offset.
        nextIfdOffset = writeValues(writer, processedEntries, startPos);

        // Offset of next IFD
        writer.writeLong(isLastIfd ? 0L : nextIfdOffset & 0xffffffffL);

        // After the records, the writer jumps to the value area to write the data each record
        // points to.
        writer.seek(startPos);

        writePadding(writer, processedEntries);
    }

    private static long writeValues(BinaryWriter writer, TiffDataType2[] entries, long nextIfdOffset) {
        for (TiffDataType2 e : entries) {
            if (e != null && e.hasValues() && !TypeHelper.isInstance2(e, UnknownTagEntry.class)) {
                e.write(writer, nextIfdOffset);
                nextIfdOffset += e.getByteSize() & 0xffffffffL;
            }
        }
        return nextIfdOffset;
    }

    private static void writePadding(BinaryWriter writer, TiffDataType2[] entries) {
        for (TiffDataType2 e : entries) {
            if (e != null && e.hasValues() && !TypeHelper.isInstance2(e, UnknownTagEntry.class)) {
                // Pads each entry's data to 4 bytes: 6 written bytes add 2 zero bytes, 8 add none.
                long remainder = 4L - (e.writeData(writer) % 4L);
                if (remainder != 4L) {
                    writer.writeBytes(new byte[(int) remainder]);
                }
            }
        }
    }

    /**
     * Nested directory stored as one parent entry of type 4 and count 1 whose value is the offset
     * of its own entry list.
     */
    private static class SubDirectoryEntry extends TiffDataType2 {
        public SubDirectoryEntry(TiffDataType2[] subIfdEntries, int type) {
            super(type);
            this.children = subIfdEntries;
            long byteSize = 0;
            for (TiffDataType2 e : subIfdEntries) {
                if (e != null && e.hasValues() && !TypeHelper.isInstance2(e, UnknownTagEntry.class)) {
                    byteSize = (byteSize & 0xffffffffL) + (e.getByteSize() & 0xffffffffL) & 0xffffffffL;
                    this.count++;
                }
            }

            // Size is child data plus 12 per counted child plus 4 when non-zero; two children with
            // 8 bytes of data give 8 + 24 + 4 = 36.
            byteSize = (byteSize & 0xffffffffL) + (12L * (this.count & 0xffffffffL) & 0xffffffffL) & 0xffffffffL;
            if ((byteSize & 0xffffffffL) > 0) {
                byteSize = (byteSize & 0xffffffffL) + 4L & 0xffffffffL;
            }

            this.dataSize = byteSize;
        }

        private long count;

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public int getType() {
            return 4;
        }

        private final long dataSize;

        @Override
        public long getDataSize() {
            return this.dataSize;
        }

        private final TiffDataType2[] children;

        @Override
        public Object getValue() {
            throw new NotImplementedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long writeData(BinaryWriter writer) {
            writer.writeUInt16((int) (this.count & 0xffffL));
            // Child data starts past the child records and the 2-byte zero field written after
            // them.
            long nextIfdOffset = writer.getPosition() + (12L * (this.count & 0xffffffffL) & 0xffffffffL) + 2L;
            writeValues(writer, this.children, nextIfdOffset);

            writer.writeShort((short) 0);

            writePadding(writer, this.children);
            long byteSize = getByteSize() & 0xffffffffL;
            // Any gap between getByteSize and the precomputed dataSize is filled with zero bytes.
            long padding = byteSize - (this.dataSize & 0xffffffffL);
            if (padding > 0) {
                writer.writeBytes(new byte[(int) padding]);
            }

            return byteSize;
        }

        @Override
        protected void readValues(BinaryReader2 reader, long count, long byteSize) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeBody(BinaryWriter writer, long offset) {
            writer.writeLong(offset & 0xffffffffL);
        }

        @Override
        protected TiffDataType2 createCopy() {
            throw new NotImplementedException();
        }
    }
}
