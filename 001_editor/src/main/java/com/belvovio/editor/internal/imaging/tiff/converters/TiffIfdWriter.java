/*
 * Assembles one TIFF image file directory (IFD) from tag lists and writes it to a
 * TiffStreamWriter. The constructor removes base tags whose ids match the EXIF, GPS or XMP ids,
 * and optionally the ICC profile id. It re-adds EXIF and GPS tags as nested TiffSubIfdData
 * entries, appends the custom tags and sorts the list. write then emits the entry count, each
 * entry with its data offset, the next-IFD offset and finally the out-of-line data from the
 * aligned offset. Only tags passing isKnownValid are counted or written, so getDataSize2,
 * getOffset and write agree on the entry count.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.common.api.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.common.api.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.common.api.imaging.internal.layout.TiffFieldSizes;
import com.belvovio.editor.internal.common.api.imaging.internal.layout.TiffFormatProvider;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TiffIfdWriter {

    private static final int EXIF_IFD_TAG = 0x8769;
    private static final int GPS_IFD_TAG = 0x8825;
    private static final int XMP_TAG = 0x02BC;

    private static final int ICC_PROFILE_TAG = 0x8773;

    /**
     * Working tag list; it is built in the constructor and afterwards changed only by mergeTags
     * replacing entries in place.
     */
    private final List<TiffDataType> tags;

    public TiffIfdWriter(TiffDataType[] baseTags, TiffDataType[] exifTags, TiffDataType[] gpsTags,
                         TiffDataType[] customTags) {
        this(baseTags, exifTags, gpsTags, customTags, false);
    }

    public TiffIfdWriter(TiffDataType[] baseTags, TiffDataType[] exifTags, TiffDataType[] gpsTags,
                         TiffDataType[] customTags, boolean removeCmmFlag) {
        // The loop below walks the baseTags array, not this list, so removeItem does not disturb
        // the iteration.
        tags = new List<>(ArrayHelper2.toList(baseTags));
        for (TiffDataType baseTag : baseTags) {
            int tagId = baseTag.getId() & 0xFFFF;

            // Ids are masked to 16 bits first, so they are compared with the constants as unsigned
            // values.
            if (tagId == EXIF_IFD_TAG
                    || tagId == GPS_IFD_TAG
                    || tagId == XMP_TAG
                    || (removeCmmFlag && tagId == ICC_PROFILE_TAG)) {
                tags.removeItem(baseTag);
            }
        }

        // A null or empty EXIF or GPS array adds no sub-directory entry at all.
        if (exifTags != null && exifTags.length > 0) {
            tags.addItem(new TiffSubIfdData(exifTags, EXIF_IFD_TAG));
        }

        if (gpsTags != null && gpsTags.length > 0) {
            tags.addItem(new TiffSubIfdData(gpsTags, GPS_IFD_TAG));
        }

        if (customTags != null && customTags.length > 0) {
            for (TiffDataType t : customTags)
                tags.addItem(t);
        }

        tags.sort();
    }

    // Write-related stuff
    /**
     * Writes the tag values using alignment.
     * @param values The values.
     * @param offset The offset.
     *
     */
    private static long writeTagValues(TiffStreamWriter w, TiffDataType[] values, long offset)
    {
        // Now write values, or seek positions
        for (TiffDataType value : values) {
            // This skip must match the counting in getDataSize2 and TiffSubIfdData; otherwise the
            // entry count written would not equal the entries written.
            if (!isKnownValid(value))
                continue;

            // Each entry gets the current data offset. The offset then advances by the value's
            // data size aligned to the stream's offset size, so the next value's data follows this
            // one; the final offset is returned.
            value.writeTag(w, offset);

            offset += value.getAlignedDataSize(new TiffFieldSizes(w).getOffsetSize());
        }

        return offset;
    }

    private static void writeTagData(TiffStreamWriter stream, TiffDataType[] values)
    {
        for (TiffDataType value : values) {
            if (!isKnownValid(value))
                continue;

            // Padding is written only after values that actually wrote additional data, and its
            // length comes from getDataSize.
            long additionalDataWritten = value.writeAdditionalData(stream);
            if (additionalDataWritten > 0)
                TiffDataType.writePadding(stream, value.getDataSize());
        }
    }

    public int getDataSize2() {
        // Count of valid tags; this is the entry count written into the directory.
        return TiffDataType.countValid(tags);
    }

    /**
     * Replaces each existing tag whose id equals an incoming tag's id, stopping at the first
     * match. Incoming tags with no match are not added, so the list size never changes here.
     */
    public void mergeTags(List<TiffDataType> exifTags) {
        int j, olen = tags.size();
        for (TiffDataType ntag : exifTags) {
            int ntagId = ntag.getId();
            for (j = 0; j < olen; ++j) {
                TiffDataType otag = tags.get_Item(j);
                if (otag.getId() == ntagId) {
                    tags.set_Item(j, ntag);
                    break;
                }
            }
        }
    }

    public final long getOffset(TiffFormatProvider bs) {
        // tag entries + entry count field + next IFD offset
        int count = getDataSize2();
        TiffFieldSizes dtbs = new TiffFieldSizes(bs);
        // Directory block size is the valid entries plus the count field plus the next-IFD field,
        // each read as unsigned. With entry, count and offset sizes of 12, 2 and 4, ten tags give
        // 10 × 12 + 2 + 4 = 126 bytes.
        return count * (dtbs.getEntrySize() & 0xFFL) + (dtbs.getCountSize() & 0xFFL) + (dtbs.getOffsetSize() & 0xFFL);
    }

    public void write(TiffStreamWriter stream, long offset, boolean last)
    {
        TiffFieldSizes dtbs = new TiffFieldSizes(stream);
        byte alignBytes = (byte)(dtbs.getOffsetSize()  & 0xFF);
        // Rounds offset up to a multiple of the offset field size. With size 4, offset 10 gives 4
        // − 2 = 2 and becomes 12; offset 12 gives 4, which equals the size, so it stays unchanged.
        long preTagBytes = (alignBytes & 0xFF) - (offset % (alignBytes & 0xFF));
        if (preTagBytes != (alignBytes & 0xFF))
            offset += preTagBytes;

        // The count is the valid-tag count, which matches the entries writeTagValues actually
        // emits.
        stream.writeCount(getDataSize2() & 0xFFFFFFFFL);

        TiffDataType[] values = this.tags.toArray(new TiffDataType[0]);

        // write the tag entries; the result is the offset after their additional data
        long nextOffset = writeTagValues(stream, values, offset);

        // next IFD offset
        stream.writeOffset(last ? 0L : nextOffset);

        // Write additional data
        stream.setPosition(offset);
        // The entries and the next-IFD field come first; the next-IFD field is 0 when last is
        // true, else the offset just past this directory's data. The stream then moves back to the
        // aligned offset, so the data lands where the entries point.
        writeTagData(stream, values);

        // With no valid tags, endDirectory is not called.
        if (getDataSize2() == 0)
            return;

        stream.endDirectory();
    }

    /**
     * Pseudo-tag for a nested directory (EXIF or GPS): its entry holds an offset, and its
     * out-of-line data is a complete sub-directory. Only writing is supported; reading, cloning
     * and value access throw.
     */
    private static class TiffSubIfdData extends TiffDataType
    {

        private final TiffDataType[] subTypes;

        private final long dataSize;
        /**
         * Number of valid sub-tags; it is also written as the sub-directory's entry count.
         */
        private long subIfdCount;

        public TiffSubIfdData(TiffDataType[] subTypes, int tagID) {
            super(tagID);
            this.subTypes = subTypes;

            long subTagSize = 0L;

            for (TiffDataType dataNode : subTypes) {
                if (!isKnownValid(dataNode))
                    continue;

                // Sizes are summed as unsigned 32-bit values, masked after each add, so the total
                // wraps at 2^32 instead of growing past it.
                subTagSize += dataNode.getAlignedDataSize((byte)4) & 0xFFFFFFFFL;

                subTagSize &= 0xFFFFFFFFL;
                subIfdCount++;
            }

            // Adds 12 bytes per valid sub-tag, then 4 more only if the total is non-zero, so an
            // empty sub-directory has size 0. Example: two valid sub-tags with aligned data sizes
            // 8 and 4 give 12 + 24 + 4 = 40.
            subTagSize += (12L * (subIfdCount & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            subTagSize &= 0xFFFFFFFFL;

            if ((subTagSize & 0xFFFFFFFFL) > 0)
            {
                subTagSize += 4L;
                subTagSize &= 0xFFFFFFFFL;
            }

            dataSize = subTagSize;
        }

        @Override
        public long getCount() {
            return 1L;
        }

        @Override
        public long getDataSize() {
            return dataSize;
        }

        @Override
        public int getTagType() {
            return 4;
        }

        @Override
        public long getAdditionalDataSize(byte alignBytes) {
            return dataSize;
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
        public long writeAdditionalData(TiffStreamWriter stream) {
            stream.writeCount(subIfdCount);

            TiffFieldSizes dtbs = new TiffFieldSizes(stream);
            // Sub-tag data starts after the entries and the closing field written by
            // writeCount(0L): current position plus count × entry size plus one count-field size.
            long offset = stream.getPosition() + ((subIfdCount & 0xFFFFFFFFL) * ((dtbs.getEntrySize()& 0xFF)) & 0xFFFFFFFFL)
                    + (dtbs.getCountSize() & 0xFF);
            writeTagValues(stream, subTypes, offset);

            stream.writeCount(0L);

            // Sub-tag data follows the closing field, in entry order.
            writeTagData(stream,subTypes);

            // The gap between the aligned size and dataSize is skipped by moving the position, not
            // by writing bytes; the aligned size is reported as written.
            long alignedDataSize = getAlignedDataSize(dtbs.getOffsetSize());
            long paddingSize = alignedDataSize - (dataSize & 0xFFFFFFFFL);
            if (paddingSize > 0)
                stream.setPosition(stream.getPosition() + paddingSize);

            return alignedDataSize;
        }

        @Override
        protected void readData(TiffStreamReader reader, long offset, long streamLength) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeTagValueOrOffset(TiffStreamWriter stream, long offset) {
            // The entry stores the sub-directory's offset, truncated to 32 bits.
            stream.writeOffset(offset & 0xFFFFFFFFL);
        }

        @Override
        protected TiffDataType createInstance() {
            throw new NotImplementedException();
        }
    }
}
