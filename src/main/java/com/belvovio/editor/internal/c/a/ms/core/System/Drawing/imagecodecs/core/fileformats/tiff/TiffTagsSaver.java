/*
 * Builds and writes one TIFF image file directory from a set of tags, plus an optional Exif and
 * GPS sub-directory, each nested as a single pointer entry. The constructor fixes the tag list,
 * replaceTags can swap entries by id, and estimateTagsInfoSize gives the directory size a caller
 * can use to place tag data after it. writeTags then writes the entry count, the 12-byte entries,
 * the next-directory offset, and finally each tag's out-of-line data at the 4-byte-aligned offset.
 * Offsets given to entries and bytes written as data are produced by two passes over the same
 * array with the same skip filter, so they line up only while both passes stay in step.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Saver of tags and data for tags
 */
public class TiffTagsSaver {
    /**
     * Matches the bytes writeTiffHeader emits: 2 for byte order, 2 for the magic number and 4 for
     * the first directory offset.
     */
    public static final int HeaderSize = 8;
    private static final int ExifTagId = 0x8769;
    private static final int GpsTagId = 0x8825;

    private final List<TiffDataType> commonTagsList;

    /**
     * Tags whose 16-bit id is the Exif or GPS pointer id are dropped from the copy, so they cannot
     * duplicate the generated pointer entries. A sub-directory entry is added only for a non-null,
     * non-empty array, and the list is then sorted with its default ordering.
     */
    public TiffTagsSaver(TiffDataType[] tags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
        commonTagsList = new List<TiffDataType>(Array.toGenericList(tags));
        for (TiffDataType tag : tags)
            if (Operators.castToUInt16(Integer.valueOf(tag.getId()), 8) == ExifTagId
                    || Operators.castToUInt16(Integer.valueOf(tag.getId()), 8) == GpsTagId)
                commonTagsList.removeItem(tag);
        if (exifTags != null && exifTags.length > 0)
            commonTagsList.addItem(new TiffExifDataType(exifTags, ExifTagId));
        if (gpsTags != null && gpsTags.length > 0)
            commonTagsList.addItem(new TiffExifDataType(gpsTags, GpsTagId));
        commonTagsList.sort();
    }

    public int getValidTagsCount() {
        return TiffOptions2.getValidTagsCount(commonTagsList.toArray(new TiffDataType[0]));
    }

    public static void writeTiffHeader(TiffStream stream) {
        int tiffId = 0x4949;
        if (Operators.is(stream, TiffBigEndianStream.class))
            tiffId = 0x4d4d;

        // write header
        stream.writeSShort(((short) tiffId));
        stream.writeSShort(((short) 0x2a));
        // At this point the position is just past the first 4 header bytes, so adding 4 points at
        // the byte after this field, and the first directory directly follows the header. Writing
        // from position 0 gives 8.
        stream.writeULong(Operators.castToUInt32(Operators.castToUInt32(stream.getPosition(), 11) + 4L, 10));
    }

    /**
     * For each new tag, only the first entry with the same 16-bit id is replaced. Tags with no
     * match are ignored rather than added, and since the id is unchanged the sorted order is kept.
     */
    public void replaceTags(TiffDataType[] tags) {
        for (TiffDataType tag : tags) {
            for (int i = 0; i < commonTagsList.size(); i++) {
                if (Operators.castToUInt16(Integer.valueOf(commonTagsList.get_Item(i).getId()), 8)
                        == Operators.castToUInt16(Integer.valueOf(tag.getId()), 8)) {
                    commonTagsList.set_Item(i, tag);
                    break;
                }
            }
        }
    }

    /**
     * Counts 2 bytes for the entry count, 12 per valid entry and 4 for the next-directory offset,
     * so 10 valid tags give 126.
     */
    public long estimateTagsInfoSize() {
        return Operators.castToUInt32(getValidTagsCount() * 12 + (2 + 4), 11);
    }

