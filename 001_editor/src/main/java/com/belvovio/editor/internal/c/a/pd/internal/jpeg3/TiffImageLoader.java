/*
 * Decodes TIFF data into a multi-frame image. decode checks the header through readTiffImage and
 * checkByteOrder, then readImages follows the chain of image file directories. For each directory
 * it reads the entries with readEntries, reads the EXIF and GPS sub-directories with
 * readSubDirectories, fills in absent strip byte counts with fixStripOffsets, and builds one
 * frame. readExifImage runs the same header check on TIFF-structured blocks that start partway
 * into a stream, and readDirectories collects the first directory's tags plus its sub-directory
 * tags into a tag container. All reader methods move one shared positioned BitStreamWriter, so
 * each seeks explicitly before it reads instead of relying on where an earlier call left it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.streamio.BitStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streamio.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.TagContainer;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.StreamImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffFrameBase;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffImage2;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.EmbeddedStreamDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ccitt.JpegTileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.tiff.value2.LongArrayValue;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Class to load tiff images.
 */
public class TiffImageLoader implements ImageDecoder {
    /**
     * Compression codes accepted by readImages; ten values, kept sorted because readImages looks
     * them up with binarySearch.
     */
    private static final GenericList<Integer> supportedCompressions = new GenericList<Integer>();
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
        // Sorting is required: binarySearch on the unsorted insertion order could miss a listed
        // code such as 1, which was added sixth.
        supportedCompressions.sort();
    }


    /**
     * Reads the 4-byte TIFF header at the current position and returns a writer over the stream in
     * the detected byte order, positioned back at the header start. An unknown byte order or a
     * second field other than 42 throws.
     */
    public static BitStreamWriter readExifImage(Stream tiffStream) {
        BitStreamWriter writer = null;
        byte[] buffer = new byte[4];
        tiffStream.read(buffer, 0, 4);
        // Both valid marks repeat one byte twice, so the mark compares equal whichever byte order
        // the conversion assumes.
        short byteOrderMark = (short) BitConverter2.toInt32(buffer, 0);
        int byteOrder = 0;
        int[] tempInt = new int[]{byteOrder};
        // throwException is true here, so an unknown mark throws inside checkByteOrder and
        // validForRead is always true afterwards.
        boolean validForRead = checkByteOrder(byteOrderMark, true, tempInt);
        byteOrder = tempInt[0];

        if (validForRead) {
            short constant42;
            if (byteOrder == 19789) {
                constant42 = ByteWriter.readInt16BigEndian(buffer, 2);
            } else {
                constant42 = (short) BitConverter2.toInt32(buffer, 2);
            }

            if (constant42 == 42) {
                // Steps back 4 bytes relative to the current position instead of seeking to 0,
                // because an EXIF block can begin anywhere in the stream.
                tiffStream.setPosition(tiffStream.getPosition() - 4);
                writer = BitStreamFactory.create(tiffStream, byteOrder);
            } else {
                throw new InvalidOperationException2("ImageLoadException: The EXIF header is unknown. Probably it is not a EXIF data format.");
            }
        }

        return writer;
    }

    /**
     * Maps the 16-bit mark to the byte order constant written into byteOrder[0], which the caller
     * passes as a one-element holder. Unknown marks store 0 and return false, or throw when
     * throwException is set.
     */
    public static boolean checkByteOrder(short byteOrderMark, boolean throwException, int[] byteOrder) {
        boolean validForRead = true;
        if (byteOrderMark == 18761) {
            byteOrder[0] = 18761;
        } else if (byteOrderMark == 19789) {
            byteOrder[0] = 19789;
        } else {
            byteOrder[0] = 0;
            validForRead = false;
            if (throwException) {
                throw new InvalidOperationException2("ImageLoadException: The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return validForRead;
    }

    /**
     * Like readExifImage, but the header must be at the stream start. When throwException is
     * false, a bad byte order or a value other than 42 returns null instead of throwing.
     */
    public static BitStreamWriter readTiffImage(Stream baseStream, boolean throwException) {
        BitStreamWriter writer = null;
        byte[] buffer = new byte[4];
        baseStream.read(buffer, 0, 4);
        short byteOrderMark = (short) BitConverter2.toInt32(buffer, 0);
        int byteOrder = 0;
        int[] tempInt = new int[]{0};
        boolean isValidForRead = checkByteOrder(byteOrderMark, throwException, tempInt);
        byteOrder = tempInt[0];

        if (isValidForRead) {
            short constant42;
            if (byteOrder == 19789) {
                constant42 = ByteWriter.readInt16BigEndian(buffer, 2);
            } else {
                constant42 = (short) BitConverter2.toInt32(buffer, 2);
            }

            isValidForRead = true;
            if (constant42 != 42) {
                isValidForRead = false;
                if (throwException) {
                    throw new InvalidOperationException2("ImageLoadException: The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (isValidForRead) {
                // Rewinds to absolute offset 0 so that offsets read later from the file, which
                // count from the header, match stream positions.
                baseStream.seek(0, 0);
                BitStreamWriter tiffBitStreamWriter = BitStreamFactory.create(baseStream, byteOrder);
                writer = tiffBitStreamWriter;
            }
        }

        return writer;
    }

    @Override
    public ImageBase decode(SubStream stream, ColorSettings colorSettings) {
        // Passing true makes an invalid header throw, so readImages never receives a null reader
        // from this call.
        BitStreamWriter reader = readTiffImage(stream.getBaseStream(), true);
        return new TiffImage2(readImages(reader, colorSettings));
    }

    /**
     * Collects the first directory's tags and its EXIF/GPS sub-directory tags into one container,
     * or returns null when the first-directory offset is 0 or no tags were found. The second
     * directory is only inspected and its tags are not added.
     */
    static TagContainer readDirectories(BitStreamWriter reader) {
        reader.seek(4, 0);
        RasterImage2 dataSink = null;
        // The first-directory offset is the uint32 at byte 4, just after the byte-order mark and
        // the 42.
        long headerOffset = TypeHelper.toInt64(reader.readUInt32(), 10);
        if (headerOffset > 0) {
            GenericList<PropertyValue> tagList = new GenericList<PropertyValue>();
            long ifd0fStart = reader.seek(headerOffset, 0);
            PropertyValue[] tempTags = readEntries(reader);
            // Directory layout is a 2-byte count, 12 bytes per entry, then the next-directory
            // offset. For example, a directory at 8 with 10 entries has its next offset at 8 + 2 +
            // 120 = 130.
            reader.seek(ifd0fStart + (tempTags.length * 12) + 2, 0);
            int nextOffset = TypeHelper.toInt32(reader.readUInt32(), 10);
            tagList.addRange(Array2.asGenericList(tempTags));
            if (nextOffset != 0) {
                reader.seek(nextOffset, 0);
                PropertyValue[] compressedTags = readEntries(reader);
                boolean isJpeg = false;
                long offset = 0;
                long byteLength = 0;

                for (int i = 0; i < compressedTags.length; i++) {
                    //Check for Jpeg Compression.
                    if (TypeHelper.toUInt16(compressedTags[i].getTagId(), 8) == 259) {
                        // Expects the compression tag to be a ShortField and tags 513/514 to be
                        // LongArrayValue; other value types fail these casts.
                        if (TypeHelper.toUInt16(((ShortField) compressedTags[i]).getValues()[0], 8) == 6) {
                            isJpeg = true;
                        }
                    }

                    //Find jpeg Offset and jpeg Length.
                    if (TypeHelper.toUInt16(compressedTags[i].getTagId(), 8) == 513) {
                        offset = ((LongArrayValue) compressedTags[i]).getValues()[0];
                    }

                    if (TypeHelper.toUInt16(compressedTags[i].getTagId(), 8) == 514) {
                        byteLength = ((LongArrayValue) compressedTags[i]).getValues()[0];
                    }
                }

                // Reads only when both values are positive and offset + length stays within the
                // stream. For example, with a stream length of 1000 and offset 900, a length of
                // 100 passes and 101 does not.
                if (isJpeg && TypeHelper.toUInt32(offset, 10) > 0 && TypeHelper.toUInt32(byteLength, 10) > 0
                        && TypeHelper.toUInt32(offset, 10) <= reader.getLength()
                        && TypeHelper.toUInt32(byteLength, 10) <= reader.getLength() - TypeHelper.toUInt32(offset, 10)) {
                    reader.seek(TypeHelper.toInt64(offset, 10), 0);
                    // The embedded JPEG data is read but not used.
                    byte[] buffer = new byte[(int) TypeHelper.toUInt32(byteLength, 10)];
                    reader.read(buffer, 0, TypeHelper.toInt32(byteLength, 10));
                }

            }
            PropertyValue[] subTags = readSubDirectories(tempTags, reader);
            if (subTags != null) {
                tagList.addRange(Array2.asGenericList(subTags));
            }
            if (tagList.size() > 0) {
                TagContainer returningFrame = new TagContainer();
                returningFrame.setTags(tagList.toArray(new PropertyValue[0]));
                // dataSink is never assigned above, so the container always gets null here.
                returningFrame.setDataSink(dataSink);
                return returningFrame;
            }
        }
        return null;
    }

    /**
     * Looks for the EXIF (34665) and GPS (34853) sub-directory pointer tags and returns all
     * entries of the directories they point to, or null when neither yields entries. The reader
     * position is saved and restored around each jump, so the caller's position is unchanged.
     */
    static PropertyValue[] readSubDirectories(PropertyValue[] tags, BitStreamWriter reader) {
        GenericList<PropertyValue> result = new GenericList<PropertyValue>();
        // Scans from the last tag backwards and stops at the first match, so only the last
        // occurrence of the tag is considered, even when its count or type check fails.
        for (int i = tags.length - 1; i >= 0; i--) {
            if (TypeHelper.toUInt16(tags[i].getTagId(), 8) == 34665) {
                PropertyValue numEntries = tags[i];
                if (TypeHelper.toUInt32(numEntries.getCount(), 10) == 1 || RuntimeTypes.typeOf(numEntries) == TypeHelper.typeOf(LongArrayValue.class)) {
                    long offset = reader.getPosition();
                    // The EXIF pointer value is taken as long[] while the GPS pointer below is
                    // taken as int[]; each cast expects that array type.
                    long exifOffset = TypeHelper.cast(tags[i].getValue(), long[].class)[0];
                    // Offsets beyond the end of the stream are skipped.
                    if (exifOffset <= reader.getLength()) {
                        reader.seek(exifOffset, 0);
                        result.addRange(Array2.asGenericList(readEntries(reader)));
                        reader.seek(offset, 0);
                    }
                }
                break;
            }
        }
        for (int i = tags.length - 1; i >= 0; i--) {
            if (TypeHelper.toUInt16(tags[i].getTagId(), 8) == 34853) {
                PropertyValue numEntries = tags[i];
                if (TypeHelper.toUInt32(numEntries.getCount(), 10) == 1 || RuntimeTypes.typeOf(numEntries) == TypeHelper.typeOf(LongArrayValue.class)) {
                    long offset = reader.getPosition();
                    int gpsOffset = TypeHelper.cast(tags[i].getValue(), int[].class)[0];
                    // Offsets beyond the end of the stream are skipped.
                    if (gpsOffset <= reader.getLength()) {
                        reader.seek(gpsOffset, 0);
                        result.addRange(Array2.asGenericList(readEntries(reader)));
                        reader.seek(offset, 0);
                    }
                }
                break;
            }
        }
        if(result.size() > 0) {
            return result.toArray(new PropertyValue[0]);
        }

        return null;
    }


    /**
     * Reads a 2-byte entry count and then that many 12-byte entries starting right after it. For
     * example, a count at 8 with three entries gives entries at 10, 22 and 34.
     */
    public static PropertyValue[] readEntries(BitStreamWriter reader) {
        long numEntries = TypeHelper.toUInt32(reader.readUInt16(), 8);
        long entryOffset = reader.getPosition();
        PropertyValue[] propertyValues = new PropertyValue[(int) TypeHelper.toUInt32(numEntries, 10)];
        for (int i = 0; i < TypeHelper.toUInt32(numEntries, 10); i++) {
            // Seeks to each entry boundary before reading, so every entry is read from its slot
            // wherever PropertyValue.read leaves the reader. On return the position is therefore
            // unspecified, and callers seek before their next read.
            reader.seek(entryOffset, 0);
            propertyValues[i] = PropertyValue.read(reader);
            entryOffset += 12;
        }
        return propertyValues;
    }

    /**
     * Stores the value of the first tag 347 into profile[0]. When no such tag exists, profile[0]
     * is left as it was, so a value from an earlier directory carries over.
     */
    private static void extractIccProfile(PropertyValue[] propertyValues, byte[][] profile) {
        for (PropertyValue tag : propertyValues) {
            if (TypeHelper.toUInt16(tag.getTagId(), 8) == 347) {
                profile[0] = TypeHelper.cast(tag.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Fills strip byte counts only when strip offsets exist with a nonzero first entry and byte
     * counts are missing or start with 0. Expects the stream to be positioned at the directory's
     * next-offset field.
     */
    private static void fixStripOffsets(TiffOptions2 options, BitStreamWriter stream, long entryStartOffset,
                                        long imageDataStart) {
        PropertyValue[] propertyValues = options.getTags();
        long numEntries = TypeHelper.toUInt32(propertyValues.length, 9);

        long[] stripByteCounts = options.getStripByteCounts();
        long[] stripOffsets = options.getStripOffsets();
        if (stripOffsets == null || stripOffsets.length <= 0 || TypeHelper.toUInt32(stripOffsets[0], 10) == 0) {
            return;
        }
        if (stripByteCounts != null) {
            if (stripByteCounts.length <= 0 || TypeHelper.toUInt32(stripByteCounts[0], 10) != 0) {
                return;
            }
        } else {
            stripByteCounts = new long[stripOffsets.length];
        }

        // That field is the next directory's offset and serves as the end of this image's data. A
        // value of 0 or one past the stream end falls back to the full stream length.
        long streamLength = stream.readUInt32();
        // Restores the position to the next-offset field so readImages can read it again for the
        // next directory.
        stream.seek(imageDataStart, 0);
        if (TypeHelper.toUInt32(streamLength, 10) == 0 || TypeHelper.toUInt32(streamLength, 10) > stream.getLength()) {
            streamLength = TypeHelper.toUInt32(stream.getLength(), 11);
        }

        if (options.getCompression() != 1) //Compressed
        {
            // Compressed data is assumed to start after the count, the entries, the 4-byte next
            // offset and every out-of-line tag value. For example, with entryStart 8, 10 tags and
            // 100 data bytes: 8 + 2 + 120 + 4 + 100 = 234, so a 1000-byte end gives 766 per strip.
            long lastIfdTableOffset = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(
                    TypeHelper.toUInt32(TypeHelper.toUInt32(entryStartOffset, 11), 10) + TypeHelper.toUInt32(2L, 10), 10)
                    + TypeHelper.toUInt32(TypeHelper.toUInt32(numEntries, 10) * TypeHelper.toUInt32(12, 9), 10), 10) + 4L, 10);
            for (PropertyValue pv : propertyValues) {
                lastIfdTableOffset = TypeHelper.toUInt32(TypeHelper.toUInt32(lastIfdTableOffset, 10)
                        + TypeHelper.toUInt32(pv.getDataSize(), 10), 10);
            }
            long estimatedStripByteCount = TypeHelper.toUInt32(TypeHelper.toUInt32(streamLength, 10)
                    - TypeHelper.toUInt32(lastIfdTableOffset, 10), 10);
            if (options.getPlanarConfiguration() == 2)//Planar
            {
                // In planar layout each sample plane has its own strips, so the estimate is split.
                // For example, 766 / 3 samples = 255.
                estimatedStripByteCount = TypeHelper.toUInt32(TypeHelper.toUInt32(estimatedStripByteCount, 10)
                        / TypeHelper.toUInt32(options.getSamplesPerPixel(), 8), 10);
            }
            int i = 0;
            for (i = 0; i < stripByteCounts.length; i++) {
                stripByteCounts[i] = estimatedStripByteCount;
            }
            // After the loop i equals the length; stepping back selects the last strip, which is
            // clipped to the data end. For example, at offset 900 with end 1000 it gets 100
            // instead of 766.
            i--;
            if (TypeHelper.toUInt32(TypeHelper.toUInt32(stripOffsets[i], 10) + TypeHelper.toUInt32(stripByteCounts[i], 10), 10)
                    > TypeHelper.toUInt32(streamLength, 10)) {
                stripByteCounts[i] = TypeHelper.toUInt32(TypeHelper.toUInt32(streamLength, 10)
                        - TypeHelper.toUInt32(stripOffsets[i], 10), 10);
            }
        } else {
            // Uncompressed strips hold exactly rows-per-strip scan lines, so each count is the
            // scan line size times that row count.
            long scanLineSize = estimateScanLineSize(options);
            long noOfRows = TypeHelper.toUInt32(TiffFrameBase.getRowsPerStrip(options), 9);
            for (int i = 0; i < stripByteCounts.length; i++) {
                stripByteCounts[i] = TypeHelper.toUInt32(TypeHelper.toUInt32(scanLineSize, 10)
                        * TypeHelper.toUInt32(noOfRows, 10), 10);
            }
        }

        options.setStripByteCounts(stripByteCounts);
    }

    /**
     * Returns the byte size of one uncompressed scan line, rounding bits up to whole bytes, using
     * only the first bits-per-sample value.
     */
    private static long estimateScanLineSize(TiffOptions2 options) {
        int[] bitsPerSample = options.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new InvalidOperationException2(
                    "TiffImageException: Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        long bytesOfScanLine;

        if (options.getPlanarConfiguration() == 1)//Chunky
        {
            if (options.getPhotometric() == 6)//YCbCr
            {
                PropertyValue sampling = options.getTag(530);
                if (sampling == null) {
                    // When the subsampling tag is absent, a horizontal factor of 2 is assumed.
                    sampling = new ShortField(530);
                    sampling.setValue(new int[]{2});
                }

                if (!TypeHelper.isInstanceOf(sampling.getValue(), int[].class)) {
                    throw new InvalidOperationException2(
                            "TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] values = TypeHelper.cast(sampling.getValue(), int[].class);
                if (values.length == 0) {
                    throw new InvalidOperationException2(
                            "TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                int horizontalSampling = values[0];
                if (TypeHelper.toUInt16(horizontalSampling, 8) == 0) {
                    throw new InvalidOperationException2(
                            "TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                // Ceiling division gives the number of subsampled blocks across the row. For
                // example, width 101 with factor 2 gives 51 blocks.
                long samplingCount = (TypeHelper.toInt64(options.getWidth(), 10) + (TypeHelper.toInt64(horizontalSampling, 8) - 1)) /
                                     TypeHelper.toInt64(horizontalSampling, 8);
                // A block count beyond the int range is treated as 0 and yields a zero-size
                // estimate.
                if (samplingCount > 2147483647) {
                    samplingCount = 0;
                }
                long bytesOfOneSubSampled = TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(
                        TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(samplingCount, 11), 10)
                                * TypeHelper.toUInt32(horizontalSampling, 8), 10), 10)
                                * TypeHelper.toUInt32(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
                // Luma bytes plus two chroma components at 1/horizontal of that size. For example,
                // 51 blocks × 2 × 8 bits gives (816 + 7) / 8 = 102 luma bytes, plus 2 × (102 / 2)
                // = 204 in total.
                return TypeHelper.toUInt32(TypeHelper.toUInt32(bytesOfOneSubSampled, 10)
                        + TypeHelper.toUInt32(2L * TypeHelper.toUInt32(TypeHelper.toUInt32(bytesOfOneSubSampled, 10)
                        / TypeHelper.toUInt32(horizontalSampling, 8), 10), 10), 10);
            }
            bytesOfScanLine = TypeHelper.toUInt32(TypeHelper.toUInt32(options.getWidth(), 10)
                    * TypeHelper.toUInt32(options.getSamplesPerPixel(), 8), 10);
        } else {
            // Planar rows carry one sample each, so the samples-per-pixel factor is dropped.
            bytesOfScanLine = options.getWidth();
        }

        // Rounds bits up to bytes. For example, width 10 with 1 sample at 1 bit gives (10 + 7) / 8
        // = 2 bytes, and width 100 with 3 samples at 8 bits gives 300 bytes.
        return TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(bytesOfScanLine, 10)
                * TypeHelper.toUInt32(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
    }

    /**
     * Follows the next-directory chain from the pointer at byte 4 and builds one frame per
     * non-empty directory. The chain stops at a 0 offset, an offset at or past the stream end, or
     * an empty directory.
     */
    private TiffFrame2[] readImages(BitStreamWriter stream, ColorSettings colorSettings) {
        // Holds the last tag-347 bytes found; earlier directories' values are reused by later
        // frames that lack the tag.
        byte[] byteData = null;
        GenericList<TiffFrame2> frames = new GenericList<TiffFrame2>();
        try {
            long nextOffset = 4;
            do {
                stream.seek(nextOffset, 0);
                nextOffset = TypeHelper.toInt64(stream.readUInt32(), 10);
                if (nextOffset >= stream.getLength()) {
                    break;
                }
                if (nextOffset > 0L) {
                    stream.seek(nextOffset, 0);
                    // Buffering is off only while the entries are read, and the finally block
                    // turns it back on even when reading throws.
                    stream.setBuffering(false);
                    PropertyValue[] propertyValues;
                    try {
                        propertyValues = readEntries(stream);
                    } finally {
                        stream.setBuffering(true);
                    }
                    TiffOptions2 tiffOptions = new TiffOptions2(propertyValues);
                    PropertyValue[] subDirectoriesTags = readSubDirectories(propertyValues, stream);

                    long entryStartOffset = nextOffset;
                    // nextOffset now points at this directory's next-offset field, which the
                    // loop's next pass seeks to and reads.
                    nextOffset += 12 * propertyValues.length + 2;
                    stream.seek(nextOffset, 0);
                    // Runs before the empty-directory check; the check stops the loop but does not
                    // undo any change to tiffOptions.
                    fixStripOffsets(tiffOptions, stream, entryStartOffset, nextOffset);
                    if (propertyValues.length <= 0) {
                        break;
                    }
                    int imageHeight = TypeHelper.toInt32(tiffOptions.getHeight(), 10);
                    int imageWidth = TypeHelper.toInt32(tiffOptions.getWidth(), 10);
                    byte[][] profile = {byteData};
                    extractIccProfile(propertyValues, profile);
                    byteData = profile[0];
                    // Directories without a compression tag are not checked against the supported
                    // list.
                    if (tiffOptions.hasTag(259) &&
                        supportedCompressions.binarySearch(tiffOptions.getCompression()) < 0) {
                        throw new NotSupportedException2(
                                "Unsupported compression type " + EnumBase.getName(ObjectList.class,
                                        tiffOptions.getCompression()));
                    }
                    // The source gets its own copy of the options, separate from the instance the
                    // frame receives below.
                    StreamImageSource dataSource = new StreamImageSource(new TiffOptions2(tiffOptions), imageWidth,
                            imageHeight, stream.getBaseStream(), colorSettings);
                    JpegTileRenderer jpegRenderer = TypeHelper.safeCast(dataSource.getCodec(), JpegTileRenderer.class);
                    if (jpegRenderer != null) {
                        // JPEG-based codecs receive the tag-347 bytes, which may be null when no
                        // directory so far carried the tag.
                        jpegRenderer.setTables(byteData);
                    }
                    if (TypeHelper.isInstanceOf(dataSource.getCodec(), EmbeddedStreamDecoder.class)) {
                        TypeHelper.safeCast(dataSource.getCodec(), EmbeddedStreamDecoder.class).setTags(propertyValues);
                    }
                    TiffFrame2 frame = new TiffFrame2(tiffOptions, imageWidth, imageHeight, dataSource);
                    // Frame metadata is set only when EXIF or GPS sub-directories produced
                    // entries.
                    if (subDirectoriesTags != null) {
                        frame.setMetadata(new FrameMetadata());
                        frame.getMetadata().setTags(subDirectoriesTags);
                    }
                    frames.addItem(frame);
                }
            }
            while (nextOffset > 0);

            TiffFrame2[] images = new TiffFrame2[frames.size()];
            frames.copyToTArray(images, 0);
            return images;

        } catch (RuntimeException ex) {
            // Any RuntimeException from reading or decoding is rethrown as
            // InvalidOperationException2, with the cause's message appended and the cause
            // attached.
            throw new InvalidOperationException2(StringUtil.concat(new String[]{
                    "ImageLoadException: Unable to read file. Exception: ",
                    ex.getMessage()
            }), ex);
        }
    }


    /**
     * Loads the image from specified stream.
     *
     * @param stream The input stream, containing data in tiff format.
     * @return Image object.
     */
    public static TiffImage2 loadImage(Stream stream) {

        // Wraps the stream so decode can reach it through getBaseStream. Decodes with null color
        // settings and attaches the same SubStream to the returned image as its data stream.
        SubStream subStream = new SubStream(stream);
        ImageBase img = new TiffImageLoader().decode(subStream, null);
        img.setDataStream(subStream);
        return ((TiffImage2) img);
    }
}
