package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.BigEndianDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsupportedTypeTag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Representation of TIFF IFD header.
 */
public class TiffDirectory {
    /**
     * The " EXIF IFD pointer" tag.
     */
    public static final int EXIF_IFD_POINTER = 0x8769;
    /**
     * The " GPS IFD pointer" tag.
     */
    public static final int GPS_IFD_POINTER = 0x8825;
    /**
     * The "XMP section" tag.
     */
    public static final int XMP_TAG = 0x2BC;
    /**
     * The " ICC Profile " tag.
     */
    private static final int ICC_PROFILE_TAG = 0x8773;

    /**
     * Working copy of the IFD entries, sorted once at the end of construction.
     */
    private final ObjectList<TiffDataType2> tags;

    /**
     * Initializes a new instance of the class.
     *
     * @param tags      The tags.
     * @param exif_tags The Exif tags.
     * @param gpsTags   The GPS tags.
     */
    public TiffDirectory(TiffDataType2[] tags, TiffDataType2[] exif_tags, TiffDataType2[] gpsTags, TiffDataType2[] otherTags) {
        this(tags, exif_tags, gpsTags, otherTags, false);
    }

    /**
     * Pointer tags in the main list are dropped. EXIF and GPS return as sub-directory tags built
     * from their own arrays, so a pointer without a matching non-empty array disappears. XMP is
     * always dropped, and the ICC profile only on request.
     */
    public TiffDirectory(TiffDataType2[] tags, TiffDataType2[] exif_tags, TiffDataType2[] gpsTags, TiffDataType2[] otherTags, boolean removeIccProfile) {
        this.tags = new ObjectList<TiffDataType2>(ArrayUtils.toList(tags));
        // The loop runs over the input array rather than the list, so entries can be removed from
        // the list inside it.
        for (TiffDataType2 tiffDataType : tags) {
            int tagId = tiffDataType.getId() & 0xFFFF;
            if (
                    tagId == TiffDirectory.EXIF_IFD_POINTER
                            || tagId == TiffDirectory.GPS_IFD_POINTER
                            || tagId == TiffDirectory.XMP_TAG
                            || removeIccProfile && tagId == ICC_PROFILE_TAG) {
                this.tags.removeItem(tiffDataType);
            }
        }

        // Null or empty arrays add nothing.
        if (exif_tags != null && exif_tags.length > 0) {
            this.tags.addItem(new TiffDirectory.SubDirectoryTag(exif_tags, TiffDirectory.EXIF_IFD_POINTER));
        }

        if (gpsTags != null && gpsTags.length > 0) {
            this.tags.addItem(new TiffDirectory.SubDirectoryTag(gpsTags, TiffDirectory.GPS_IFD_POINTER));
        }

        if (otherTags != null && otherTags.length > 0) {
            for (TiffDataType2 otherByteTag : otherTags) {
                this.tags.addItem(otherByteTag);
            }
        }

        // Sorting happens once after every addition, so appended sub-directory and extra tags are
        // ordered together with the rest.
        this.tags.sort();
    }

    /**
     * Writes the TIFF header to the writer: "MM" for big-endian writers, "II" otherwise.
     */
    public static void writeHeader(DataWriter writer) {
        // 0x4949 is "II" (little-endian) and big-endian writers get 0x4D4D, "MM". 42 is the TIFF
        // magic number.
        int tiffHeader = 0x4949;
        if (TypeHelper.isInstanceOf(writer, BigEndianDataWriter.class))
            tiffHeader = 0x4D4D;

        writer.writeShort((short) tiffHeader);
        writer.writeShort((short) 42);
        // The first IFD offset points just past this 4-byte field. A header written from position
        // 0 gives 4 + 4 = 8.
        writer.writeLong(((writer.getPosition() + 4) & 0xFFFFFFFFL));
    }

    /**
     * Writes all tag entries
     */
    private static long writeTagEntries(DataWriter writer, TiffDataType2[] tags, long extraOffset) {
        // write tag entries
        for (TiffDataType2 tag : tags) {
            // This skip rule must match writeTagData and the entry count in SubDirectoryTag, or
            // entry offsets and the written data no longer line up.
            if (tag == null || !tag.isValid() || TypeHelper.isInstanceOf(tag, UnsupportedTypeTag.class))
                continue;

            tag.writeTag(writer, extraOffset);
            // extraOffset runs over the out-of-line data. Each written entry receives the current
            // value, which then grows by that tag's aligned size, so the result is the end of all
            // tag data.
            extraOffset += tag.getAlignedDataSize() & 0xFFFFFFFFL;
        }
        return extraOffset;
    }

    /**
     * Writes all tag data
     */
    private static void writeTagData(DataWriter writer, TiffDataType2[] tags) {
        // Write the tag values
        for (TiffDataType2 tag : tags) {
            if (tag == null || !tag.isValid() || TypeHelper.isInstanceOf(tag, UnsupportedTypeTag.class))
                continue;

            // Pads each tag's data to a 4-byte boundary. Writing 5 bytes gives 5 % 4 = 1, so 3
            // padding bytes follow; writing 8 gives 4 - 0 = 4, which means none.
            long length = tag.writeAdditionalData(writer);
            length %= 4;
            length = 4 - length;
            if (length != 4) {
                byte[] paddingBytes = new byte[(int) length];
                writer.writeBytes(paddingBytes);
            }
        }
    }

    /**
     * Returns the number of tags in the IFD.
     */
    public int getTagCount() {
        return ImageInfo.countValidTags(this.tags.toArray(new TiffDataType2[]{}));
    }