    /**
     * The entry count written comes from getValidTagsCount, so it must agree with the number of
     * entries writeTagData actually emits.
     */
    public void writeTags(TiffStream stream, long offsetToData, boolean isLast) {
        // check offset to be 32-bit aligned
        long corrector = 4 - (Operators.castToUInt32(offsetToData, 10) % 4);
        // Rounds up to a multiple of 4, so 126 gets a corrector of 2 and becomes 128. With 128 the
        // corrector is 4, meaning already aligned, and the offset is left unchanged.
        if (corrector != 4)
            offsetToData = Operators.castToUInt32(offsetToData + corrector, 10);

        // write count of tags
        stream.writeUShort(Operators.castToUInt16(getValidTagsCount(), 9));
        TiffDataType[] tags = commonTagsList.toArray(new TiffDataType[0]);

        // write tags
        long offsetToNextIfd = writeTagData(stream, tags, offsetToData);
        // writeTagData returns the offset just past all tag data, which serves as the next
        // directory's offset unless this is the last directory.
        stream.writeULong(isLast ? 0 : offsetToNextIfd);

        // write data
        stream.seek(Operators.castToInt64(offsetToData, 10), 0);
        writeTagsAdditionalData(stream, tags);
    }

    /**
     * Each written entry is given the running offset, which then advances by that tag's aligned
     * data size. The returned value is the end of all data.
     */
    private static long writeTagData(TiffStream stream, TiffDataType[] tags, long offsetToData) {
        for (TiffDataType tag : tags) {
            if (tag == null || !tag.isValid() || Operators.is(tag, TiffUnknownType.class))
                continue;

            tag.writeTag(stream, offsetToData);
            offsetToData = Operators.castToUInt32(offsetToData + tag.getAlignedDataSize(), 10);
        }
        return offsetToData;
    }

    private static void writeTagsAdditionalData(TiffStream stream, TiffDataType[] tags) {
        for (TiffDataType tag : tags) {
            if (tag == null || !tag.isValid() || Operators.is(tag, TiffUnknownType.class))
                continue;
            // Pads each tag's data to a 4-byte boundary based on the byte count it reports, so a
            // tag writing 6 bytes gets 2 zero bytes. This mirrors the aligned sizes used when
            // offsets were assigned.
            long corrector = 4 - (Operators.castToUInt32(tag.writeAdditionalData(stream), 10) % 4);
            if (corrector != 4)
                stream.write(new byte[(int) corrector]);
        }
    }

    /**
     * A one-value entry whose value is the offset of an embedded sub-directory. The sub-directory
     * itself is written as this entry's additional data.
     */
    private static class TiffExifDataType extends TiffDataType {
        private final TiffDataType[] embeddedTags;
        private final long sectionSize;

        public TiffExifDataType(TiffDataType[] embeddedTags, int tagId) {
            super(tagId);
            this.embeddedTags = embeddedTags;

            // The size counts 12 bytes per embedded entry plus their aligned data, plus 4 when
            // non-zero to cover the 2-byte count and 2-byte terminator written below. For example,
            // 3 entries with 8 data bytes give 36 + 8 + 4 = 48.
            long size = (12 * embeddedTags.length);
            for (TiffDataType embeddedTag : embeddedTags)
                size = Operators.castToUInt32(size + embeddedTag.getAlignedDataSize(), 10);
            if (Operators.castToUInt32(size, 10) > 0)
                size = Operators.castToUInt32(size + 4, 10);

            sectionSize = size;
        }

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public int getTagType() {
            // offset to embedded data
            return 4;
        }

        @Override
        public long getDataSize() {
            return sectionSize;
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
        public long writeAdditionalData(TiffStream stream) {
            stream.writeUShort(Operators.castToUInt16(embeddedTags.length, 9));

            // write embedded tags
            long offsetToData = Operators.castToUInt32(Operators.castToUInt32(stream.getPosition(), 11)
                    + (12L * embeddedTags.length) + 2, 10);
            TiffTagsSaver.writeTagData(stream, embeddedTags, offsetToData);
            stream.writeSShort((short) 0); // no next Ifd

            // write data
            TiffTagsSaver.writeTagsAdditionalData(stream, embeddedTags);

            // write data to ensure aligned size is written
            long alignedDataSize = getAlignedDataSize();
            // Pads from the section size up to the aligned size the parent assumed for offsets.
            // The aligned size is returned so the parent's own padding step adds nothing more.
            long corrector = alignedDataSize - sectionSize;
            if (Operators.castToUInt32(corrector, 10) > 0)
                stream.write(new byte[(int) Operators.castToUInt32(corrector, 10)]);

            return alignedDataSize;
        }

        @Override
        protected void readData(TiffStream stream, long imageDataOffset) {
            throw new NotImplementedException();
        }

        /**
         * The entry's value field holds the sub-directory offset directly.
         */
        @Override
        protected void writeTagValueOrOffset(TiffStream stream, long dataOffset) {
            stream.writeULong(dataOffset);
        }

        @Override
        protected TiffDataType createInstance() {
            throw new NotImplementedException();
        }
    }
}
