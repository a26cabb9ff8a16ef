/*
 * Builds and writes one TIFF image file directory. The constructor copies the tag list and drops
 * any EXIF or GPS pointer tags. In their place it adds nested SubIfdEntry directories built from
 * the separate EXIF and GPS arrays, then sorts the entries. writeHeader emits the file header,
 * getIfdLength sizes the directory table, and write emits the count, the records, the
 * next-directory pointer and then each entry's out-of-line data. writeEntryData assigns the data
 * offsets and writePadding later writes the data, and both walk the same filtered entries in the
 * same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.UndefinedTagEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class TiffIfdWriter {
    public static final int TYPE_CODE = 0x08;
    private final ObjectList<TiffDataType2> entries;
    /**
     * Main-array tags with these ids are discarded in the constructor and recreated as SubIfdEntry
     * pointers, so EXIF and GPS data arrive only through the separate arrays.
     */
    private static final int EXIF_IFD_TAG = 0x8769;
    private static final int GPS_IFD_TAG = 0x8825;

    public TiffIfdWriter(TiffDataType2[] tags, TiffDataType2[] exifTags, TiffDataType2[] gpsTags) {
        // The list works on a copy while the loop iterates the original array, so removals do not
        // disturb the loop, and a null tags array throws here.
        this.entries = new ObjectList<TiffDataType2>(tags.clone());
        for (TiffDataType2 tag : tags) {
            if (TypeHelper.toInt(tag.getTagId(), 0x08) == EXIF_IFD_TAG ||
                    TypeHelper.toInt(tag.getTagId(), 0x08) == GPS_IFD_TAG) {
                this.entries.removeItem(tag);
            }
        }

        // A null or empty EXIF or GPS array adds no sub-directory, so the pointer tag removed
        // above is then absent from the output.
        if (exifTags != null && exifTags.length > 0) {
            this.entries.addItem(new SubIfdEntry(exifTags, TypeHelper.toInt(EXIF_IFD_TAG, 0x09)));
        }

        if (gpsTags != null && gpsTags.length > 0) {
            this.entries.addItem(new SubIfdEntry(gpsTags, TypeHelper.toInt(GPS_IFD_TAG, 0x09)));
        }

        // The entries are sorted once here, and writes use this order. updateEntries replaces
        // items in place, so it keeps the order.
        this.entries.sort();
    }

    public int getEntryCount() {
        // The count comes from TiffOptions2.countValidTags rather than entries.size(), so entries
        // it does not count do not enlarge the directory.
        return TiffOptions2.countValidTags(this.entries.toArray(new TiffDataType2[0]));
    }

    public static void writeHeader(ByteSource output) {
        // "II" marks little-endian, "MM" big-endian byte order
        int byteOrder = 0x4949;
        // An ExifTagSet target gets the big-endian marker, and every other ByteSource gets
        // little-endian.
        if (TypeHelper.isInstance(output, ExifTagSet.class))
            byteOrder = 0x4D4D;

        output.writeUInt16((short)(byteOrder));
        output.writeUInt16((short)(0x002A));
        // The first directory offset is the position just after this 4-byte field. Starting at 0,
        // the two 16-bit values leave the position at 4, so 8 is written.
        output.writeUInt32(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(output.getPosition(), 0x0B), 0x0A) + 4, 0x0A));
    }

    public void updateEntries(TiffDataType2[] tags) {
        for (TiffDataType2 tag : tags) {
            // Only the first entry with the same tag id is replaced, and tags not already present
            // are ignored rather than added.
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                if (this.entries.get_Item(i).getTagId() == tag.getTagId()) {
                    this.entries.set_Item(i, tag);
                    break;
                }
            }
        }
    }

    public long getIfdLength() {
        // sum of:
        // The two-byte count of the number of entries (2 bytes).
        // The 12-byte value of each entry (12 bytes).
        // The four bytes offset to the next IFD (4 bytes) or four bytes of zeroes (4 bytes) if there is no next IFD.
        return 0x00000000FFFFFFFFL & (this.getEntryCount() * 12 + 2 + 4L);
    }

    /**
     * The table is written at output's current position, and the entries' data goes at offset
     * after alignment.
     */
    public void write(ByteSource output, long offset, boolean isLast) {
        // This rounds offset up to a multiple of 4. Offset 126 gives padding 2 and becomes 128,
        // while 128 gives padding 4, which means it is already aligned and is left unchanged.
        long padding = 4 - TypeHelper.toLong(TypeHelper.toLong(offset, 0x0A) % 4, 0x0A);
        if (TypeHelper.toLong(padding, 0x0A) != 4)
            offset = TypeHelper.toLong(TypeHelper.toLong(offset, 0x0A) + TypeHelper.toLong(padding, 0x0A), 0x0A);

        // This count must equal the number of records writeEntryData emits, so that the pointer
        // written after them lands where the count says.
        output.writeUInt16(TypeHelper.toInt(this.getEntryCount(), 0x09));
        TiffDataType2[] tags = this.entries.toArray(new TiffDataType2[0]);
        long dataEnd = writeEntryData(output, tags, offset);
        // The next-directory pointer is the end of this directory's data when more directories
        // follow, or 0 for the last one.
        output.writeUInt32(isLast ? 0 : dataEnd);
        // This jumps to the aligned offset the records point at, then writes the entries' data
        // there in the same order.
        output.seek(0x00000000FFFFFFFFL & offset, 0);
        writePadding(output, tags);
    }

    private static class SubIfdEntry extends TiffDataType2 {
        /**
         * These are the bytes the nested directory is expected to occupy. The value is returned as
         * its value offset and compared against the written end in getDataSize.
         */
        private final long dataSize;
        private final TiffDataType2[] subEntries;

        public SubIfdEntry(TiffDataType2[] subEntries, int tagId) {
            super(tagId);
            this.subEntries = subEntries;
            // 12 bytes per entry plus the data of each entry
            long size = TypeHelper.toLong(12, 0x09) * TypeHelper.toLong(TypeHelper.toLong(this.subEntries.length, 0x09), 0x0A);
            for (TiffDataType2 entry : this.subEntries) {
                size = TypeHelper.toLong(TypeHelper.toLong(size, 0x0A) + TypeHelper.toLong(entry.getValueOffsetLong(), 0x0A), 0x0A);
            }

            // Three sub-entries whose value offsets are 0, 8 and 0 give 36+8 = 44, plus 4 = 48,
            // while an empty array stays at 0.
            if (TypeHelper.toLong(size, 0x0A) > 0) {
                size = TypeHelper.toLong(TypeHelper.toLong(size, 0x0A) + 4, 0x0A);
            }

            this.dataSize = size;
        }

        @Override
        public long getCount() {
            // The single value is the pointer written by writeValue.
            return 1;
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public long getValueOffset() {
            return this.dataSize;
        }

        @Override
        public Object getValue() {
            throw new NotImplementedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long getDataSize(ByteSource output) {
            // This writes the nested directory at the current position: its count, its records, a
            // 16-bit zero, then its entries' data.
            output.writeUInt16(TypeHelper.toInt(this.subEntries.length, 0x09));
            // Nested data starts past the records. With the position at 200 after the count and 3
            // entries, this gives 200+36+2 = 238.
            long subDataEnd = TypeHelper.toLong(TypeHelper.toLong(
                    TypeHelper.toLong(TypeHelper.toLong(output.getPosition(), 0x0B), 0x0A)
                    + TypeHelper.toLong(TypeHelper.toLong(12, 0x09)
                    * TypeHelper.toLong(TypeHelper.toLong(this.subEntries.length, 0x09), 0x0A), 0x0A), 0x0A) + 2, 0x0A);
            writeEntryData(output, this.subEntries, subDataEnd);
            output.writeUInt16((short) 0);
            writePadding(output, this.subEntries);
            // Any gap between getValueOffsetLong and the precomputed dataSize is zero-filled, so
            // the bytes written reach the returned end.
            long end = getValueOffsetLong();
            long padding = TypeHelper.toLong(TypeHelper.toLong(end, 0x0A) - TypeHelper.toLong(this.dataSize, 0x0A), 0x0A);
            if (TypeHelper.toLong(padding, 0x0A) > 0)
                output.writeBytes(new byte[(int) TypeHelper.toLong(padding, 0x0A)]);
            return end;
        }

        @Override
        protected void readValue(ByteSource input, long size) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeValue(ByteSource output, long ptr) {
            // The record's value is the pointer to the nested directory, which writeEntryData
            // supplies as ptr.
            output.writeUInt32(ptr);
        }

        @Override
        protected TiffDataType2 createEmpty() {
            throw new NotImplementedException();
        }
    }

    private static long writeEntryData(ByteSource output, TiffDataType2[] entries, long offset) {
        long ptr = offset;
        for (TiffDataType2 entry : entries) {
            // Null entries, entries without a count and UndefinedTagEntry instances get no record
            // and no data. writePadding applies the same filter, so offsets and data stay in step.
            if (entry != null && entry.hasCount() && !TypeHelper.isInstance(entry, UndefinedTagEntry.class)) {
                entry.write(output, ptr);
                // Each data slot follows the previous one. Starting at 128 with sizes 8 and 20,
                // the records point at 128 and 136, and the method returns 156.
                ptr = TypeHelper.toLong(TypeHelper.toLong(ptr, 0x0A) + TypeHelper.toLong(entry.getValueOffsetLong(), 0x0A), 0x0A);
            }
        }

        return ptr;
    }

    private static void writePadding(ByteSource output, TiffDataType2[] entries) {
        for (TiffDataType2 entry : entries) {
            if (entry != null && entry.hasCount() && !TypeHelper.isInstance(entry, UndefinedTagEntry.class)) {
                // getDataSize is called with the stream, and for SubIfdEntry this writes the
                // nested directory. The data is then zero-padded to 4 bytes, so size 6 adds 2
                // bytes and size 8 adds none.
                long padding = 4 - TypeHelper.toLong(TypeHelper.toLong(entry.getDataSize(output), 0x0A) % 4, 0x0A);
                if (TypeHelper.toLong(padding, 0x0A) != 4)
                    output.writeBytes(new byte[(int) TypeHelper.toLong(padding, 0x0A)]);
            }
        }
    }
}