    /**
     * Replaces only the first entry with the same unsigned 16-bit ID. Tags with no match are not
     * added.
     */
    public void replaceTags(TiffDataType2[] tags) {
        for (TiffDataType2 tag : tags) {
            int tagCount = this.tags.size();
            for (int i = 0; i < tagCount; i++) {
                if ((this.tags.get_Item(i).getId() & 0xFFFF) == (tag.getId() & 0xFFFF)) {
                    this.tags.set_Item(i, tag);
                    break;
                }
            }
        }
    }

    public long getSize() {
        // The size is a 2-byte entry count, 12 bytes per entry and a 4-byte next-IFD offset, so 10
        // tags take 126 bytes.
        return getTagCount() * 12L + 2L + 4L;
    }

    /**
     * Writes the IFD to the specified writer, placing the tag data at the given offset.
     */
    public void write(DataWriter writer, long directoryOffset, boolean isLast) {
        // Tag data starts at directoryOffset rounded up to a multiple of 4: 130 becomes 132, while
        // 128 stays.
        long dataOffset = directoryOffset;
        long padding = dataOffset % 4;
        padding = 4 - padding;
        if (padding != 4) {
            dataOffset += padding;
        }

        // write tag count
        writer.writeIntAsShort((getTagCount() & 0xFFFF));

        TiffDataType2[] outTags = this.tags.toArray(new TiffDataType2[]{});

        long tagDataOffset = writeTagEntries(writer, outTags, dataOffset);

        // write offset for next page
        writer.writeLong(isLast ? 0 : (tagDataOffset & 0xFFFFFFFFL));

        // Entries are written at the writer's current position, then the writer jumps to the data
        // area. The gap between them has to hold the entries.
        writer.setPosition(dataOffset);

        // write tag values
        writeTagData(writer, outTags);
    }

    /**
     * The subdirectory tag
     */
    private static class SubDirectoryTag extends TiffDataType2 {
        /**
         * Writes a nested IFD (EXIF or GPS) as the out-of-line data of a single LONG entry in the
         * parent directory.
         */
        private final TiffDataType2[] subTags;
        private final long dataSize;
        private long entryCount = 0;

        /**
         * Initializes a new instance of the class.
         *
         * @param subTags The sub tags.
         * @param id      The identifier.
         */
        public SubDirectoryTag(TiffDataType2[] subTags, int id) {
            super(id);

            this.subTags = subTags;
            {
                long totalDataSize = 0;
                for (TiffDataType2 tag : this.subTags) {
                    if (tag == null || !tag.isValid() || TypeHelper.isInstanceOf(tag, UnsupportedTypeTag.class))
                        continue;

                    // Sizes are kept as unsigned 32-bit and wrap on overflow. Only tags passing
                    // the same filter as writeTagEntries are counted.
                    totalDataSize = (totalDataSize & 0xFFFFFFFFL) + (tag.getAlignedDataSize() & 0xFFFFFFFFL);
                    totalDataSize &= 0xFFFFFFFFL;
                    entryCount++;
                }
                long size = ((totalDataSize & 0xFFFFFFFFL) + ((12 & 0xFFFFFFFFL) * (entryCount & 0xFFFFFFFFL)));
                size &= 0xFFFFFFFFL;
                // The extra 4 bytes cover the 2-byte entry count and the 2-byte zero after the
                // entries. With nothing to write the size stays 0. For example, 3 entries with 8
                // bytes of data give 8 + 36 + 4 = 48.
                if ((size & 0xFFFFFFFFL) > 0) {
                    size = ((size & 0xFFFFFFFFL) + 4) & 0xFFFFFFFFL;
                }

                dataSize = size;
            }
        }

        @Override
        public long getCount() {
            // The entry holds one LONG value (type 4), the offset of the nested IFD.
            return 1;
        }

        @Override
        public int getTagType() {
            return 4;
        }

        /**
         * Gets the size of the data in bytes. If the data fits into the tag value offset the value is 0.
         */
        @Override
        public long getDataSize() {
            return this.dataSize;
        }

        /**
         * Casts value to desired data.
         *
         * @return The casted data value
         */
        @Override
        public Object getValue() {
            // This tag exists only for writing, so value access, reading and cloning all throw.
            throw new NotImplementedException();
        }

        /**
         * Sets the value of the tag.
         *
         * @param value the value
         */
        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        @Override
        public long writeAdditionalData(DataWriter writer) {
            // write tag count
            writer.writeIntAsShort((int) (this.entryCount & 0xFFFFFFFFL));
            // Nested data starts after the entries and the 2-byte zero, so data offsets in the
            // sub-entries point past both.
            long dataOffset = (writer.getPosition() + ((12 & 0xFFFFFFFFL) * (entryCount & 0xFFFFFFFFL)));
            dataOffset += 2;// account for the terminating short

            writeTagEntries(writer, this.subTags, dataOffset);

            writer.writeShort((short) 0);
            // write tag values
            writeTagData(writer, this.subTags);

            // Pads up to the aligned size and returns that size rather than the bytes written, so
            // the padding step in writeTagData sees the aligned length.
            long dataSize = this.getAlignedDataSize() & 0xFFFFFFFFL;
            long delta = dataSize - (this.dataSize & 0xFFFFFFFFL);
            if (delta > 0) {
                writer.writeBytes(new byte[(int) delta]);
            }
            return dataSize;
        }

        @Override
        protected void readData(DataReader reader, long count, long i) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeTagValueOrOffset(DataWriter writer, long dataSize) {
            // The value passed in is written as the entry's offset, pointing at the nested IFD.
            long offset = dataSize & 0xFFFFFFFFL;
            writer.writeLong(offset);
        }

        @Override
        protected TiffDataType2 createInstance() {
            throw new NotImplementedException();
        }
    }
}
