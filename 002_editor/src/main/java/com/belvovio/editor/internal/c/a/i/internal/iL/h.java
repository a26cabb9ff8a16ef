/*
 * Collects TIFF tags into one list and writes that list as an image file directory. The
 * constructors feed the private a(...) builder. It adds the main tags, drops reserved ids from
 * them, wraps non-empty Exif and GPS arrays into nested directory tags of the inner class a,
 * appends user-data tags and sorts the list. The metadata constructor first merges Exif common
 * tags into the main tags and turns XMP bytes into a user-data tag. a(stream, dataOffset, isLast)
 * makes two passes over the list: entries carrying data offsets, then the data at those offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.iL;

import com.belvovio.editor.internal.c.a.i.exif.ExifData;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.tifftagtypes.TiffUndefinedType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.nu.aK;
import com.belvovio.editor.internal.imaging.metadata.ImageMetadata;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.util.Arrays;

/**
 * Writes TIFF image file directory (IFD)
 */
public class h {
    /**
     * Filled by the private a(...) builder and read by the size, replace and write methods;
     * nothing clears it, so each call of a protected a overload adds to the tags already here.
     */
    private final List<TiffDataType> e = new List<>();
    /**
     * Id given to the nested directory tag built from Exif tags; the reserved check always matches
     * it.
     */
    private static final int a = 34665;
    /**
     * Id given to the nested directory tag built from GPS tags.
     */
    private static final int b = 34853;
    /**
     * Id of the undefined-type tag that carries the XMP packet bytes.
     */
    private static final int c = 700;
    /**
     * Id the reserved check matches only when its ICC flag is true.
     */
    private static final int d = 34675;

    public h(TiffDataType[] tiffTags)
    {
         this(tiffTags, null, null, null, false, false);
    }

    /**
     * A null metadata, or metadata without Exif or XMP data, leaves the matching parts empty, so
     * the result is the same as the plain tag constructor.
     */
    public h(TiffDataType[] tiffTags, ImageMetadata metadata, boolean writeIccProfileIndication,
                         boolean preserveJpegTags)
    {
        TiffDataType[] exifTags = null;
        TiffDataType[] gpsTags = null;
        TiffUndefinedType[] userDataTags = null;
        if (metadata != null) {
            ExifData exifData = metadata.getExifData();
            if (exifData != null) {
                exifTags = exifData.getExifTags();
                gpsTags = exifData.getGPSTags();
                TiffDataType[] mainAndCommonTags = exifData.getCommonTags();
                // Common tags go into a copy of the main tags; a main tag wins over a common tag
                // with the same id, because a(List, ...) adds only ids not yet present.
                if ((mainAndCommonTags != null) && (mainAndCommonTags.length > 0)) {
                    //Create a temporary list of all main and common tags
                    List mainAndCommonTagsList = new List(tiffTags);
                    a(mainAndCommonTagsList, mainAndCommonTags);
                    //Replace main tags with temporary array
                    tiffTags = (TiffDataType[]) mainAndCommonTagsList.toArray(new TiffDataType[0]);
                }
            }
            XmpPacketWrapper xmpData = metadata.getXmpData();
            if (xmpData != null) {
                // XMP travels as one undefined-type tag with id c in the user-data slot, which is
                // not run through the reserved-id filter applied to main tags.
                final TiffUndefinedType undefinedType = new TiffUndefinedType(c);
                undefinedType.setData(xmpData.getData());
                userDataTags = new TiffUndefinedType[] { undefinedType };
            }
        }
        a(tiffTags, exifTags, gpsTags, userDataTags, writeIccProfileIndication, preserveJpegTags);
    }

    public h(TiffDataType[] tiffTags, TiffDataType[] exifTags) {
        this(tiffTags, exifTags, null);
    }

    public h(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
        this(tiffTags, exifTags, gpsTags, null);
    }

    public h(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags,
            TiffDataType[] userDataTags) {
        this(tiffTags, exifTags, gpsTags, userDataTags, false);
    }

    public h(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags,
                         TiffDataType[] userDataTags, boolean writeIccProfileIndication) {
        this(tiffTags, exifTags, gpsTags, userDataTags, writeIccProfileIndication, false);
    }

    public h(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags,
                         TiffDataType[] userDataTags, boolean writeIccProfileIndication, boolean preserveJpegTags) {
        a(tiffTags, exifTags, gpsTags, userDataTags, writeIccProfileIndication, preserveJpegTags);
    }

