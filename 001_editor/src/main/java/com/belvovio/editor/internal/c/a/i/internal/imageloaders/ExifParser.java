/*
 * Reads TIFF-structured metadata as found in EXIF blocks. createTiffReader checks the byte-order
 * mark and magic number and wraps the bytes in a TiffStreamReader. readExif then reads the first
 * IFD, a JPEG thumbnail from the next IFD, and the Exif and GPS sub-IFDs, and merges them into a
 * JpegExifData. Every IFD goes through readIfd, which caps its preallocation by the bytes left and
 * normalizes single-channel floating-point tags. readTagsAt uses a per-thread RecursionGuard so
 * that an IFD chain revisiting a position fails fast.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.bundled.graphics.imaging.exif.JpegExifData;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffLongType;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.converters.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.ifd.IfdFormat;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.lists.OffsetList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers2.BinaryStreamHelper;
import com.belvovio.editor.internal.c.a.i.internal.xmpparsing.XmpPacketParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 The meta data parser.
*/
public final class ExifParser
{
    /**
     * Only static members are used, so instances are prevented.
     */
    private ExifParser()
    {
    }

    /**
     Creates a tiff stream reader over the Exif data.
     
     @return Returns created {@link TiffStreamReader};
     null if there is not enough data to validate the header.
    */
    public static TiffStreamReader createTiffReader(byte[] bytes, int offset)
    {
        // Stays null when fewer than four bytes remain after offset. Both bytes of the byte-order
        // mark are equal, so reading it little-endian gives the right value either way; the magic
        // is then read in the detected order. Example: 4D 4D 00 2A gives 19789 and big-endian 42.
        TiffStreamReader reader = null;
        // check if there is enough data to validate.
        if (bytes.length - offset >= 4)
        {
            short byteOrderHeader = ByteConverter2.ByteArrayReader.toInt16(bytes, offset);
            offset += 2;

            int byteOrderResult = getByteOrder(byteOrderHeader, true);
            // throwOnFailure is true, so an unknown mark throws inside getByteOrder instead of
            // returning 0.
            if (byteOrderResult != 0)
            {

                short magic = byteOrderResult == 19789
                        ? ByteConverter2.BigEndianByteArrayReader.toInt16(bytes, offset)
                        : ByteConverter2.ByteArrayReader.toInt16(bytes, offset);

                offset += 2;

                if (magic != 42)
                {
                    throw new ImageLoadException(
                            "The EXIF header is unknown. Probably it is not an EXIF data format.");
                }

                // Steps back over the four header bytes so the reader starts at the TIFF header,
                // where the first-IFD offset at position 4 is read later.
                offset -= 4;
                reader = TiffStreamFactory.getTiffReader(
                        bytes, offset, bytes.length - offset, byteOrderResult);
            }
        }
        return reader;
    }

