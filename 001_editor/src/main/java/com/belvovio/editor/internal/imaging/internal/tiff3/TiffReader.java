/*
 * Parses TIFF and EXIF containers into frames and tag directories. The static readers check the
 * header's byte-order mark and the value 42, then hand the stream to ImageLoader to get a
 * ByteSource in that byte order. load chains readTiff and readPages into a TiffImage3. readPages
 * walks the chain of image file directories from the pointer at offset 4; for each one it reads
 * the entries with readIfd, resolves the Exif and GPS sub-directories, fills in missing strip byte
 * counts and builds one TiffFrame2. readDirectory walks a single directory in a similar way for
 * EXIF data. The ByteSource position is shared state: most helpers seek to absolute offsets, and
 * readSubDirectory restores the position it found.
 */
package com.belvovio.editor.internal.imaging.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffJpegStripImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3.TiffTileDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageFilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.ExifTags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.CompressionType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ExifTagSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2.PositionException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errorcodes.CodedImagingException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.IfdInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImage3;
import com.belvovio.editor.internal.io.streams.Stream2;

public class TiffReader implements ImageFilterFactory {
    /**
     * Compression codes that readPages accepts when a compression tag is present.
     */
    private static final ObjectList<Integer> supportedCompressions = new ObjectList<>();

    static {
        supportedCompressions.addItem(5);
        supportedCompressions.addItem(3);
        supportedCompressions.addItem(2);
        supportedCompressions.addItem(4);
        supportedCompressions.addItem(7);
        supportedCompressions.addItem(1);
        supportedCompressions.addItem(32946);
        supportedCompressions.addItem(8);
        supportedCompressions.addItem(6);
        supportedCompressions.addItem(32773);
        // Sorting is required because readPages tests membership with binarySearch, which gives
        // meaningless results on an unsorted list.
        supportedCompressions.sort();
    }

    /**
     * Checks a TIFF-style header at the current stream position and loads a ByteSource starting
     * there. Both the byte-order check and the version check throw ImageDataException on failure,
     * so the result is whatever ImageLoader.load produces.
     */
    public static ByteSource readExif(final Stream2 s) {
        ByteSource result = null;
        byte[] buffer = new byte[4];
        s.read(buffer, 0, 4);
        // The cast to short keeps the low 16 bits of the 32-bit value, and checkByteOrder compares
        // them against the two byte-order marks.
        short shortValue = (short) BitConverter2.toInt32(buffer, 0);
        // A single-element array that acts as an out parameter; checkByteOrder fills it with the
        // recognised mark, or 0.
        int[] byteOrder = new int[] {0};
        if (checkByteOrder(shortValue, true, byteOrder)) {
            short num;
            // For the big-endian mark the version field is decoded with ByteConverter2.toInt16;
            // otherwise its low 16 bits come from BitConverter2, so the field is read in the
            // file's own byte order.
            if ((byteOrder[0]) == 19789) {
                num = ByteConverter2.toInt16(buffer, 2);
            } else {
                num = (short) BitConverter2.toInt32(buffer, 2);
            }

            if (num != 42) {
                throw new ImageDataException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            }

            // Steps back over the four header bytes so ImageLoader sees the header at its relative
            // start, which lets an EXIF block sit at any offset; readTiff instead rewinds to
            // absolute position 0.
            s.setPosition(s.getPosition() - 4);
            result = ImageLoader.load(s, byteOrder[0]);
        }

        return result;
    }