    /**
     * Writes the entry of each tag that passes TiffDataType.a, giving it offset v for its data,
     * then advances v by that tag's aligned data size; returns the offset just past all that data.
     * Used by the nested directory tag.
     */
    private static long b(TiffStreamWriter baseStream, TiffDataType[] iterableTags, long v) {
        for (TiffDataType tag : iterableTags) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            tag.writeTag(baseStream, v);
            v += tag.getAlignedDataSize(new com.belvovio.editor.internal.c.a.i.internal.aI.b(baseStream).c());
        }
        return v;
    }

    /**
     * Second pass over the same tags and in the same order, so each tag's data lands at the offset
     * its entry was given; TiffDataType.a is called only after a tag that wrote more than zero
     * bytes.
     */
    private static void b(TiffStreamWriter baseStream, TiffDataType[] iterableTags) {
        for (TiffDataType tag : iterableTags) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            if (tag.writeAdditionalData(baseStream) <= 0L) {
                continue;
            }
            // Fix the alignment of the IFD
            TiffDataType.a(baseStream, tag.getDataSize());
        }
    }

    /// <summary>
    /// Adds tags from <paramref name="commonTags"/> tag set to <paramref name="tagCollection"/> tag collection.
    /// </summary>
    /// <param name="tagCollection">Destination tag collection.</param>
    /// <param name="commonTags">Additional tags to add into <paramref name="tagCollection"/> tag collection.</param>
    public static void a(List<TiffDataType> tagCollection, TiffDataType[] commonTags) {
        if (commonTags != null) {
            // Ids never merged from common tags; the array must stay ascending for
            // Arrays.binarySearch to find them.
            int[] tagsToSkip = new int[]{256, 257, 322, 323};
            for (final TiffDataType tag : commonTags) {
                final int id = tag.getId();
                // Linear scan of the destination for the same id; a duplicate id inside commonTags
                // also fails this check, so only its first tag is added.
                if (!tagCollection.exists(new aK<TiffDataType>() {
                    @Override
                    public boolean a(TiffDataType item) {
                        return item.getId() == id;
                    }
                })) {
                    // The reserved check runs with both flags on, so ids d and 512 to 521 are
                    // never merged from common tags either.
                    if (!a(id & 0xFFFF, true, true) && Arrays.binarySearch(tagsToSkip, id) < 0) {
                        tagCollection.addItem(tag);
                    }
                }
            }
        }
    }

    public static boolean a(final int id) {
        return a(id, false, false);
    }

    public static boolean a(final int id, boolean preserveIccProfile) {
        return a(id, preserveIccProfile, false);
    }

    /**
     * True for a, b and c always, for d only with preserveIccProfile, and for 512 to 521 inclusive
     * only with preserveJpegTags; id 515 gives false through a(int) and true with the JPEG flag
     * set.
     */
    public static boolean a(final int id, boolean preserveIccProfile, boolean preserveJpegTags) {
        return id == a
                || id == b
                || id == c
                || preserveIccProfile && id == d
                || preserveJpegTags && (id >= 512 && id <= 521);
    }

    private static long a(TiffStreamWriter baseStream, Iterable<TiffDataType> iterableTags, long v) {
        for (TiffDataType tag : iterableTags) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            tag.writeTag(baseStream, v);
            v += tag.getAlignedDataSize(baseStream.getSizeOfTagValue());
        }
        return v;
    }

    private static void a(TiffStreamWriter baseStream, Iterable<TiffDataType> iterableTags) {
        for (TiffDataType tag : iterableTags) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            if (tag.writeAdditionalData(baseStream) <= 0L) {
                continue;
            }
            // Fix the alignment of the IFD
            TiffDataType.a(baseStream, tag.getDataSize());
        }
    }

    /**
     * Result of TiffDataType.a over the whole list; it scales the size estimate, and zero skips
     * the closing call in the writer.
     */
    public int a() {
        return TiffDataType.a(e);
    }

    /**
     * Replaces the tags of {@link #e} having the same ids with the specified ones.
     *
     * @param newTags A list of {@link TiffDataType} with new tags.
     */
    public void a(List<TiffDataType> newTags) {
        // Each new tag replaces the first existing tag with the same id; tags without a match are
        // dropped, so the size and order of e stay as they were, and a later new tag overwrites an
        // earlier one with the same id.
        int tagCount = this.e.size();
        for (TiffDataType tag : newTags) {
            int index = tag.getId();
            for (int i = 0; i < tagCount; i++) {
                if (this.e.get_Item(i).getId() == index) {
                    this.e.set_Item(i, tag);
                    break;
                }
            }
        }
    }

    /**
     * Product of a() and s.d(), plus s.b() and s.c(), each byte read as unsigned; with a() = 5 and
     * bytes 12, 2 and 4 this gives 60 + 2 + 4 = 66. Out-of-line tag data is not counted.
     */
    public final long a(com.belvovio.editor.internal.c.a.i.internal.aI.a settings) {
        int ifdSize = a();
        com.belvovio.editor.internal.c.a.i.internal.aI.b s = new com.belvovio.editor.internal.c.a.i.internal.aI.b(settings);
        return (long) ifdSize * (s.d() & 0xFF) + (s.b() & 0xFF) + (s.c() & 0xFF);
    }

    /**
     * dataOffset must not fall inside the entries written here, because the data pass seeks back
     * to it and writes there.
     */
    public void a(TiffStreamWriter stream, long dataOffset, boolean isLast) {
        // If the current position is not aligned to the size of the tag value, then align it.
        byte sizeOfTagValue = new com.belvovio.editor.internal.c.a.i.internal.aI.b(stream).c();
        // Rounds dataOffset up to a multiple of the unit: unit 4 and offset 10 give padding 2 and
        // offset 12, while offset 12 gives padding 4, equal to the unit, so it stays. Only the
        // number changes; no bytes are written for the gap.
        long padding = (sizeOfTagValue & 0xFF) - dataOffset % (sizeOfTagValue & 0xFF);
        if (padding != (sizeOfTagValue & 0xFF)) {
            dataOffset += padding;
        }
        stream.c(a() & 0xFFFFFFFFL);

        long currentEntryDataOffset = dataOffset;
        Iterable<TiffDataType> tagsToWriteValue = this.e;
        long iterableTagV = currentEntryDataOffset;
        Iterable<TiffDataType> iterableTags = tagsToWriteValue;
        TiffStreamWriter baseStream = stream;
        for (TiffDataType tag : iterableTags) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            tag.writeTag(baseStream, iterableTagV);
            iterableTagV += tag.getAlignedDataSize(baseStream.getSizeOfTagValue());
        }

        // The last directory passes 0; any other passes the offset just past this directory's
        // data.
        stream.a(isLast ? 0L : iterableTagV);

        // Both loops must walk e in the same order and skip the same tags, or data would not match
        // the offsets already written.
        stream.setPosition(currentEntryDataOffset);
        Iterable<TiffDataType> tagsToWriteAdditionalValue = this.e;
        Iterable<TiffDataType> iterableTags1 = tagsToWriteAdditionalValue;
        TiffStreamWriter baseStream1 = stream;
        for (TiffDataType tag : iterableTags1) {
            if (!TiffDataType.a(tag)) {
                continue;
            }
            if (tag.writeAdditionalData(baseStream1) <= 0L) {
                continue;
            }
            // Fix the alignment of the IFD
            TiffDataType.a(baseStream1, tag.getDataSize());
        }

        if (a() == 0) {
            return;
        }
        stream.c();
    }

    protected final void a(TiffDataType[] tiffTags) {
        a(tiffTags, (TiffDataType[])null, (TiffDataType[])null, (TiffDataType[])null, false, false);
    }

    protected final void a(TiffDataType[] tiffTags, TiffDataType[] exifTags) {
        a(tiffTags, exifTags, (TiffDataType[])null, (TiffDataType[])null, false, false);
    }

    protected final void a(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags) {
        a(tiffTags, exifTags, gpsTags, (TiffDataType[])null, false, false);
    }

    protected final void a(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags, TiffDataType[] userDataTags) {
        a(tiffTags, exifTags, gpsTags, userDataTags, false, false);
    }

    protected final void a(TiffDataType[] tiffTags, TiffDataType[] exifTags, TiffDataType[] gpsTags, TiffDataType[] userDataTags, boolean writeIccProfileIndication) {
       a(tiffTags, exifTags, gpsTags, userDataTags, writeIccProfileIndication, false);
    }

    /**
     * Reserved ids are removed from the main tags by object after being added, so only the nested
     * tags built below carry ids a and b.
     */
    private void a(TiffDataType[] tiffTags, TiffDataType[] exifTags,
            TiffDataType[] gpsTags, final TiffDataType[] userDataTags, boolean writeIccProfileIndication, boolean preserveJpegTags) {
        List<TiffDataType> tagList = this.e;
        tagList.addRange(tiffTags);

        //Remove the reserved tags from the main tags.
        for (TiffDataType tiffTag : tiffTags) {
            if (a(tiffTag.getId() & 0xFFFF, writeIccProfileIndication, preserveJpegTags)) {
                tagList.removeItem(tiffTag);
            }
        }

        // A null or empty Exif or GPS array adds no nested directory tag.
        if ((exifTags != null) && (exifTags.length > 0)) {
            tagList.addItem(new a(exifTags, a));
        }

        if ((gpsTags != null) && (gpsTags.length > 0)) {
            tagList.addItem(new a(gpsTags, b));
        }

        if (userDataTags != null) {
            for (TiffDataType et : userDataTags) {
                tagList.addItem(et);
            }
        }

        tagList.sort();
    }

    /**
     * Represents TIFF IFD data type
     */
    private static class a extends TiffDataType {
        /**
         * Byte size of the nested directory: entries, their aligned data and four closing bytes,
         * kept within unsigned 32 bits.
         */
        private final long b;
        private final TiffDataType[] a;
        private long c;

        public a(TiffDataType[] subTags, int id) {
            super(id);
            long dataSize = 0;
            this.a = subTags;
            for (TiffDataType tag : this.a) {
                if (!TiffDataType.a(tag)) {
                    continue;
                }
                // Sizes here assume a 4-byte unit and 12-byte entries: three counted tags with
                // aligned sizes 0, 8 and 0 give 8 + 36 = 44, then 48. With no counted tags the
                // size stays 0 and no 4 is added.
                dataSize = (dataSize + (tag.getAlignedDataSize((byte)4) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                this.c++;
            }
            dataSize = (dataSize + ((12 * (this.c & 0xFFFFFFFFL)) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            // Add size of the IFD pointer for the next IFD
            if ((dataSize & 0xFFFFFFFFL) > 0) {
                dataSize = ((dataSize & 0xFFFFFFFFL) + 4) & 0xFFFFFFFFL;
            }
            this.b = dataSize;
        }

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public long getDataSize() {
            return b;
        }

        @Override
        public int getTagType() {
            return 4;
        }

        @Override
        public long getAdditionalDataSize(byte sizeOfTagValue) {
            return b;
        }

        /**
         * This tag can only be written; reading, cloning and value access all throw.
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
        protected TiffDataType createInstance() {
            throw new NotImplementedException();
        }

        @Override
        protected void readData(TiffStreamReader reader, long offset, long count) {
            throw new NotImplementedException();
        }

        @Override
        public long writeAdditionalData(TiffStreamWriter stream) {
            stream.c(this.c);

            com.belvovio.editor.internal.c.a.i.internal.aI.b settings = new com.belvovio.editor.internal.c.a.i.internal.aI.b(stream);

            // Here c is the count field, not the outer constant; sub-tag data starts past
            // settings.d() per counted tag plus settings.b().
            long additionalDataStartOffset = stream.getPosition() + ((settings.d() & 0xFF) * (c & 0xFFFFFFFFL)
                    & 0xFFFFFFFFL) + (settings.b() & 0xFF);
            h.b(stream, a, additionalDataStartOffset);

            stream.c(0L);

            h.b(stream, a);

            // When the size aligned to settings.c() exceeds b, the position skips the difference;
            // the aligned size is returned for the caller to advance by.
            long aligned = getAlignedDataSize(settings.c());
            long diff = aligned - (b & 0xFFFFFFFFL);
            if (diff > 0) {
                stream.setPosition(stream.getPosition() + diff);
            }

            return aligned;
        }

        /**
         * Writes tag value or offset into the header.
         *
         * @param stream A stream to write the data to.
         * @param offset An offset at which data will be stored.
         */
        @Override
        protected void writeTagValueOrOffset(TiffStreamWriter stream, long offset) {
            stream.a(offset & 0xFFFFFFFFL);
        }
    }
}
