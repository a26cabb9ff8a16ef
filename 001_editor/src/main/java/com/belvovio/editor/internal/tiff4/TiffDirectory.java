/*
 * Builds an image-file directory from a flat entry array and writes it out with its nested EXIF
 * and GPS directories. The constructor drops any pointer entries from the main array and appends
 * SubDirectoryEntry wrappers built from the exif and gps arrays, which then sort with the rest.
 * write emits the entry count, each entry's record through writeEntryData, and the next-directory
 * offset. It then seeks to the aligned data offset and emits each value through writePadding. For
 * a SubDirectoryEntry, that value is the entire nested directory, written by its readValue.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.DirectBinaryReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.tiff.value.UnknownTagValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TiffDirectory {
    /**
     * Eight bytes: the 2-byte order mark, the 2-byte magic number and the 4-byte first-directory
     * offset that make up the header.
     */
    public static final int SIZE = 8;

    /**
     * Entries in the main array carrying either tag are discarded; a pointer entry is only
     * recreated when the matching exif or gps array is non-empty.
     */
    private static final int EXIF_POINTER_TAG = 0x00008769;
    private static final int GPS_POINTER_TAG = 0x00008825;
    private final List<TiffDataType2> entries;

    /**
     * dirs must be non-null because it is iterated, while exif and gps may be null or empty.
     * Removal loops over the array rather than the list, so taking items out of the list does not
     * disturb the iteration.
     */
    public TiffDirectory(TiffDataType2[] dirs, TiffDataType2[] exif, TiffDataType2[] gps) {
        this.entries = new List<>(ArrayHelper2.toList(dirs));
        for (TiffDataType2 entry : dirs) {
            if ((TypeHelper.toInt(entry.getTag(), 8)) == EXIF_POINTER_TAG || (TypeHelper.toInt(entry.getTag(), 8)) == GPS_POINTER_TAG) {
                this.entries.removeItem(entry);
            }
        }
        if (exif != null && exif.length > 0) {
            this.entries.addItem(new TiffDirectory.SubDirectoryEntry(exif, TypeHelper.toInt(EXIF_POINTER_TAG, 9)));
        }
        if (gps != null && gps.length > 0) {
            this.entries.addItem(new TiffDirectory.SubDirectoryEntry(gps, TypeHelper.toInt(GPS_POINTER_TAG, 9)));
        }
        // Sorting after the sub-directory entries are appended keeps them in the same order as the
        // other entries instead of leaving them at the end.
        this.entries.sort();
    }

    public int getEntryCount() {
        // The count comes from TiffOptions2.countValidTags, so it can be smaller than the list
        // size; getLength and write both rely on this count.
        return TiffOptions2.countValidTags(this.entries.toArray(new TiffDataType2[0]));
    }

    public static void writeHeader(BinaryStream stream) {
        // "II": little-endian byte order mark
        int byteOrder = 18761;
        if (TypeHelper.isInstance(stream, DirectBinaryReader.class)) {
            // "MM": big-endian byte order mark
            byteOrder = 19789;
        }
        stream.writeShort((short) byteOrder);
        // TIFF magic number
        stream.writeShort((short) 42);
        // The first directory is placed right after this offset field, e.g. position 4 after the
        // two shorts gives 4 + 4 = 8 when the header starts at zero.
        stream.writeLong(TypeHelper.toLong((TypeHelper.toLong(TypeHelper.toLong(stream.getPosition(), 11), 10) + 4L), 10));
    }

    /**
     * Each replacement goes to the first entry with an equal tag; updates whose tag is absent are
     * ignored, so the list never grows here.
     */
    public void updateEntries(TiffDataType2[] updateWith) {
        for (TiffDataType2 entry : updateWith) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                if (this.entries.get_Item(i).getTag() == entry.getTag()) {
                    this.entries.set_Item(i, entry);
                    break;
                }
            }
        }
    }

    public long getLength() {
        // 2 bytes of count, 12 per entry, 4 for the next offset; e.g. 3 counted entries give 2 +
        // 36 + 4 = 42, kept to 32 bits.
        long len = (2 + (12 * getEntryCount()) + 4L);
        return len & 0xFFFFFFFFL;
    }

    public void write(BinaryStream stream, long offset, boolean isLast) {
        // align the data offset to a 4-byte boundary
        long padding = (long) (4L - TypeHelper.toLong(TypeHelper.toLong(offset, 10) % 4L, 10));
        // E.g. offset 10 gives 10 % 4 = 2, padding 2, aligned offset 12; offset 8 gives padding 4,
        // which leaves the offset unchanged.
        if (TypeHelper.toLong(padding, 10) != 4L) {
            offset = TypeHelper.toLong(TypeHelper.toLong(offset, 10) + TypeHelper.toLong(padding, 10), 10);
        }
        stream.writeUnsignedShort(TypeHelper.toInt(getEntryCount(), 9));
        TiffDataType2[] current = this.entries.toArray(new TiffDataType2[0]);
        // The returned offset is the aligned data offset plus the unsigned value of every entry
        // that was written, and it becomes the next-directory link unless isLast.
        long nextOffset = writeEntryData(stream, current, offset);
        stream.writeLong(isLast ? 0L : nextOffset);
        // The records and link are written before the values, so the stream must jump back to the
        // aligned data offset before writePadding emits the value data.
        stream.seek(offset & 0xFFFFFFFFL, 0);
        writePadding(stream, current);
    }

    /**
     * Entries that are null, have no values or are UnknownTagValue are skipped, and their sizes do
     * not advance the offset. writePadding applies the same filter, so records and values stay in
     * step.
     */
    private static long writeEntryData(BinaryStream stream, TiffDataType2[] entries, long offset) {
        for (TiffDataType2 entry : entries) {
            if (entry != null && entry.hasValues() && !TypeHelper.isInstance(entry, UnknownTagValue.class)) {
                entry.write(stream, offset);
                offset = TypeHelper.toLong(TypeHelper.toLong(offset, 10) + TypeHelper.toLong(entry.getUnsignedValue(), 10), 10);
            }
        }
        return offset;
    }

    private static void writePadding(BinaryStream stream, TiffDataType2[] entries) {
        for (TiffDataType2 entry : entries) {
            if (entry != null && entry.hasValues() && !TypeHelper.isInstance(entry, UnknownTagValue.class)) {
                // readValue writes the entry's data and returns a length; the gap to the next
                // multiple of 4 is zero-filled, e.g. 6 gives 2 zero bytes, 8 gives none.
                long val = (4L - TypeHelper.toLong(TypeHelper.toLong(entry.readValue(stream), 10) % 4L, 10));
                if (TypeHelper.toLong(val, 10) != 4L) {
                    byte[] padding = new byte[(int) (TypeHelper.toLong(val, 10))];
                    stream.writeBytes(padding);
                }
            }
        }
    }

    /**
     * Stands in for a pointer tag in the parent directory; its value is a complete nested
     * directory of subEntries, and its reported raw value is that directory's byte length.
     */
    private static class SubDirectoryEntry extends TiffDataType2 {
        private final TiffDataType2[] subEntries;
        private final long dataLength;

        public SubDirectoryEntry(TiffDataType2[] subEntries, int tagId) {
            super(tagId);
            this.subEntries = subEntries;
            // E.g. two sub-entries with unsigned values 0 and 8 give 24 + 0 + 8, then 4 more, so
            // dataLength is 36.
            long len = TypeHelper.toLong(12, 9) * TypeHelper.toLong(TypeHelper.toLong(subEntries.length, 9), 10);
            for (TiffDataType2 subEntry : subEntries) {
                len = TypeHelper.toLong(TypeHelper.toLong(len, 10) + TypeHelper.toLong(subEntry.getUnsignedValue(), 10), 10);
            }
            // The extra 4 is only added for a non-empty array; an empty one stays at 0.
            if (TypeHelper.toLong(len, 10) > 0L) {
                len = TypeHelper.toLong(TypeHelper.toLong(len, 10) + 4L, 10);
            }
            this.dataLength = len;
        }

        @Override
        public long getCount() {
            return 1L;
        }

        @Override
        public int getDataType() {
            return 4;
        }

        @Override
        public long getRawValue() {
            return this.dataLength;
        }

        @Override
        public Object getValues() {
            throw new NotImplementedException();
        }

        @Override
        public void setValues(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long readValue(BinaryStream stream) {
            stream.writeUnsignedShort(TypeHelper.toInt(this.subEntries.length, 9));
            // The data area follows the entry table and the 2-byte terminator, e.g. position 100
            // after the count with 3 entries gives 100 + 36 + 2 = 138.
            long dataOffset = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(stream.getPosition(), 11), 10) + TypeHelper.toLong(TypeHelper.toLong(12, 9) * TypeHelper.toLong(TypeHelper.toLong(this.subEntries.length, 9), 10), 10), 10) + 2L, 10);
            TiffDirectory.writeEntryData(stream, this.subEntries, dataOffset);
            // This 2-byte zero ends the nested table and must come before the values, because
            // dataOffset above already accounts for it.
            stream.writeShort((short) 0);
            TiffDirectory.writePadding(stream, this.subEntries);
            long endOffset = getUnsignedValue();
            // Zero bytes fill any gap between getUnsignedValue and dataLength, so the bytes
            // written line up with the returned offset.
            long padding = TypeHelper.toLong(TypeHelper.toLong(endOffset, 10) - TypeHelper.toLong(this.dataLength, 10), 10);
            if (TypeHelper.toLong(padding, 10) > 0L) {
                byte[] fill = new byte[(int) (TypeHelper.toLong(padding, 10))];
                stream.writeBytes(fill);
            }
            return endOffset;
        }

        @Override
        protected void readData(BinaryStream stream, long count) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeData(BinaryStream stream, long value) {
            // The stored value is written as a single long record with no conversion.
            stream.writeLong(value);
        }

        @Override
        protected TiffDataType2 newInstance() {
            throw new NotImplementedException();
        }
    }
}