    /**
     * Writes the byte-order mark into the byteOrder out parameter: 18761 and 19789 are stored as
     * they are, and anything else stores 0 and then either throws ImageDataException or returns
     * false, depending on throwException.
     */
    public static boolean checkByteOrder(final short byteOrderValue, final boolean throwException, int[] byteOrder) {
        boolean byteOrderIsCorrect = true;
        if (byteOrderValue == 18761) { //	Little endian
            byteOrder[0] = 18761;
        } else if (byteOrderValue == 19789) { //	Big endian
            byteOrder[0] = 19789;
        } else {
            byteOrder[0] = 0;
            byteOrderIsCorrect = false;

            if (throwException) {
                throw new ImageDataException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return byteOrderIsCorrect;
    }

    /**
     * Performs the same header check as readExif, but throwing is optional. With throwException
     * false, an unknown byte order or a version other than 42 returns null instead of throwing. On
     * success it rewinds to absolute offset 0, so the TIFF header must start the stream.
     */
    public static ByteSource readTiff(final Stream2 s, boolean throwException) {
        ByteSource result = null;
        byte[] buffer = new byte[4];
        s.read(buffer, 0, 4);
        short shortValue = (short) BitConverter2.toInt32(buffer, 0);
        int[] byteOrder = new int[] {0};
        if (checkByteOrder(shortValue, throwException, byteOrder)) {
            short num;
            if ((byteOrder[0]) == 19789) {
                num = ByteConverter2.toInt16(buffer, 2);
            } else {
                num = (short) BitConverter2.toInt32(buffer, 2);
            }

            boolean numberCorrect = true;
            if (num != 42) {
                numberCorrect = false;
                if (throwException) {
                    throw new ImageDataException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (numberCorrect) {
                // Seeks to the absolute start rather than back four bytes, so offsets inside the
                // file are taken relative to the start of the stream.
                s.seek(0, 0);
                result = ImageLoader.load(s, byteOrder[0]);
            }
        }
        return result;
    }

    /**
     * Entry point of the image filter. readTiff is called with throwing enabled, so a non-TIFF
     * stream fails here with ImageDataException before any page is read; the pages that are read
     * become the frames of a TiffImage3.
     */
    @Override
    public Image2 load(Section2 s, ImageLoadOptions options) {
        ByteSource source = readTiff(s.getBaseStream(), true);
        TiffFrame2[] frames = readPages(source, options);
        return new TiffImage3(frames);
    }

    /**
     * Reads the first image file directory and its Exif and GPS sub-directories into a
     * TiffDirectory. Returns null when the first-IFD pointer is 0, or when the directory has no
     * entries and no sub-directories. Sub-directories are resolved without options, so a damaged
     * entry throws instead of being recovered.
     */
    static TiffDirectory readDirectory(ByteSource stream) {
        // Offset 4 holds the first IFD pointer, right after the byte-order mark and the version;
        // the mask treats it as unsigned.
        stream.seek(4, 0);
        ImageBase dataBlock = null;
        long nextIfdOffset = stream.readUInt32() & 0xffffffffL;

        TiffDirectory directory = null;
        if (nextIfdOffset > 0) {
            // Set position just before next offset field
            final long position = stream.seek(nextIfdOffset, 0);

            // Read entries (tags)
            TiffDataType2[] entries = readEntries(stream);
            // Calculate next IFD offset
            long subDirectoryNextOffset = position + ((entries.length * 12) + 2);
            // Each entry takes 12 bytes after the 2-byte count, so for an IFD at 8 with 10 entries
            // the next-IFD pointer sits at 8 + 2 + 120 = 130.
            stream.seek(subDirectoryNextOffset, 0);
            // Read next IFD offset
            long readNextIfdOffset = stream.readUInt32();
            // The pointer is narrowed to int for the seek below; a value of 0 skips the second
            // directory.
            int newIfd = TypeHelper.toInt32(readNextIfdOffset, 10);
            // Second IFD means ThumbnailImage or JpegInterchangeFormat and JpegInterchangeFormatLength
            if (newIfd != 0) {
                // Set position just before second IFD offset field
                stream.seek(newIfd, 0);
                // Read entries of second IFD
                TiffDataType2[] newEntries = readEntries(stream);
                // Tags 513 and 514 give the offset and length of an embedded JPEG stream. Tag 259
                // is the compression tag, and the value 6 there sets isJpegFormat.
                int jpegInterchangeFormatOffset = 513;
                int jpegInterchangeFormatLength = 514;
                long jpegEntryPointer = 0;
                long jpegEntryLength = 0;
                boolean isJpegFormat = false;
                for (int entryIdx = 0; entryIdx < newEntries.length; entryIdx++) {
                    if (TypeHelper.toUInt16(newEntries[entryIdx].getTagId(), 8) == 259) {
                        // The compression entry is cast to ShortArrayTagValue, so one stored with
                        // another value type throws ClassCastException; only its first value is
                        // examined.
                        if (TypeHelper.toUInt16(((ShortArrayTagValue) newEntries[entryIdx]).getValues()[0], 8) == 6) {
                            isJpegFormat = true;
                        }
                    }
                    if (TypeHelper.toUInt16(newEntries[entryIdx].getTagId(), 8) == jpegInterchangeFormatOffset) {
                        // The pointer and length entries are both cast to LongArrayValue and only
                        // data[0] is used; when a tag repeats, the last occurrence wins.
                        long[] data = ((LongArrayValue) newEntries[entryIdx]).getData();
                        jpegEntryPointer = data[0];
                    }
                    if (TypeHelper.toUInt16(newEntries[entryIdx].getTagId(), 8) == jpegInterchangeFormatLength) {
                        long[] data = ((LongArrayValue) newEntries[entryIdx]).getData();
                        jpegEntryLength = data[0];
                    }
                }

                // All of these must hold: JPEG compression, a non-zero offset and length, and a
                // byte range that ends within the stream. Otherwise the stream is left untouched.
                if (isJpegFormat && TypeHelper.toUInt32(jpegEntryPointer, 10) > 0 &&
                        TypeHelper.toUInt32(jpegEntryLength, 10) > 0 &&
                        (jpegEntryPointer & 0xffffffffL) + (jpegEntryLength & 0xffffffffL) <= stream.getLength()) {
                    stream.seek(jpegEntryPointer & 0xffffffffL, 0);
                    // Overwrites the whole JPEG byte range with zeros, because the written array
                    // is freshly allocated; the length must fit in an int for that allocation.
                    stream.write(new byte[(int) (jpegEntryLength & 0xffffffffL)], 0, TypeHelper.toInt32(jpegEntryLength, 10));
                }
            }
            // No options are passed, so sub-directory reads here run without data recovery.
            EntryGroups entryGroups = readSubDirectories(entries, stream, nextIfdOffset, null);
            if (entryGroups.hasEntries()) {
                ObjectList<TiffDataType2> allEntries = new ObjectList<>();
                allEntries.addRange(ArrayUtils.asList(entries));

                // mainEntries is only ever set to the same array as entries, so the reference
                // comparison keeps the directory's entries from being added twice.
                if (entryGroups.getMainEntries() != null && entryGroups.getMainEntries() != entries) {
                    allEntries.addRange(ArrayUtils.asList(entryGroups.getMainEntries()));
                }

                // Exif entries go to setEntries1 and GPS entries to setEntries2; either can be
                // null when its pointer is absent or out of range.
                directory = new TiffDirectory();
                directory.setEntries((TiffDataType2[]) allEntries.toArray(new TiffDataType2[0]));
                directory.setEntries1(entryGroups.getExifEntries());
                directory.setEntries2(entryGroups.getGpsEntries());
                // dataBlock is never assigned in this method, so the directory's data block is
                // null.
                directory.setDataBlock(dataBlock);

            } else if (entries.length > 0) {
                directory = new TiffDirectory();
                directory.setEntries(entries);
                directory.setDataBlock(dataBlock);
            }
        }
        return directory;
    }

    /**
     * Follows the pointer entry with the given tag to its sub-directory. The search runs from the
     * end, so the last entry with that tag is used, and it stops at that match even when the entry
     * cannot be used. Returns null when the tag is absent, when the entry is neither single-valued
     * nor a LongArrayValue, or when the pointer lies past the stream end. Returns the caller's own
     * array when the pointer equals nextIfdOffset, the offset of the directory being read.
     */
    private static TiffDataType2[] readSubDirectory(TiffDataType2[] entries, ByteSource stream, long nextIfdOffset, int tagId, final ImageLoadOptions options) {
        TiffDataType2[] subEntries = null;
        for (int idx = entries.length - 1; idx >= 0; idx--) {
            if (TypeHelper.toUInt16(entries[idx].getTagId(), 8) == TypeHelper.toUInt16(tagId, 8)) {
                TiffDataType2 entry = entries[idx];
                // Could be defined as short or long data types
                if (TypeHelper.toUInt32(entry.getCount(), 10) == 1 ||
                        TypeResolver.getTypeOf(entry) == TypeHelper.typeOf(LongArrayValue.class)) {
                    // The value is cast to long[], and only the first element is used as the
                    // offset, masked to unsigned 32 bits.
                    long[] data = TypeHelper.cast(entries[idx].getValue(), long[].class);
                    long pointer = data[0] & 0xffffffffL;
                    if (pointer <= stream.getLength()) {
                        // A pointer back to the directory itself is reported by returning the same
                        // array, which readSubDirectories uses to tell main entries from real
                        // sub-directories; this also avoids reading the same IFD again.
                        if (pointer == nextIfdOffset) {
                            subEntries = entries;
                        } else {
                            // The position is saved and restored around the nested readIfd, so the
                            // caller's stream position stays unchanged.
                            final long currentOffset = stream.getPosition();
                            stream.seek(pointer, 0);
                            // options are passed on, so data recovery can shorten a damaged
                            // sub-directory instead of throwing.
                            subEntries = readIfd(stream, options).entries;
                            stream.seek(currentOffset, 0);
                        }
                    }
                }
                break;
            }
        }
        return subEntries;
    }

    // ExifIFD : 34665, GPSIFD : 34853
    private static EntryGroups readSubDirectories(TiffDataType2[] entries, ByteSource stream, long nextIfdOffset, final ImageLoadOptions options) {
        // Resolves the Exif pointer first and then the GPS pointer. A pointer that refers back to
        // the scanned directory puts that array into mainEntries instead, so a GPS self-reference
        // after an Exif one just sets the same array again.
        EntryGroups groups = new EntryGroups();
        // Sub directories is defined as one entries (one tag) that is why we can return array of one element or null
        int exifIfdOffset = 34665;
        TiffDataType2[] exifEntries = readSubDirectory(entries, stream, nextIfdOffset, exifIfdOffset, options);
        if (exifEntries != null) {
            if (exifEntries == entries) {
                groups.setMainEntries(exifEntries);
            } else {
                groups.setExifEntries(exifEntries);
            }
        }


        int gpsIfdOffset = 34853;
        TiffDataType2[] gpsEntries = readSubDirectory(entries, stream, nextIfdOffset, gpsIfdOffset, options);
        if (gpsEntries != null) {
            if (gpsEntries == entries) {
                groups.setMainEntries(gpsEntries);
            } else {
                groups.setGpsEntries(gpsEntries);
            }
        }

        return groups;
    }

    /**
     * Reads one IFD at the current position, which must be its 2-byte entry count, without data
     * recovery. duplicate copies only the Ifd holder, so the returned array is the one readIfd
     * built.
     */
    public static TiffDataType2[] readEntries(final ByteSource stream) {
        return readIfd(stream, null).duplicate().entries;
    }

    /**
     * Reads the 16-bit entry count and then that many 12-byte entries. Seeking to each slot before
     * reading matters because TiffDataType2.read may move the stream to fetch values stored
     * elsewhere; without the seek, the next entry would be read from the wrong place. On
     * PositionException, the entries read so far are kept when options enable data recovery mode.
     * Otherwise the exception propagates, which it always does when options is null.
     */
    private static Ifd readIfd(ByteSource stream, final ImageLoadOptions options) {
        long count = TypeHelper.toUInt32(stream.readUInt16(), 8);
        long position = stream.getPosition();
        TiffDataType2[] entries = new TiffDataType2[(int) TypeHelper.toUInt32(count, 10)];
        for (int idx = 0; idx < TypeHelper.toUInt32(count, 10); idx++) {
            try {
                stream.seek(position, 0);
                entries[idx] = TiffDataType2.read(stream);
                position += 12;
            } catch (PositionException ex) {
                if (options != null && options.getDataRecoveryMode() != 0) {
                    TiffDataType2[] array = new TiffDataType2[idx];
                    System.arraycopy(entries, 0, array, 0, idx);
                    entries = array;
                    break;
                } else {
                    throw ex;
                }
            }
        }

        Ifd ifd = new Ifd();
        // nextOffset receives the declared entry count, not an offset. Callers compute the
        // location of the next-IFD pointer from it. It keeps the full count even after recovery
        // has shortened the entries, which matches the layout on disk.
        ifd.nextOffset = count & 0xffffffffL;
        ifd.entries = entries;
        return ifd;
    }

    /**
     * Stores the value of the first tag 347 entry, cast to byte[], in jpegTable[0]. When no such
     * tag exists the slot is left as it was, so readPages carries tables from an earlier page over
     * to later ones.
     */
    private static void readJpegTables(TiffDataType2[] entries, byte[][] jpegTable) {
        final int JpegTables = 347;
        for (TiffDataType2 record : entries) {
            if (TypeHelper.toUInt16(record.getTagId(), 8) == JpegTables) {
                jpegTable[0] = TypeHelper.cast(record.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Fills in strip byte counts when strip offsets exist with a non-zero first offset but the
     * counts are missing or start with 0; in every other case nothing changes. It reads a 32-bit
     * value at the current position, which readPages places at the next-IFD pointer, treats that
     * value as the end of the image data, and then seeks back to nextOffset. Uncompressed images
     * get the scan line size times IfdInfo.getStripFactor for each strip; other compressions use
     * one shared estimate for all strips.
     */
    private static void computeStripOffsets(TiffOptions2 currentOptions, ByteSource stream, long ifdOffset, long nextOffset) {
        TiffDataType2[] entries = currentOptions.getTags();
        // The entry count, used below to find the end of the IFD table.
        long cnt = TypeHelper.toUInt32(entries.length, 9);

        long imageByteCnt = 0;

        long[] stripByteCounts = currentOptions.getStripByteCounts();
        long[] stripOffsets = currentOptions.getStripOffsets();

        if (stripOffsets != null &&
                stripOffsets.length > 0 &&
                TypeHelper.toUInt32(stripOffsets[0], 10) != 0 &&
                (stripByteCounts == null || stripByteCounts.length > 0 && TypeHelper.toUInt32(stripByteCounts[0], 10) == 0)) {

            // Missing counts get one slot per strip offset, which also guarantees at least one
            // slot for the clipping step.
            if (stripByteCounts == null) {
                stripByteCounts = new long[stripOffsets.length];
            }

            imageByteCnt = stream.readUInt32();
            stream.seek(nextOffset, 0);

            // A value of zero, as on the last page where the pointer ends the chain, or a value
            // past the stream end falls back to the stream length.
            if (TypeHelper.toUInt32(imageByteCnt, 10) == 0 || TypeHelper.toUInt32(imageByteCnt, 10) > stream.getLength()) {
                imageByteCnt = TypeHelper.toUInt32(stream.getLength(), 11);
            }

            // Uncompressed data: strip sizes follow from the scan line size
            if (currentOptions.getCompression() == 1) {
                // Every strip gets the same size; for example, 300 bytes per line and a strip
                // factor of 16 give 4800 bytes per strip.
                long stripLineSize = estimateScanLineSize(currentOptions);
                long examinedLineCount = TypeHelper.toUInt32(IfdInfo.getStripFactor(currentOptions), 9);
                for (int i = 0; i < stripByteCounts.length; i++) stripByteCounts[i] = TypeHelper.toUInt32(TypeHelper.toUInt32(stripLineSize, 10) * TypeHelper.toUInt32(examinedLineCount, 10), 10);
            } else {
                // Starts at the IFD offset and adds the 2-byte count, 12 bytes per entry, the
                // 4-byte next pointer and then each entry's value offset. For example, an IFD at 8
                // with 10 entries reaches 134 before the value offsets are added. The total is
                // then subtracted from imageByteCnt to give the size of each strip.
                long pos = TypeHelper.toUInt32(TypeHelper.toUInt32(ifdOffset, 11), 10);
                pos = TypeHelper.toUInt32(pos + TypeHelper.toUInt32(2L, 10), 10);
                pos = TypeHelper.toUInt32(pos + TypeHelper.toUInt32(TypeHelper.toUInt32(cnt, 10) * TypeHelper.toUInt32(12, 9), 10), 10);
                pos = TypeHelper.toUInt32(pos + 4L, 10);
                for (TiffDataType2 entry : entries) {
                    pos = TypeHelper.toUInt32(TypeHelper.toUInt32(pos, 10) + TypeHelper.toUInt32(entry.getValueOffsetLong(), 10), 10);
                }
                pos = TypeHelper.toUInt32(TypeHelper.toUInt32(imageByteCnt, 10) - TypeHelper.toUInt32(pos, 10), 10);

                if (currentOptions.getPlanarConfiguration() == 2) {
                    // Planar configuration when data of RGB colors are written to file one by one. Not in chunky (one by one),
                    // but separate bands. In this case data (that inside of compressed streamData) is divided by number of samples (3 for rgb)
                    pos = TypeHelper.toUInt32(TypeHelper.toUInt32(pos, 10) / TypeHelper.toUInt32(currentOptions.getSamplesPerPixel(), 8), 10);
                }

                int i;
                for (i = 0; i < stripByteCounts.length; i++)
                    stripByteCounts[i] = pos;
                // The loop leaves i equal to the array length, so it is stepped back to the last
                // strip. That strip is clipped so its offset plus count does not exceed
                // imageByteCnt; for example, offset 900, count 200 and end 1000 give a count of
                // 100.
                i--;
                if (TypeHelper.toUInt32(TypeHelper.toUInt32(stripOffsets[i], 10) + TypeHelper.toUInt32(stripByteCounts[i], 10), 10) > TypeHelper.toUInt32(imageByteCnt, 10)) {
                    stripByteCounts[i] = TypeHelper.toUInt32(TypeHelper.toUInt32(imageByteCnt, 10) - TypeHelper.toUInt32(stripOffsets[i], 10), 10);
                }
            }
            // The new counts are written back into the options that readPages later passes to the
            // image.
            currentOptions.setStripByteCounts(stripByteCounts);
        }
    }


    /**
     * Computes the bytes in one row from the image width and the first bits-per-sample value only,
     * rounding up to whole bytes. Chunky YCbCr (planar configuration 1, photometric 6) is handled
     * separately and returns early. Other chunky images multiply the width by the samples per
     * pixel, and planar configuration 2 uses the width alone. For example, width 100 with three
     * 8-bit samples gives (2400 + 7) / 8 = 300 bytes.
     */
    private static long estimateScanLineSize(TiffOptions2 options) {
        long scanLineSize;
        long scanLineWidth;

        int[] bitsPerSampleArray = options.getBitsPerSample();

        if (bitsPerSampleArray == null || bitsPerSampleArray.length == 0) {
            // An absent or empty bits-per-sample array throws for every photometric type, whatever
            // the message says.
            throw new CodedImagingException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        } else if (options.getPlanarConfiguration() == 1) {
            if (options.getPhotometric() == 6) {
                // Tag 530 is the subsampling entry named in the messages; when it is absent, a
                // horizontal factor of 2 is assumed.
                TiffDataType2 subSamplingField = options.getTag(530);

                if (subSamplingField == null) {
                    subSamplingField = new ShortArrayTagValue(530);
                    subSamplingField.setValue(new int[]{ 2 });
                }

                // Only an int[] value is accepted. values[0] is the horizontal factor, and a value
                // of 0 or an empty array throws.
                if (!TypeHelper.isInstance(subSamplingField.getValue(), int[].class)) {
                    throw new CodedImagingException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }
                int horizontal = 1;

                int[] values = TypeHelper.cast(subSamplingField.getValue(), int[].class);
                if (values.length != 0) {
                    horizontal = values[0];
                    if (TypeHelper.toUInt16(horizontal, 8) == 0) {
                        throw new CodedImagingException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                    }
                } else {
                    throw new CodedImagingException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                // Number of horizontal blocks, with the width rounded up and both operands treated
                // as unsigned; results above Integer.MAX_VALUE are replaced by 0.
                long bloksH = ((options.getImageWidth() & 0xffffffffL) + ((horizontal & 0xffffL) - 1)) / (horizontal & 0xffffL);

                if (bloksH > 0x7FFFFFFF) {
                    bloksH = 0;
                }

                // The width padded to a whole number of blocks; for example, width 101 with factor
                // 2 gives 51 blocks and 102 samples.
                scanLineWidth = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(bloksH, 11), 10) * TypeHelper.toUInt32(horizontal, 8), 10), 10);

                long h1 = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(scanLineWidth * TypeHelper.toUInt32(bitsPerSampleArray[0], 8), 10) + 7L, 10) / 8L, 10);

                // Adds 2 bytes for every horizontal-factor group of h1 bytes: with 8 bits and
                // width 101, h1 is 102 and the size is 102 + 2 * (102 / 2) = 204.
                scanLineSize = TypeHelper.toUInt32(TypeHelper.toUInt32(h1, 10) + TypeHelper.toUInt32(2L * TypeHelper.toUInt32(TypeHelper.toUInt32(h1, 10) / TypeHelper.toUInt32(horizontal, 8), 10), 10), 10);

                return scanLineSize;
            } else {
                scanLineWidth = TypeHelper.toUInt32(TypeHelper.toUInt32(options.getImageWidth(), 10) * TypeHelper.toUInt32(options.getSamplesPerPixel(), 8), 10);
            }
        } else {
            // With planar configuration 2 the samples per pixel are not applied.
            scanLineWidth = options.getImageWidth();
        }

        scanLineSize = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(scanLineWidth, 10) * TypeHelper.toUInt32(bitsPerSampleArray[0], 8), 10) + 7L, 10) / 8L, 10);

        return scanLineSize;
    }

    /**
     * Follows the IFD chain and builds one frame per directory. ifdOffset always names the
     * location of a pointer field: 4 at first, then the next-IFD field after each directory. The
     * loop stops when a pointer is 0, lies at or past the stream end, or leads to a directory with
     * no entries. Any RuntimeException raised while reading is rethrown as ImageDataException,
     * keeping only its message.
     */
    private TiffFrame2[] readPages(ByteSource stream, final ImageLoadOptions options) {
        ObjectList<TiffFrame2> frames = new ObjectList<>();
        byte[] jpegTables = null;

        try {
            long ifdOffset = 4;

            do {
                stream.seek(ifdOffset, 0);
                long nextIfdOffset = stream.readUInt32();
                nextIfdOffset = nextIfdOffset & 0xffffffffL;
                // Setting ifdOffset to the pointer value here means a 0 pointer skips the body and
                // ends the do-while.
                ifdOffset = nextIfdOffset;

                if (nextIfdOffset >= stream.getLength())
                    break; // Stop when the offset lies beyond the end of the stream

                if (nextIfdOffset > 0) {
                    final long position = stream.seek(nextIfdOffset, 0);

                    // Caching is switched off while the entries are read and switched back on in
                    // finally, so an exception cannot leave it disabled.
                    stream.setCaching(false);

                    Ifd ifd = new Ifd();
                    try {
                        readIfd(stream, options).copyTo(ifd);
                    }
                    finally {
                        stream.setCaching(true);
                    }

                    // The options are built from the main entries only; sub-directory tags are
                    // kept apart for the frame's EXIF data.
                    TiffOptions2 currentOptions = new TiffOptions2(ifd.entries);

                    EntryGroups entryGroups = readSubDirectories(ifd.entries, stream, nextIfdOffset, options);
                    // Calculate next IFD offset
                    long subDirectoryNextOffset = position + ((12 * ifd.nextOffset) + 2);
                    // ifd.nextOffset holds the entry count, so for an IFD at 8 with 10 entries the
                    // next pointer field is at 130. The seek places the stream there for
                    // computeStripOffsets, and ifdOffset then points the next pass of the loop at
                    // the same field.
                    stream.seek(subDirectoryNextOffset, 0);
                    computeStripOffsets(currentOptions, stream, position, subDirectoryNextOffset); // Reads the last image byte count
                    ifdOffset = subDirectoryNextOffset;

                    // The empty-directory check comes after the strip estimate; an IFD with zero
                    // entries ends the walk without adding a frame.
                    if (ifd.entries.length <= 0) {
                        break;
                    }

                    int imgHeight = TypeHelper.toInt32(currentOptions.getImageLength(), 10);
                    int imgWidth = TypeHelper.toInt32(currentOptions.getImageWidth(), 10);

                    // A single-slot array used as an in-out parameter, preloaded with the tables
                    // from earlier pages.
                    byte[][] jpegTablesTemp = new byte[][]{ jpegTables };
                    readJpegTables(ifd.entries, jpegTablesTemp);
                    jpegTables = jpegTablesTemp[0];

                    // The compression type is only checked when the compression tag is present
                    if (currentOptions.hasTag(259) && supportedCompressions.binarySearch((Integer) currentOptions.getCompression()) < 0) {
                        // Compression codes missing from the sorted supportedCompressions list are
                        // rejected, and the message names the code through CompressionType2.
                        throw new NotSupportedException("Unsupported compression type " + EnumBase.getName(CompressionType2.class, currentOptions.getCompression()));
                    }

                    // The image gets a TiffOptions2 constructed from currentOptions, a separate
                    // object from the one the frame holds.
                    TiffOptions2 imageOptions = new TiffOptions2(currentOptions);
                    TiffImage2 image = new TiffImage2(imageOptions, imgWidth, imgHeight, stream.getStream(), options);

                    // Passes jpegTables byte array to codecs
                    TiffTileDecoder tileDecoder = TypeHelper.tryCast(image.getImageCodec(), TiffTileDecoder.class);
                    // Only tile decoders receive the JPEG tables; tryCast yields null for other
                    // codecs.
                    if (tileDecoder != null) {
                        tileDecoder.setData(jpegTables);
                    }

                    // Passes tag data to the JPEG strip codec in case of JPEG data
                    if (TypeHelper.isInstance(image.getImageCodec(), TiffJpegStripImage.class)) {
                        TiffJpegStripImage jpegStripped = TypeHelper.tryCast(image.getImageCodec(), TiffJpegStripImage.class);
                        jpegStripped.setTags(ifd.entries);
                    }

                    TiffFrame2 frame = new TiffFrame2(currentOptions, imgWidth, imgHeight, image);
                    if (entryGroups.hasEntries()) {
                        ExifTags exifTags = new ExifTags();
                        exifTags.setEntries0(entryGroups.getMainEntries());
                        exifTags.setEntries1(entryGroups.getExifEntries());
                        exifTags.setEntries2(entryGroups.getGpsEntries());
                        // The tags are marked read-only when the stream is an ExifTagSet.
                        exifTags.setReadOnly(TypeHelper.isInstance(stream, ExifTagSet.class));
                        frame.setDataSource(exifTags);
                    }

                    frames.addItem(frame);
                }
            } while (ifdOffset > 0);

            // Frames are returned in directory order.
            TiffFrame2[] framesArray = new TiffFrame2[frames.size()];
            frames.copyToTArray(framesArray, 0);
            return framesArray;
        } catch (RuntimeException ex) {
            // The wrapping covers any RuntimeException thrown during the walk, including those
            // from readIfd and image construction; only the original message is kept.
            throw new ImageDataException(StringUtils.concat(new String[]{"Unable to read file. Exception: ", ex.getMessage()}));
        }
    }

    /**
     * Holds one directory as readIfd returns it: the entry array, and in nextOffset the declared
     * entry count. copyTo, duplicate and both clone methods share the same entries array instead
     * of copying it.
     */
    private static class Ifd extends CloneableBase {
        public Ifd() {}

        public TiffDataType2[] entries;
        public long nextOffset;

        public void copyTo(Ifd target) {
            target.entries = this.entries;
            target.nextOffset = this.nextOffset;
        }

        public Ifd duplicate() {
            Ifd clone = new Ifd();
            this.copyTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return this.duplicate();
        }

        /**
         * Equal when the entries satisfy TypeResolver.equalsOrBothNull and the counts match.
         */
        private boolean hasSameContent(final Ifd other) {
            return TypeResolver.equalsOrBothNull(other.entries, this.entries) && (other.nextOffset == this.nextOffset);
        }

        @Override
        public boolean equals(final Object obj) {
            if (TypeResolver.referenceEquals(null, obj)) {
                return false;
            }

            if (TypeResolver.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Ifd)) {
                return false;
            }

            return this.hasSameContent((Ifd) obj);
        }

        /**
         * item1 must be non-null, because equals is called on it.
         */
        public static boolean areEqual(Ifd item1, Ifd item2) {
            return item1.equals(item2);
        }

        @Override
        public Object Clone() {
            return this.duplicate();
        }

        /**
         * target must be an Ifd; any other type throws ClassCastException.
         */
        @Override
        public void CloneTo(Object target) {
            this.copyTo((Ifd) target);
        }
    }

    /**
     * Results of readSubDirectories. mainEntries is set only when a sub-directory pointer refers
     * back to the scanned directory; otherwise the Exif and GPS arrays hold the separately read
     * directories.
     */
    private static class EntryGroups {
        private TiffDataType2[] mainEntries;
        private TiffDataType2[] exifEntries;
        private TiffDataType2[] gpsEntries;

        public TiffDataType2[] getMainEntries() {
            return mainEntries;
        }

        public void setMainEntries(TiffDataType2[] mainEntries) {
            this.mainEntries = mainEntries;
        }

        public TiffDataType2[] getExifEntries() {
            return exifEntries;
        }

        public void setExifEntries(TiffDataType2[] exifEntries) {
            this.exifEntries = exifEntries;
        }

        public TiffDataType2[] getGpsEntries() {
            return gpsEntries;
        }

        public void setGpsEntries(TiffDataType2[] gpsEntries) {
            this.gpsEntries = gpsEntries;
        }

        /**
         * True when at least one of the three groups was found; callers use it to decide whether
         * to build EXIF data.
         */
        public boolean hasEntries() {
            return (getMainEntries() != null || getExifEntries() != null || getGpsEntries() != null);
        }
    }
}
