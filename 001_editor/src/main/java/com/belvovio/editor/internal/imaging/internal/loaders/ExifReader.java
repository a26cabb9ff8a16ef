/*
 * Parses TIFF-structured metadata, either from a byte array holding EXIF data or from a stream
 * container holding a TIFF file. Both entry points check the two-byte byte-order mark and the
 * value 42 that follows it, then build a DataReader through TiffFactory. readDirectory walks the
 * first IFD from the offset stored at byte 4, may decode an embedded image from the second IFD,
 * and follows Exif and GPS sub-IFD pointers through findSubIfds and findSubIfd. Each IFD is read
 * by readIfd, which then normalizes some short-tag values, and readTags tracks visited positions
 * per thread so that a repeated position raises an error.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.EncodedStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.LongSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SourcePositionException;
import com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.TiffFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

public final class ExifReader {
    /**
     * Fixed set of ten compression codes, frozen once the static block has filled it.
     */
    static final IntSet SUPPORTED_COMPRESSIONS = new IntSet();

    static {
        SUPPORTED_COMPRESSIONS.add(5);
        SUPPORTED_COMPRESSIONS.add(3);
        SUPPORTED_COMPRESSIONS.add(2);
        SUPPORTED_COMPRESSIONS.add(4);
        SUPPORTED_COMPRESSIONS.add(7);
        SUPPORTED_COMPRESSIONS.add(1);
        SUPPORTED_COMPRESSIONS.add(32946);
        SUPPORTED_COMPRESSIONS.add(8);
        SUPPORTED_COMPRESSIONS.add(6);
        SUPPORTED_COMPRESSIONS.add(32773);
        SUPPORTED_COMPRESSIONS.freeze();
    }

    /**
     * The class holds only static helpers, and the private constructor prevents instances.
     */
    private ExifReader() {
    }

    /**
     * Returns null when fewer than four bytes remain after startIndex, because the byte-order mark
     * and the 42 marker need two bytes each. Otherwise the mark is taken from the low 16 bits of a
     * 32-bit value read at startIndex, and the reader it returns covers everything from the mark
     * to the end of the array.
     */
    public static DataReader readExif(byte[] bytes, int startIndex) {
        DataReader reader = null;
        if (bytes.length - startIndex >= 4) {
            final short num = (short) BitConverter2.toInt32(bytes, startIndex);
            startIndex += 2;
            int byteOrder = 0;
            int[] byteOrderOut = {byteOrder};
            // Passing true makes parseByteOrder throw on any mark other than the two known ones,
            // so byteOrder below is always one of them.
            parseByteOrder(num, true, byteOrderOut);
            byteOrder = byteOrderOut[0];
            short fortyTwo;
            // 19789 is "MM" (big-endian)
            if (byteOrder == 19789) {
                fortyTwo = ByteConverter2.toInt16(bytes, startIndex);
            } else {
                fortyTwo = (short) BitConverter2.toInt32(bytes, startIndex);
            }
            if (fortyTwo != 42) {
                throw new ImageLoadException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            }
            // startIndex moves back to the byte-order mark, so the reader's data begins at the
            // TIFF header and offsets inside it, such as the first-IFD offset at 4, count from
            // that point.
            startIndex -= 2;
            reader = TiffFactory.createReaderFromBytes(bytes, startIndex, bytes.length - startIndex, byteOrder);
        }
        return reader;
    }

    // 18761 is "II" (little-endian), 19789 is "MM" (big-endian)
    static boolean parseByteOrder(short short1, boolean isThrowExceptionIfIsUnknownFormat, int[] endian) {
        boolean isSupportedFormat = true;
        if (short1 == 18761) {
            endian[0] = 18761;
        } else if (short1 == 19789) {
            endian[0] = 19789;
        } else {
            endian[0] = 0;
            isSupportedFormat = false;
            if (isThrowExceptionIfIsUnknownFormat) {
                throw new ImageLoadException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }
        return isSupportedFormat;
    }

    /**
     * Validates the first four bytes of the container the same way readExif does. When the flag is
     * false, a failed check returns null instead of throwing; on success the container is rewound
     * to 0 before TiffFactory builds the reader, so the reader starts at the header.
     */
    static DataReader readTiff(StreamContainer2 streamContainer, boolean throwExceptionOnFormatDetectionFailure) {
        DataReader reader = null;
        byte[] tiffHeader = new byte[4];
        // Seek and read happen together under the sync root, so the read starts from the position
        // this seek set.
        synchronized (streamContainer.getSyncRoot()) {
            streamContainer.seek(0L, 0);
            streamContainer.read(tiffHeader, 0, 4);
        }
        final short byteOrder = (short) BitConverter2.toInt32(tiffHeader, 0);
        int endian = 0;
        int[] endianOut = {endian};
        final boolean parsed = parseByteOrder(byteOrder, throwExceptionOnFormatDetectionFailure, endianOut);
        endian = endianOut[0];
        if (parsed) {
            short fourtyTwo;
            if (endian == 19789) {
                fourtyTwo = ByteConverter2.toInt16(tiffHeader, 2);
            } else {
                fourtyTwo = (short) BitConverter2.toInt32(tiffHeader, 2);
            }
            boolean isValidTiff = true;
            if (fourtyTwo != 42) {
                isValidTiff = false;
                if (throwExceptionOnFormatDetectionFailure) {
                    throw new ImageLoadException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }
            if (isValidTiff) {
                synchronized (streamContainer.getSyncRoot()) {
                    streamContainer.seek(0L, 0);
                    reader = TiffFactory.createReader(streamContainer, endian);
                }
            }
        }
        return reader;
    }

    /**
     * Reads one IFD at pos and returns its tags. While the call runs, the position stays
     * registered in the current thread's RecursionGuard. A readTags call for a position that is
     * already entered therefore throws ArgumentException instead of looping. leave runs in
     * finally, so a failed read still unregisters the position.
     */
    public static TiffDataType2[] readTags(DataReader reader, long pos) {
        final RecursionGuard recursionGuard = RecursionGuard.getCurrent();
        if (!recursionGuard.tryEnter(pos)) {
            throw new ArgumentException("Endless recursion occurred!", "position");
        }
        try {
            final IfdData ifdData = readIfd(reader, null, pos);
            return ifdData.tags;
        } finally {
            recursionGuard.leave();
        }
    }

    /**
     * Builds a TiffPage from the first IFD, whose 32-bit offset sits at byte 4. Returns null when
     * that offset is 0, or when the IFD has no tags and no sub-IFD pointer resolved.
     */
    static TiffPage readDirectory(DataReader reader) {
        long pos = 4L;
        RasterImage4 data = null;
        final long firstIfd = reader.readLong(pos) & 0xFFFFFFFFL;
        TiffPage tiffPage = null;
        if (firstIfd > 0L) {
            TiffDataType2[] tags = readTags(reader, firstIfd);
            // An IFD is a 2-byte entry count, 12 bytes per entry, then the 4-byte offset of the
            // next IFD. For example, with 10 tags at offset 8 the next-IFD offset is read at 8 +
            // 10*12 + 2 = 130.
            pos = firstIfd + (tags.length * 12 + 2);
            int secondIfd = (int) (reader.readLong(pos) & 0xFFFFFFFFL);
            if (secondIfd != 0) {
                TiffDataType2[] tiffImageTags = readTags(reader, secondIfd);
                boolean found = false;
                long tempOffset = 0L;
                long tempLength = 0L;
                // Scans the second IFD for tag 259 holding 6 and for tags 513 and 514, which give
                // the offset and length of an embedded byte range. If 513 or 514 appears more than
                // once, the last one wins.
                for (TiffDataType2 tag : tiffImageTags) {
                    if ((tag.getId() & 0xFFFF) == 259 && (((ShortTag) tag).getShorts()[0] & 65535) == 6) {
                        found = true;
                    }
                    if ((tag.getId() & 0xFFFF) == 513) {
                        tempOffset = (((UnsignedLongTag) tag).getLongs()[0] & 0xFFFFFFFFL);
                    }
                    if ((tag.getId() & 0xFFFF) == 514) {
                        tempLength = ((UnsignedLongTag) tag).getLongs()[0] & 0xFFFFFFFFL;
                    }
                }
                // The range must be non-empty and lie inside the reader. For example, with reader
                // length 1000 and offset 900, a length of 100 passes and 101 is rejected.
                // Comparing against length minus offset avoids the overflow that adding offset and
                // length could cause.
                if (found && tempOffset > 0L && tempLength > 0L
                        && tempOffset <= reader.getLength() && tempLength <= reader.getLength() - tempOffset) {
                    byte[] buffer = reader.readBytes(tempOffset, tempLength);
                    final MemoryStream2 memoryStream = new MemoryStream2(buffer);
                    // The bytes are loaded as a standalone image and become the page's pixel data;
                    // the cast requires the loaded image to be a RasterImage4.
                    final RasterImage2 imageLoad = RasterImage2.load(memoryStream);
                    data = (RasterImage4) imageLoad;
                }
            }
            // pos is the first IFD's own offset, so a sub-IFD pointer that leads back to the first
            // IFD is reported as main tags instead of being read again.
            final ExtractedTags extractedTags = findSubIfds(tags, reader, firstIfd, null);
            if (extractedTags.hasTags()) {
                final ObjectList objectList = new ObjectList();
                objectList.addRange(ArrayUtils.toList(tags));
                // When a pointer resolves to the first IFD itself, mainTags is the same array as
                // tags, and this check keeps it from being appended twice.
                if (extractedTags.getMainTags() != null && extractedTags.getMainTags() != tags) {
                    objectList.addRange(extractedTags.getMainTags());
                }
                tiffPage = new TiffPage();
                // The page's sub-IFD array holds the first IFD's tags followed by any distinct
                // main tags, while the Exif and GPS tags go into separate slots.
                tiffPage.setSubIfds((TiffDataType2[]) objectList.toArray(new TiffDataType2[0]));
                tiffPage.setSubIfd1(extractedTags.getExifTags());
                tiffPage.setSubIfd2(extractedTags.getGpsTags());
                tiffPage.setPixelData(data);
            } else if (tags.length > 0) {
                tiffPage = new TiffPage();
                tiffPage.setSubIfds(tags);
                tiffPage.setPixelData(data);
            }
        }
        return tiffPage;
    }

    /**
     * Searches the IFD from the last entry backwards and stops at the first match, so when id
     * repeats only its last occurrence counts. The match is followed only if its count is 1 or it
     * is an UnsignedLongTag, and only if its offset is within the reader's length. An offset equal
     * to pos returns the given IFD itself; every other case returns null.
     */
    static TiffDataType2[] findSubIfd(TiffDataType2[] ifd, DataReader reader, long pos, int id, ImageLoadOptions loadOptions) {
        TiffDataType2[] subIfd = null;
        for (int i = ifd.length - 1; i >= 0; --i) {
            if ((ifd[i].getId() & 0xFFFF) == (id & 0xFFFF)) {
                final TiffDataType2 tag1 = ifd[i];
                final boolean b = (tag1.getCount() & 0xFFFFFFFFL) != 0x1L && TypeResolver.getTypeOf(tag1) != TypeHelper.typeOf(UnsignedLongTag.class);
                if (!b) {
                    // The offset is the tag's first value, taken as a long array and masked to an
                    // unsigned 32-bit value.
                    final long n = TypeHelper.castTo(ifd[i].getValue(), long[].class)[0] & 0xFFFFFFFFL;
                    if (n <= reader.getLength()) {
                        if (n == pos) {
                            subIfd = ifd;
                        } else {
                            // The options are passed on, so recovery mode also applies when the
                            // sub-IFD is read.
                            final IfdData ifdData = readIfd(reader, loadOptions, n);
                            subIfd = ifdData.tags;
                        }
                    }
                }
                break;
            }
        }
        return subIfd;
    }

    /**
     * Stores the byte value of the first tag 347 in tablesOutput[0]. If there is no such tag, the
     * slot is left untouched and keeps whatever the caller put there.
     */
    static void readJpegTables(TiffDataType2[] ifd, byte[][] tablesOutput) {
        for (TiffDataType2 tiffDataType2 : ifd) {
            if ((tiffDataType2.getId() & 0xFFFF) == 347) {
                tablesOutput[0] = TypeHelper.castTo(tiffDataType2.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Uses the last tag 700 in the array: it decodes the tag's byte value as a string of
     * getDataSize() bytes in the default text encoding, then parses that string as XMP. Returns
     * null when the tag is missing, its value is null, or the value fails the ArrayUtils type
     * check.
     */
    static XmpPacket readXmp(TiffDataType2[] tiffDataTypes) {
        final XmpPacket packet = null;
        TiffDataType2 xmpTag = null;
        for (TiffDataType2 tiffDataType2 : tiffDataTypes) {
            if ((tiffDataType2.getId() & 0xFFFF) == 700) {
                xmpTag = tiffDataType2;
            }
        }
        if (xmpTag != null && xmpTag.getValue() != null && TypeHelper.isInstanceOf(xmpTag.getValue(), ArrayUtils.class)) {
            final Stream2 memoryStream = new MemoryStream2(TypeHelper.castTo(xmpTag.getValue(), byte[].class));
            try {
                final String string = new EncodedStreamHelper(TextEncoding.getDefault()).readString(memoryStream, (int) (xmpTag.getDataSize() & 0xFFFFFFFFL));
                final DomXmpParser domXmpParser = new DomXmpParser(string);
                return domXmpParser.parse();
            } finally {
                // The memory stream is closed in finally, whether parsing succeeds or throws.
                memoryStream.close();
            }
        }
        return packet;
    }

    // 34665 points to the Exif sub-IFD, 34853 to the GPS sub-IFD
    static ExtractedTags findSubIfds(TiffDataType2[] ifd, DataReader reader, long pos, ImageLoadOptions loadOptions) {
        final ExtractedTags tags = new ExtractedTags();
        final TiffDataType2[] subIfdExif = findSubIfd(ifd, reader, pos, 34665, loadOptions);
        if (subIfdExif != null) {
            if (subIfdExif == ifd) {
                tags.setMainTags(subIfdExif);
            } else {
                tags.setExifTags(subIfdExif);
            }
        }
        final TiffDataType2[] subIfdGps = findSubIfd(ifd, reader, pos, 34853, loadOptions);
        if (subIfdGps != null) {
            if (subIfdGps == ifd) {
                tags.setMainTags(subIfdGps);
            } else {
                tags.setGpsTags(subIfdGps);
            }
        }
        return tags;
    }

    /**
     * Reads the unsigned 16-bit entry count at pos, then that many 12-byte entries starting 2
     * bytes later. For example, count 3 at pos 100 reads entries at 102, 114 and 126.
     */
    static IfdData readIfd(DataReader reader, ImageLoadOptions loadOptions, long pos) {
        final int count = reader.readUShort(pos) & 0xFFFF;
        pos += 2L;
        TiffDataType2[] ifd = new TiffDataType2[count];
        int numValid = 0;
        try {
            numValid = 0;
            while (numValid < count) {
                ifd[numValid] = TiffDataType2.readTag(reader, pos);
                pos += 12L;
                ++numValid;
            }
        } catch (SourcePositionException e) {
            if (loadOptions == null || loadOptions.getDataRecoveryMode() == 0) {
                throw e;
            }
            // keep only the tags read before the failure
            TiffDataType2[] tempIfd = new TiffDataType2[numValid];
            System.arraycopy(ifd, 0, tempIfd, 0, numValid);
            ifd = tempIfd;
        }
        final IfdData ifdData = new IfdData();
        ifdData.count = (count & 0xFFFFFFFFL);
        ifdData.tags = ifd;
        // Each IFD read here goes through photometric normalization before it is returned.
        normalizePhotometric(ifdData);
        return ifdData;
    }

    /**
     * When short tag 262 is 0 or 1 and short tag 339 is 3, this writes 1 into the first element of
     * tag 277's value array and trims tags 258 and 339 to their first value. A missing tag reads
     * as 0, so an IFD that lacks 262 but has 339 equal to 3 also qualifies.
     */
    private static void normalizePhotometric(IfdData data) {
        final TagFinder tagFinder = new TagFinder(data.tags);
        final int photometric = tagFinder.getIntValue(262) & 0xFFFF;
        final int compression = tagFinder.getIntValue(339) & 0xFFFF;
        if ((photometric == 0 || photometric == 1) && compression == 3) {
            final ShortTag tag = tagFinder.findTag(277);
            if (tag != null) {
                final int[] tagShorts = tag.getShorts();
                if ((tagShorts[0] & 0xFFFF) != 1) {
                    tagShorts[0] = 1;
                }
            }
            tagFinder.truncateToFirst(258);
            tagFinder.truncateToFirst(339);
        }
    }

    /**
     * Looks up tags by id in a fixed array, using itself as the predicate for ArrayUtils.indexOf:
     * findTag sets wantedId, and test matches that id on a ShortTag. Because wantedId is shared
     * state, one instance must not serve two lookups at the same time.
     */
    public static class TagFinder extends PredicateOperation<TiffDataType2> {
        private final TiffDataType2[] tags;
        private int wantedId;

        public TagFinder(TiffDataType2[] tags) {
            this.tags = tags;
        }

        public final int getIntValue(int id) {
            final ShortTag tag = findTag(id);
            if (tag != null) {
                final int[] tagShorts = tag.getShorts();
                // An empty value array reads as 0, the same as a missing tag.
                return (tagShorts.length > 0) ? tagShorts[0] : 0;
            }
            return 0;
        }

        public final ShortTag findTag(int id) {
            wantedId = (id & 0xFFFF);
            // A negative index means no ShortTag with that id, and findTag returns null.
            final int index = ArrayUtils.indexOf(tags, this);
            if (index >= 0) {
                return (ShortTag) tags[index];
            }
            return null;
        }

        public final void truncateToFirst(int id) {
            final ShortTag tag = findTag(id);
            if (tag != null) {
                final int[] tagShorts = tag.getShorts();
                // Only arrays longer than one are replaced, each by a one-element copy that keeps
                // the first value.
                if (tagShorts.length > 1) {
                    tag.setShorts(Arrays.copyOf(tagShorts, 1));
                }
            }
        }

        @Override
        public final boolean test(TiffDataType2 tag) {
            // A tag with the right id that is not a ShortTag does not match, which keeps the cast
            // in findTag valid.
            return tag.getId() == wantedId && tag instanceof ShortTag;
        }
    }

    /**
     * Result of readIfd: tags holds the entries actually read, and count holds the entry count
     * declared in the IFD, which can be larger after recovery.
     */
    static final class IfdData {
        TiffDataType2[] tags;
        long count;
    }

    /**
     * Holds the results of findSubIfds. Each slot stays null when its pointer is absent or not
     * followed, and hasTags becomes true once any slot is set.
     */
    static class ExtractedTags {
        private TiffDataType2[] mainTags;
        private TiffDataType2[] exifTags;
        private TiffDataType2[] gpsTags;

        TiffDataType2[] getMainTags() {
            return mainTags;
        }

        void setMainTags(TiffDataType2[] tiffdata) {
            mainTags = tiffdata;
        }

        TiffDataType2[] getExifTags() {
            return exifTags;
        }

        void setExifTags(TiffDataType2[] tiffdata) {
            exifTags = tiffdata;
        }

        TiffDataType2[] getGpsTags() {
            return gpsTags;
        }

        void setGpsTags(TiffDataType2[] tiffdata) {
            gpsTags = tiffdata;
        }

        boolean hasTags() {
            return getMainTags() != null || getExifTags() != null || getGpsTags() != null;
        }
    }

    // Per-thread set of IFD positions being read, to detect cyclic IFD links
    private static class RecursionGuard {
        /**
         * Each thread lazily gets its own guard through initialValue, so reads on different
         * threads never see each other's positions.
         */
        private static final ThreadLocal<RecursionGuard> INSTANCES = new ThreadLocal() {
            protected RecursionGuard create() {
                return new RecursionGuard();
            }

            @Override
            protected Object initialValue() {
                return create();
            }
        };
        /**
         * Positions that this thread has entered and not yet left.
         */
        private final LongSet visited = new LongSet(50);

        static RecursionGuard getCurrent() {
            return RecursionGuard.INSTANCES.get();
        }

        /**
         * Returns false, leaving the set unchanged, when the position is already present;
         * otherwise it records the position and returns true.
         */
        boolean tryEnter(long position) {
            if (this.visited.contains(position)) {
                return false;
            }
            this.visited.add(position);
            return true;
        }

        /**
         * Reduces the set's count by one, so calls to tryEnter and leave must nest in order. Once
         * the set is empty, the thread's guard is removed, and the next getCurrent creates a fresh
         * one.
         */
        void leave() {
            this.visited.setCount(this.visited.getCount() - 1);
            if (this.visited.isEmpty()) {
                RecursionGuard.INSTANCES.remove();
            }
        }
    }
}
