/*
 * Builds and writes one TIFF directory. The constructor merges metadata tags with optional Exif
 * and GPS tag sets, each set wrapped in a SubIfd entry that writes a nested directory. write emits
 * the entry count, the entries through writeValues and the link to the next directory. It then
 * seeks to the value area and lets writePadding call readOffset on each entry, padding each to a
 * multiple of four. writeHeader writes the file header on its own, before any directory.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.UnknownTagType;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class IfdWriter {
    private final List<TiffTagEntry> entries;

    public IfdWriter(TiffTagEntry[] metaTags, TiffTagEntry[] imageTags, TiffTagEntry[] gpsTags) {
        entries = new List<>(Array.toEnumerable(metaTags));
        // The Exif and GPS sub-directory pointers are rebuilt from the given tag sets below.
        for (TiffTagEntry tag : metaTags) {
            // Removing while looping over metaTags rather than entries keeps the list being
            // changed apart from the one being walked.
            int directoryTag = TypeConverter.convertToInt(tag.getTag(), 8);
            if (directoryTag == 34665 || directoryTag == 34853) {
                entries.removeItem(tag);
            }
        }
        // A sub-directory is added only for a non-empty tag set, so a null or empty set leaves no
        // pointer.
        if (imageTags != null && imageTags.length > 0) {
            entries.addItem(new SubIfd(imageTags, TypeConverter.convertToInt(34665, 9)));
        }
        if (gpsTags != null && gpsTags.length > 0) {
            entries.addItem(new SubIfd(gpsTags, TypeConverter.convertToInt(34853, 9)));
        }
        // Sorted after the additions so the new entries take their place among the others.
        entries.sort();
    }

    /**
     * Entry count as given by TiffDirectory.countValuedTags; write puts it at the start of the
     * directory.
     */
    public int getByteSize() {
        return TiffDirectory.countValuedTags(entries.toArray(new TiffTagEntry[0]));
    }

    public static void writeHeader(TiffDataStream writer) {
        // The first field depends on whether the writer is a BigEndianStream; 42 follows it.
        int byteOrder = 18761;
        if (TypeConverter.isInstanceOf(writer, BigEndianStream.class)) {
            byteOrder = 19789;
        }

        writer.writeUInt16((short)byteOrder);
        writer.writeUInt16((short)42);
        // The first directory offset is the position just past this four-byte field, so a header
        // written at position 0 points to offset 8.
        writer.writeUInt32(TypeConverter.convertToLong(TypeConverter.convertToLong(TypeConverter.convertToLong(writer.getPosition(), 11), 10) + (long) 4, 10));
    }

    /**
     * Replaces the first entry whose tag matches each update, keeping its position; updates with
     * no matching tag are ignored.
     */
    public void updateEntries(TiffTagEntry[] updates) {
        for (TiffTagEntry update : updates) {
            for (int j = 0; j < entries.size(); ++j) {
                if (TypeConverter.convertToInt(entries.get_Item(j).getTag(), 8) == TypeConverter.convertToInt(update.getTag(), 8)){
                    entries.set_Item(j, update);
                    break;
                }
            }
        }
    }

    public long getIfdSize() {
        // Twelve bytes per entry plus the two-byte count and the four-byte next link; 5 entries
        // give 66.
        return TypeConverter.convertToLong(getByteSize() * 12 + 2 + (long) 4, 11);
    }

    public void write(TiffDataStream writer, long valueOffset, boolean isLast) {
        // Rounds valueOffset up to a multiple of four, where an aligned offset gives padding 4 and
        // is left alone; 70 becomes 72.
        long padding = (long) 4 - TypeConverter.convertToLong(TypeConverter.convertToLong(valueOffset, 10) % (long) 4, 10);
        if (TypeConverter.convertToLong(padding, 10) != 4)
            valueOffset = TypeConverter.convertToLong(TypeConverter.convertToLong(valueOffset, 10) + TypeConverter.convertToLong(padding, 10), 10);

        writer.writeUInt16(TypeConverter.convertToInt(getByteSize(), 9));
        TiffTagEntry[] entryArray = entries.toArray(new TiffTagEntry[0]);
        // writeValues returns valueOffset advanced past each written entry's byte size, which
        // becomes the next-directory link; the last directory writes 0 there to end the chain.
        long nextValueZone = writeValues(writer, entryArray, valueOffset);
        writer.writeUInt32(isLast ? 0 : nextValueZone);

        // Moves to the aligned value area, so the readOffset calls in writePadding start there.
        writer.seek(TypeConverter.toOffset(valueOffset, 10), 0);
        writePadding(writer, entryArray);
    }

    private static long writeValues(TiffDataStream writer, TiffTagEntry[] entries, long valueOffset) {
        for (TiffTagEntry entry : entries) {
            // Null entries, entries without values and UnknownTagType entries are skipped and take
            // no value space.
            if (entry != null && entry.hasValues() && !(TypeConverter.isInstanceOf(entry, UnknownTagType.class))) {
                entry.write(writer, valueOffset);
                valueOffset = TypeConverter.convertToLong(TypeConverter.convertToLong(valueOffset, 10) + TypeConverter.convertToLong(entry.getByteSize(), 10), 10);
            }
        }

        return valueOffset;
    }

    private static void writePadding(TiffDataStream writer, TiffTagEntry[] entries) {
        for (TiffTagEntry entry : entries) {
            if (entry != null && entry.hasValues() && !(TypeConverter.isInstanceOf(entry, UnknownTagType.class))) {
                // Pads after each entry so the size readOffset returns reaches a multiple of four;
                // a size of 10 gets 2 zero bytes.
                long padding = (long) 4 - TypeConverter.convertToLong(TypeConverter.convertToLong(entry.readOffset(writer), 10) % (long) 4, 10);
                if (TypeConverter.convertToLong(padding, 10) != (long) 4)
                    writer.writeBytes(new byte[(int)TypeConverter.convertToLong(padding, 10)]);
            }

        }
    }

    /**
     * Entry whose value is a nested directory built from a tag set; its own data is only the
     * four-byte offset that writeData writes.
     */
    private static class SubIfd extends TiffTagEntry {
        private final TiffTagEntry[] entries;
        private final long byteSize;

        public SubIfd(TiffTagEntry[] tags, int offsetTag) {
            super(offsetTag);
            entries = tags;
            // Twelve bytes per nested entry plus each entry's byte size, plus 4 more when nonzero,
            // so 3 entries of size 8 give 64 and an empty set stays at 0.
            long size = TypeConverter.convertToLong(12, 9) * TypeConverter.convertToLong(TypeConverter.convertToLong(entries.length, 9), 10);
            for (TiffTagEntry entry : entries) {
                size = TypeConverter.convertToLong(TypeConverter.convertToLong(size, 10) + TypeConverter.convertToLong(entry.getByteSize(), 10), 10);
            }
            if (TypeConverter.convertToLong(size, 10) > 0)
                size = TypeConverter.convertToLong(TypeConverter.convertToLong(size, 10) + 4, 10);
            byteSize = size;
        }

        @Override
        public long getCount() {
            // A single value of data type 4.
            return 1;
        }

        @Override
        public int getDataType() {
            return 4;
        }

        @Override
        public long getSize() {
            return byteSize;
        }

        /**
         * Value access, reading and cloning throw NotImplementedException, so this entry serves
         * only for writing.
         */
        @Override
        public Object getValue() {
            throw new NotImplementedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long readOffset(TiffDataStream writer) {
            // Writes the nested directory at the current position: its count, its entries, a zero
            // 16-bit link, then per-entry padding.
            writer.writeUInt16(TypeConverter.convertToInt(entries.length, 9));
            // Read after the count is written, so values start past the 12-byte entries and the
            // 2-byte link written below; a count written at 100 with 3 entries gives 102 + 36 + 2
            // = 140.
            long valuesOffset = TypeConverter.convertToLong(
                    TypeConverter.convertToLong(
                            TypeConverter.convertToLong(TypeConverter.convertToLong(writer.getPosition(), 11), 10) +
                                    TypeConverter.convertToLong(TypeConverter.convertToLong(12, 9) * TypeConverter.convertToLong(TypeConverter.convertToLong(entries.length, 9), 10), 10), 10)
                            + 2, 10);
            writeValues(writer, entries, valuesOffset);
            writer.writeUInt16((short)0);
            writePadding(writer, entries);
            // When getByteSize exceeds the byteSize computed in the constructor, the difference is
            // written as zero bytes, and getByteSize is returned for writePadding to align on.
            long totalSize = getByteSize();
            long paddingLength = TypeConverter.convertToLong(TypeConverter.convertToLong(totalSize, 10) - TypeConverter.convertToLong(byteSize, 10), 10);
            if (TypeConverter.convertToLong(paddingLength, 10) > 0)
                writer.writeBytes(new byte[(int)TypeConverter.convertToLong(paddingLength, 10)]);
            return totalSize;
        }

        @Override
        protected void readData(TiffDataStream reader, long length) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeData(TiffDataStream writer, long valuesOffset) {
            // The entry's own value is just the offset where the nested directory's data goes.
            writer.writeUInt32(valuesOffset);
        }

        @Override
        protected TiffTagEntry newInstance() {
            throw new NotImplementedException();
        }
    }
}