    /**
     Gets the tiff byte order.
     
     
     @param byteOrderHeader The byte order header.
     @param throwOnFailure if set to true than throw exception
     otherwise don't throw exception and return 0.
     @return The tiff byte order or 0.
    */
    public static int getByteOrder(short byteOrderHeader, boolean throwOnFailure) {
        // 0x4949 ("II") is little-endian, 0x4D4D ("MM") is big-endian
        if (byteOrderHeader == 18761) {
            return 18761;
        } else if (byteOrderHeader == 19789) {
            return 19789;
        } else {
            // 0 is returned only when throwOnFailure is false.
            if (throwOnFailure) {
                throw new ImageLoadException(
                        "The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
            return 0;
        }
    }

    /**
     Tracks the IFD positions being read on the current thread to detect endless recursion.
    */
    private static class RecursionGuard {

        /**
         * Each thread has its own guard. leave removes it from the ThreadLocal once its stack is
         * empty, so a later top-level read gets a fresh guard.
         */
        static RecursionGuard getCurrent()
        {
            return current.get();
        }
        private static final ThreadLocal<RecursionGuard> current = new ThreadLocal<RecursionGuard>() {
            protected RecursionGuard create() { return new RecursionGuard(); }

            @Override protected RecursionGuard initialValue() { return create(); }
        };

        /**
         * Positions currently being read, in entry order. leave drops the last one, so tryEnter
         * and leave must pair up last-in first-out.
         */
        private final OffsetList visited = new OffsetList(50);

        /**
         * Refuses a position already on the stack, such as an IFD whose chain leads back to
         * itself.
         */
        boolean tryEnter(long position) {
            if (visited.contains(position)) {
                return false;
            }

            visited.add(position);
            return true;
        }

        void leave() {
            visited.removeAt(visited.size() - 1);

            if (visited.isEmpty()) {
                current.remove();
            }
        }
    }

    static class ExifResult {

        private TiffDataType[] commonTags;
        private TiffDataType[] exifTags;
        private TiffDataType[] gpsTags;

        TiffDataType[] getCommonTags() {
            return commonTags;
        }

        void setCommonTags(TiffDataType[] value) {
            commonTags = value;
        }

        TiffDataType[] getExifTags() {
            return exifTags;
        }

        void setExifTags(TiffDataType[] value) {
            exifTags = value;
        }

        TiffDataType[] getGPSTags() {
            return gpsTags;
        }

        void setGPSTags(TiffDataType[] value) {
            gpsTags = value;
        }

        /**
         * True when any of the three arrays is set, even if that array is empty.
         */
        boolean hasTags() {
            if (getCommonTags() != null || getExifTags() != null) {
                return true;
            }
            return getGPSTags() != null;
        }
    }

    /**
     * Throws ArgumentException when this thread is already reading the same position. finally pops
     * the position even when readIfd throws. Null options mean any stream read failure propagates.
     */
    public static TiffDataType[] readTagsAt(TiffStreamReader reader, long position) {
        TiffDataType[] ret = null;

        RecursionGuard guard = RecursionGuard.getCurrent();
        if (!guard.tryEnter(position)) {
            throw new ArgumentException("Endless recursion occurred!", "position");
        }

        try {
            IfdData data = readIfd(reader, null, position);
            ret = data.tags;
        } finally {
            guard.leave();
        }
        return ret;
    }

    static JpegExifData readExif(TiffStreamReader reader) {
        RasterImage thumbnail = null;
        JpegExifData wrapper = null;
        // Position 4 of the header holds the first IFD offset; 0 means no IFD, and null is
        // returned.
        long position = reader.readUInt(4L) & 0xFFFFFFFFL;
        if (position > 0) {
            TiffDataType[] tags = readTagsAt(reader, position);
            // The next-IFD offset follows the count field and the 12-byte entries. Example: a root
            // at 8 with a 2-byte count field and 5 tags puts it at 8 + 2 + 60 = 70.
            int ifdOffset = (int) reader.readUInt(position + tags.length * 12L
                    + (new IfdFormat(reader).getCountFieldSize() & 0xFF));

            if (ifdOffset != 0) {
                TiffDataType[] thumbTags = readTagsAt(reader, ifdOffset);

                long offset = 0;
                long length = 0;
                boolean isJpeg = false;

                // A thumbnail needs compression 6 (JPEG) plus tags 513 (offset) and 514 (length),
                // both non-zero. A later duplicate tag overrides an earlier one.
                for (TiffDataType tag : thumbTags) {
                    // Compression tag with value 6 (JPEG)
                    if ((tag.getId() & 0xFFFF) == 259
                            && (((TiffShortType) tag).getValues()[0] & 0xFFFF) == 6) {
                        isJpeg = true;
                    }
                    if ((tag.getId() & 0xFFFF) == 513) {
                        offset = ((TiffLongType) tag).getValues()[0] & 0xFFFFFFFFL;
                    }
                    if ((tag.getId() & 0xFFFF) == 514) {
                        length = ((TiffLongType) tag).getValues()[0] & 0xFFFFFFFFL;
                    }
                }
                if (isJpeg && offset > 0 && length > 0) {
                    byte[] data = reader.readBytes(offset, length);

                    // The thumbnail bytes go through the general image loader, marked as an
                    // embedded image.
                    LoadOptions options = new LoadOptions();
                    options.setEmbeddedImage(true);
                    Image thumbImg = Image.loadFromStream(new MemoryStream(data), options);
                    thumbnail = (RasterImage) thumbImg;
                }
            }

            // Sub-IFDs are read with null options, so stream errors there are not tolerated.
            ExifResult result = readSubIfds(tags, reader, position, null);
            if (result.hasTags()) {
                List<TiffDataType> list = new List<TiffDataType>();
                list.addRange(ArrayHelper2.toEnumerable(tags));
                // A sub-IFD pointer that points back at the root makes readSubIfd return the root
                // array itself. The reference comparison keeps those tags from being added twice.
                if (result.getCommonTags() != null
                        && result.getCommonTags() != tags) {
                    list.addRange(result.getCommonTags());
                }
                wrapper = new JpegExifData();
                wrapper.setCommonTags(list.toArray(new TiffDataType[0]));
                wrapper.setExifTags(result.getExifTags());
                wrapper.setGPSTags(result.getGPSTags());
                wrapper.setThumbnail(thumbnail);
            } else if (tags.length > 0) {
                wrapper = new JpegExifData();
                wrapper.setCommonTags(tags);
                wrapper.setThumbnail(thumbnail);
            }
        }
        return wrapper;
    }

    static XmpPacketWrapper readXmp(TiffDataType[] tags) {
        TiffDataType xmpTag = null;

        // No break, so when several tags carry id 700 the last one wins.
        for (TiffDataType tag : tags) {
            if ((tag.getId() & 0xFFFF) == 700) {
                xmpTag = tag;
            }
        }

        XmpPacketWrapper ret = null;

        if (xmpTag != null && xmpTag.getValue() != null) {
            if (TypeHelper.isOfType(xmpTag.getValue(), ArrayHelper2.class)) {
                MemoryStream memoryStream = new MemoryStream(TypeHelper.cast(xmpTag.getValue(), byte[].class));
                try {
                    // The value bytes are decoded with the XMP text encoding over
                    // getAdditionalDataSize((byte)4) characters and then parsed. finally closes
                    // the stream even when parsing throws.
                    String xmp = new BinaryStreamHelper(TextEncodings.getXmpEncoding()).readString(
                            memoryStream, (int) xmpTag.getAdditionalDataSize((byte)4));
                    ret = new XmpPacketParser(xmp).parse();
                } finally {
                    memoryStream.close();
                }
            }
        }
        return ret;
    }

    /**
     * 34665 is the Exif IFD pointer and 34853 the GPS IFD pointer. A pointer equal to rootIfd
     * yields the root array itself, which is reported as common tags instead.
     */
    static ExifResult readSubIfds(TiffDataType[] tags, TiffStreamReader reader, long rootIfd, LoadOptions options) {
        ExifResult ret = new ExifResult();
        TiffDataType[] exifTags = readSubIfd(tags, reader, rootIfd, 34665, options);
        if (exifTags != null) {
            if (exifTags == tags) {
                ret.setCommonTags(exifTags);
            } else {
                ret.setExifTags(exifTags);
            }
        }
        TiffDataType[] gpsTags = readSubIfd(tags, reader, rootIfd, 34853, options);
        if (gpsTags != null) {
            if (gpsTags == tags) {
                ret.setCommonTags(gpsTags);
            } else {
                ret.setGPSTags(gpsTags);
            }
        }
        return ret;
    }

    static TiffDataType[] readSubIfd(TiffDataType[] tags, TiffStreamReader reader, long rootOffset, int tagId, LoadOptions options) {
        TiffDataType[] subIfd = null;
        // Scans from the end, so the last tag with the id decides. The loop stops at that match
        // even when its offset is rejected, which leaves null. An offset past the stream length is
        // not read.
        for (int i = tags.length - 1; i >= 0; i--) {
            if ((tags[i].getId() & 0xFFFF) == (tagId & 0xFFFF)) {
                if (tags[i].getCount() == 1
                        || ObjectHelper.getType(tags[i]) == TypeHelper.typeOf(TiffLongType.class)) {
                    long exifOffset = TypeHelper.cast(tags[i].getValue(), long[].class)[0] & 0xFFFFFFFFL;
                    if (exifOffset <= reader.getLength()) {
                        if (exifOffset == rootOffset) {
                            subIfd = tags;
                        } else {
                            IfdData ifd = readIfd(reader, options, exifOffset);
                            subIfd = ifd.tags;
                        }
                    }
                }
                break;
            }
        }
        return subIfd;
    }

    /**
     * value works as an out parameter: value[0] gets the bytes of the first tag 347 and stays
     * untouched when there is none.
     */
    static void extractJpegTables(TiffDataType[] tags, byte[][] value) {
        for (TiffDataType tag : tags) {
            if ((tag.getId() & 0xFFFF) == 347) {
                value[0] = TypeHelper.cast(tag.getValue(), byte[].class);
                return;
            }
        }
    }

    /**
     * Predicate for ArrayHelper2.findIndex. findTag stores the wanted id in tagId before
     * searching, so an instance must not serve overlapping searches. Only TiffShortType tags
     * match.
     */
    public static class TagLookup extends PredicateDelegate<TiffDataType> {

        public TagLookup(TiffDataType[] tags) {
            this.tags = tags;
        }
        private final TiffDataType[] tags;
        private int tagId;

        /**
         * Missing tags and tags without values both give 0, so callers cannot tell 0 from absent.
         */
        public final int getShortValue(int id) {
            TiffShortType ret = findTag(id);
            if (ret != null) {
                int[] values = ret.getValues();
                return values.length > 0 ? values[0] : 0;
            }
            return 0;
        }

        public final TiffShortType findTag(int id) {
            tagId = id & 0xFFFF;
            int index = ArrayHelper2.findIndex(tags, this);
            if (index >= 0) {
                return (TiffShortType) tags[index];
            }
            return null;
        }

        /**
         * Keeps only the first value: BitsPerSample {32, 32, 32} becomes {32}.
         */
        public final void truncateTag(int id) {
            TiffShortType compression = findTag(id);
            if (compression != null) {
                int[] values = compression.getValues();
                if (values.length > 1) {
                    compression.setValues(Arrays.copyOf(values, 1));
                }
            }
        }

        @Override
        public final boolean invoke(TiffDataType tag) {
            return tag.getId() == tagId && tag instanceof TiffShortType;
        }
    }

    static final class IfdData {

        TiffDataType[] tags;
        long count;
    }

    /**
     * capacity limits preallocation to the entries that fit in the rest of the stream, clamped at
     * zero. Example: a count of 1000000 with 120 bytes left and 12-byte entries gives capacity 10.
     * The loop still attempts count reads.
     */
    static IfdData readIfd(TiffStreamReader reader, LoadOptions options, long offset) {
        long count = reader.readIfdEntryCount(offset);
        IfdFormat fields = new IfdFormat(reader);
        long tagsStartOffset = offset + (fields.getCountFieldSize() & 0xFF);
        int tagSize = fields.getEntrySize() & 0xFF;
        long available = reader.getLength() - tagsStartOffset;
        long maxEntries = tagSize > 0 && available > 0 ? available / tagSize : 0L;
        int capacity = (int) Math.max(0L, Math.min(Math.min(count, maxEntries), Integer.MAX_VALUE - 8L));
        ArrayList<TiffDataType> tagList = new ArrayList<TiffDataType>(capacity);

        for (long i = 0; i < count; i++) {
            try {
                tagList.add(TiffDataType.readTag(reader, tagsStartOffset));
                tagsStartOffset += tagSize;
            } catch (StreamReadException sre) {
                if (options != null && options.getDataRecoveryMode() != 0) {
                    break;
                } else {
                    throw sre;
                }
            }
        }

        TiffDataType[] tags = tagList.toArray(new TiffDataType[0]);

        IfdData ret = new IfdData();
        ret.count = count;
        ret.tags = tags;

        normalizeIfd(ret);
        return ret;
    }

    /**
     * For photometric 0 or 1 (grayscale) with sample format 3 (floating point), the first element
     * of SamplesPerPixel's values array is set to 1. BitsPerSample and SampleFormat are then
     * trimmed to their first value.
     */
    private static void normalizeIfd(IfdData data) {
        TagLookup predicate = new TagLookup(data.tags);
        // PhotometricInterpretation
        int photometric = predicate.getShortValue(262) & 0xFFFF;
        // SampleFormat
        int format = predicate.getShortValue(339) & 0xFFFF;

        if ((photometric == 0 || photometric == 1)
                && format == 3) {
            // SamplesPerPixel
            TiffShortType alfa = predicate.findTag(277);
            if (alfa != null) {
                int[] values = alfa.getValues();
                if ((values[0] & 0xFFFF) != 1) {
                    values[0] = 1;
                }
            }
            // BitsPerSample and SampleFormat
            predicate.truncateTag(258);
            predicate.truncateTag(339);
        }
    }

    /**
     * TIFF compression codes; the static block adds all ten and then seals the list.
     */
    static final IntList compressionTypes = new IntList();

    // TIFF compression codes
    static {
        compressionTypes.add(5);

        compressionTypes.add(3);

        compressionTypes.add(2);

        compressionTypes.add(4);

        compressionTypes.add(7);

        compressionTypes.add(1);

        compressionTypes.add(32946);

        compressionTypes.add(8);

        compressionTypes.add(6);

        compressionTypes.add(32773);

        compressionTypes.seal();
    }
}
