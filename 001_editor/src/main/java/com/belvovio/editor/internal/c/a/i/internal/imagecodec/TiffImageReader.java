/*
 * Parses TIFF-structured byte streams. readTiff and readExif check the four-byte header (a byte
 * order marker, then the value 42) and wrap the stream in a BinaryStream for that byte order.
 * readImage then walks the chain of image file directories and builds one TiffFrame2 per
 * directory: readIfd reads the 12-byte entries, readSubIfds follows sub-directory pointer tags,
 * adjustStripOffsets fills in strip byte counts that are absent or zero, and a TiffPageDecoder is
 * created for the pixel data. readMetadata uses the same directory readers to gather tags into an
 * ExifWriter. JPEG tables found on one page are carried forward to later pages that lack them.
 */
package com.belvovio.editor.internal.c.a.i.internal.imagecodec;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.DirectBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.binary2.TiffStreamFactory2;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.EmbeddedStreamDecoder;
import com.belvovio.editor.internal.lib.api.imaging.internal.ccitt.TagConsumer;
import com.belvovio.editor.internal.lib.api.imaging.internal.constants.TiffCompression;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.IndexedException;
import com.belvovio.editor.internal.lib.api.imaging.internal.exceptions.InvalidFormatException;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.c.a.i.internal.exif.ImageFileDirectory;
import com.belvovio.editor.internal.lib.api.imaging.internal.readers.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.lib.api.imaging.internal.resample.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.tiff.value.UnsignedIntArrayTag;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.lib.api.imaging.internal.tiff4.StripHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.tiff4.TiffImage2;
import com.belvovio.editor.internal.tiff4.TiffPageDecoder;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Utility class for extracting Tiff frame(s) from a stream.
 */
public class TiffImageReader implements ImageReader {
    // Compression codes the reader can decode; sorted for binary search.
    private final static List<Integer> supportedCompressions = new List<Integer>();

    static {
        supportedCompressions.addItem((Integer) 5);
        supportedCompressions.addItem((Integer) 3);
        supportedCompressions.addItem((Integer) 2);
        supportedCompressions.addItem((Integer) 4);
        supportedCompressions.addItem((Integer) 7);
        supportedCompressions.addItem((Integer) 1);
        supportedCompressions.addItem((Integer) 32946);
        supportedCompressions.addItem((Integer) 8);
        supportedCompressions.addItem((Integer) 6);
        supportedCompressions.addItem((Integer) 32773);
        // Must run after all additions: readAllImages tests membership with binarySearch, which
        // gives wrong answers on an unsorted list.
        supportedCompressions.sort();
    }

    /**
     *  Reads an image to the Exif stream.
     * @param stream A stream of the extracted bytes.
     * @return Returns a read {@code BinaryStream} for the metadata image stream.
     */
    public static BinaryStream readExif(Stream stream) {
        // Validation is forced on, so checkByteOrder either throws or returns true. This method
        // therefore either throws InvalidFormatException or returns the reader built by the
        // factory.
        BinaryStream imageReader = null;
        final int maxHeaderLength = 4;
        byte[] header = new byte[maxHeaderLength];
        stream.read(header, 0, maxHeaderLength);
        // The cast keeps the low 16 bits of the value read at offset 0, which is the value
        // checkByteOrder compares against its two accepted markers.
        short byteOrder = (short) ByteConverter2.readInt32(header, 0);

        // One-element array used as an out parameter for the recognized byte order marker.
        int byteOrderResult[] = new int[1];
        byteOrderResult[0] = 0;
        boolean isByteOrderTag = checkByteOrder(byteOrder, true, byteOrderResult);

        short id = 0;
        byteOrder = (short) byteOrderResult[0];
        if (isByteOrderTag) {
            // 19789 is the marker this class treats as big-endian, so bytes 2-3 are read with
            // BigEndianWriter; the other accepted marker goes through ByteConverter2.
            if (byteOrder == 19789) {
                id = BigEndianWriter.readInt16(header, 2);
            } else {
                id = (short) ByteConverter2.readInt32(header, 2);
            }

            if (id != 42)   // if this is not a tiff file format
            {
                throw new InvalidFormatException("The EXIF header is unknown. Probably it is not a EXIF data format.");
            } else {
                // Rewinds by the four header bytes relative to the current position, so the
                // factory sees the header even when it did not start at position 0. readTiff
                // instead seeks to absolute 0.
                stream.setPosition(stream.getPosition() - maxHeaderLength);
                imageReader = TiffStreamFactory2.create(stream, byteOrder);
            }
        }

        return imageReader;
    }

    /**
     * Checks a byte order tag. If it is unknown and validation is requested, throws an exception.
     * @param byteOrder A byte order tag.
     * @param doValidation Validate if byteOrder tag is a valid Tiff tag.
     * @param byteOrderResult The original (extracted) byte order tag.
     * @return Returns false if the byteOrder is unknown.
     */
    public static boolean checkByteOrder(short byteOrder, boolean doValidation, int[] byteOrderResult) {
        // Only 18761 and 19789 are accepted. For any other value the out slot is set to 0, so
        // callers never keep an unrecognized marker. The method then throws if doValidation is set
        // and otherwise returns false.
        boolean isByteOrderTag = true;

        // check header to be a tiff header:
        //	 byte 0:	'I' or 'M'
        //	 byte 1:	'I' or 'M'
        //	 byte 2:	42
        if (byteOrder == 18761) {
            byteOrderResult[0] = 18761;
        } else if (byteOrder == 19789) {
            byteOrderResult[0] = 19789;
        } else {
            byteOrderResult[0] = 0;
            isByteOrderTag = false;
            if (doValidation) // if this is not a tiff file format
            {
                throw new InvalidFormatException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return isByteOrderTag;
    }

    /**
     *  Reads an image to the tiff stream.
     * @param imageStream A stream of the extracted bytes.
     * @return Returns a read {@code BinaryStream} for the image stream. If the image stream is unknown, returns {@code null}.
     */
    public static BinaryStream readTiff(Stream imageStream, boolean doValidation) {
        BinaryStream imageReader = null;
        final int maxHeaderLength = 4;
        byte[] header = new byte[maxHeaderLength];
        imageStream.read(header, 0, maxHeaderLength);
        // With doValidation false, an unknown marker or an id other than 42 makes the method
        // return null instead of throwing.
        short byteOrder = (short) ByteConverter2.readInt32(header, 0);

        int byteOrderResult[] = new int[1];
        byteOrderResult[0] = 0;

        boolean isByteOrderTag = checkByteOrder(byteOrder, doValidation, byteOrderResult);
        byteOrder = (short) byteOrderResult[0];
        if (isByteOrderTag) {
            short id = 0;
            if (byteOrder == 19789) {
                id = BigEndianWriter.readInt16(header, 2);
            } else {
                id = (short) ByteConverter2.readInt32(header, 2);
            }

            boolean isTiffTag = true;
            if (id != 42)   // if this is not a tiff file format
            {
                isTiffTag = false;
                if (doValidation) {
                    throw new InvalidFormatException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (isTiffTag) {
                // Seeks to absolute position 0 rather than back by four bytes, so the header is
                // expected at the very start of imageStream.
                imageStream.seek(0, 0);

                imageReader = TiffStreamFactory2.create(imageStream, byteOrder);
            }
        }

        return imageReader;
    }

    /**
     * Reads an image to the {@code RasterImage}.
     * @param stream A stream of the extracted bytes.
     * @param options Options that were set beforehand.
     * @return Returns the read Raster image for this image.
     */
    @Override
    public RasterLayer readImage(OffsetStream stream, ImageLoadOptions options) {
        // Validation is on, so a non-TIFF header throws InvalidFormatException here and
        // readAllImages is never handed a null reader.
        BinaryStream reader = readTiff(stream.getBaseStream(), true);

        TiffFrame2[] frames = readAllImages(reader, options);
        return new TiffImage2(frames);
    }

    static ExifWriter readMetadata(BinaryStream reader) {
        // Returns null when the first directory offset is 0, or when that directory has no entries
        // and no sub-directory pointers.
        reader.seek(4, 0);
        RasterImage3 thumbnail = null;
        // Bytes 4-7 of the header hold the first directory offset; the mask treats it as an
        // unsigned 32-bit value.
        long off = reader.readLong() & 0xffffffffL; //read unsigned int
        ExifWriter md = null;

        if (off > 0) {
            long curPos = reader.seek(off, 0);
            TiffDataType2[] entries = readEntries(reader);

            // read the next IFD (thumbnail) if present
            reader.seek(curPos + (entries.length * 12 + 2), 0);
            // The pointer read here lies past the 2-byte count and 12 bytes per entry, counted
            // from curPos. For example, 10 entries put it 122 bytes after the directory start.
            // Zero means there is no second directory.
            int nextOffset = TypeHelper.toInt(reader.readLong(), 10);

            if (nextOffset != 0) {
                reader.seek(nextOffset, 0);

                boolean hasJpegThumbnail = false;

                TiffDataType2[] exifEntries = readEntries(reader);

                long jpegOff = 0;
                long jpegLen = 0;
                int i = 0;
                while (i < exifEntries.length) {
                    // Scans every entry of the second directory. Tag 259 with first value 6 sets
                    // hasJpegThumbnail, and tags 513 and 514 supply the thumbnail offset and
                    // length. If one of these tags holds a different value type, the cast throws
                    // ClassCastException.
                    if (TypeHelper.toUnsignedInt(exifEntries[i].getTag(), 8) == 259 && TypeHelper.toUnsignedInt(((ShortArrayTagValue) exifEntries[i]).getValues10()[0], 8) == 6) {
                        hasJpegThumbnail = true;
                    }

                    if (TypeHelper.toUnsignedInt(exifEntries[i].getTag(), 8) == 513) {
                        UnsignedIntArrayTag tag = (UnsignedIntArrayTag) exifEntries[i];
                        jpegOff = tag.getValues4()[0];
                    }

                    if (TypeHelper.toUnsignedInt(exifEntries[i].getTag(), 8) == 514) {
                        UnsignedIntArrayTag tag = (UnsignedIntArrayTag) exifEntries[i];
                        jpegLen = tag.getValues4()[0];
                    }

                    i = i + 1;
                }

                // Bytes are read only when offset and length are both positive and their sum,
                // taken as unsigned 32-bit values, stays within the stream length.
                if (hasJpegThumbnail && TypeHelper.toLong(jpegOff, 10) > 0L && TypeHelper.toLong(jpegLen, 10) > 0L
                        && (jpegOff & 0xffffffffL) + (jpegLen & 0xffffffffL) <= reader.getLength()) {
                    reader.seek(jpegOff & 0xffffffffL, 0);

                    byte[] thumbnailData = new byte[(int) (jpegLen & 0xffffffffL)];
                    reader.readInto(thumbnailData, 0, TypeHelper.toInt(jpegLen, 10));
                }
            }

            // Options are null here, so a malformed entry in a sub-directory makes readIfd rethrow
            // instead of truncating.
            SubIfds subIfds = readSubIfds(entries, reader, off, null);

            if (subIfds.hasAny()) {
                // create an array of tags
                List<TiffDataType2> tags = new List<TiffDataType2>();
                // Tags of the first directory come first. The Exif sub-directory tags follow only
                // when that sub-directory is a separate array.
                tags.addRange(ArrayHelper2.toList(entries));

                // add exif tags, if they are not at the current ifd
                if (subIfds.getExif() != null && subIfds.getExif() != entries) {
                    tags.addRange(ArrayHelper2.toList(subIfds.getExif()));
                }

                // set the Exif data
                md = new ExifWriter();
                md.setTags((TiffDataType2[]) tags.toArray(new TiffDataType2[0]));
                md.setGps(subIfds.getGps());
                md.setInterop(subIfds.getInterop());
                md.setThumbnail(thumbnail);
            } else if (entries.length > 0) {
                md = new ExifWriter();
                md.setTags(entries);
                md.setThumbnail(thumbnail);
            }
        }

        return md;
    }

    /**
     * Scans entries from last to first, so when the tag appears more than once the last occurrence
     * is the one examined. The scan stops at that occurrence even when its value is rejected. The
     * offset comes from the first value, masked to unsigned 32 bits, and must not exceed the
     * stream length. Returns null when the tag is absent or its value is rejected.
     */
    private static TiffDataType2[] findSubIfd(TiffDataType2[] entries, BinaryStream reader, long ifdOffset, int exifIfdTag, ImageLoadOptions options) {
        TiffDataType2[] result = null;

        int i = entries.length - 1;
        while (true) {
            if (i >= 0) {
                if (TypeHelper.toUnsignedInt(entries[i].getTag(), 8) == TypeHelper.toUnsignedInt(exifIfdTag, 8)) {
                    TiffDataType2 tag = entries[i];
                    // Accepts the entry when it has exactly one value or was read as
                    // UnsignedIntArrayTag; any other shape leaves the result null.
                    if (TypeHelper.toLong(tag.getCount(), 10) == 1 || ReferenceHelper.getType(tag) == TypeHelper.typeOf(UnsignedIntArrayTag.class)) {
                        long exifOffset = (TypeHelper.cast(entries[i].getValues(), long[].class))[0] & 0xffffffffL;

                        if (exifOffset <= reader.getLength()) {
                            if (exifOffset == ifdOffset) {
                                // exifOffset has been already read -> use it:
                                result = entries;
                            } else // follow exifOffset:
                            {
                                // The reader position is saved and restored, so the caller's
                                // position is unchanged after the sub-directory has been parsed.
                                long curPos = reader.getPosition();
                                reader.seek(exifOffset, 0);
                                result = readIfd(reader, options).entries;
                                reader.seek(curPos, 0);
                            }
                        }
                    }
                    break;
                }
                i -= 1;
                continue;
            }
            break;
        }

        return result;
    }

    /**
     * Looks up pointer tag 34665 first, then 34853. A result that is the same array as entries is
     * stored in the Exif slot. A separate array from the first lookup goes to the GPS slot, and
     * one from the second lookup goes to the interop slot. Slots left unset stay null, which is
     * what hasAny reports on.
     */
    private static SubIfds readSubIfds(TiffDataType2[] entries, BinaryStream reader, long ifdOffset, ImageLoadOptions options) {
        SubIfds subIfds = new SubIfds();
        TiffDataType2[] exifEntries = findSubIfd(entries, reader, ifdOffset, 34665, options);

        if (exifEntries != null) {
            if (exifEntries == entries) {
                subIfds.setExif(exifEntries);
            } else {
                subIfds.setGps(exifEntries);
            }
        }

        TiffDataType2[] gpsEntries = findSubIfd(entries, reader, ifdOffset, 34853, options);

        if (gpsEntries != null) {
            if (gpsEntries == entries) {
                subIfds.setExif(gpsEntries);
            } else {
                subIfds.setInterop(gpsEntries);
            }
        }

        return subIfds;
    }

    /**
     * Passes null options, so any IndexedException from an entry propagates. Reading starts at the
     * reader's current position, which must be the directory's 2-byte entry count.
     */
    public static TiffDataType2[] readEntries(BinaryStream reader) {
        return readIfd(reader, null).copy().entries;
    }

    /**
     * Entry i is read from start + 12*i, where start is the position just after the count.
     * Re-seeking before each entry keeps the stride fixed, whatever position TiffDataType2.read
     * leaves behind.
     */
    private static IfdTable readIfd(BinaryStream reader, ImageLoadOptions options) {
        // read IFD entry count
        long ifdEntryCount = TypeHelper.toLong(reader.readUnsignedShort(), 8);
        long nextOffset = reader.getPosition();
        TiffDataType2[] entries = new TiffDataType2[(int) TypeHelper.toLong(ifdEntryCount, 10)];

        // read IFD entries:
        for (int index = 0; index < TypeHelper.toLong(ifdEntryCount, 10); index++) {
            reader.seek(nextOffset, 0);


            try {
                entries[index] = TiffDataType2.read(reader);
                // Advances only after a successful read, so on failure index equals the number of
                // complete entries.
                nextOffset += 12L;
            } catch (IndexedException ex) {
                // rethrow when no options are given or their mode is 0, otherwise keep the entries read so far:
                if (options != null && options.getMode() != 0) {
                    // Keeps only the entries read so far; for example, a failure at index 3 keeps
                    // entries 0 to 2.
                    TiffDataType2[] readEntries = new TiffDataType2[index];
                    System.arraycopy(entries, 0, readEntries, 0, index);
                    entries = readEntries;
                    break;
                } else {
                    throw ex;
                }
            }
        }

        IfdTable result = new IfdTable();
        // offset receives the entry count, not a file position. readAllImages multiplies it by 12
        // to locate the next-directory pointer.
        result.offset = ifdEntryCount & 0xffffffffL;
        result.entries = entries;
        return result;
    }

    /**
     * Stores the values of the first tag 347 into slot 0 of the holder. When no such tag exists,
     * the slot keeps whatever the caller put there.
     */
    private static void findJpegTables(TiffDataType2[] tags, byte[][] jpegTables) {
        for (TiffDataType2 tag : tags) {
            if (TypeHelper.toUnsignedInt(tag.getTag(), 8) == 347) {
                jpegTables[0] = TypeHelper.cast(tag.getValues(), byte[].class);
                break;
            }
        }
    }

    /**
     * Acts only when strip offsets exist with a nonzero first offset and strip byte counts are
     * missing or start with 0; otherwise tiff is left untouched. The reader must be positioned at
     * the next-directory pointer, which is read as the end of the image data.
     */
    private static void adjustStripOffsets(TiffOptions2 tiff, BinaryStream reader, long curIfdOffset, long nextIfdOffset) {
        TiffDataType2[] tags = tiff.getTags();
        long tagsCount = TypeHelper.toLong(tags.length, 9);
        long[] stripBytes = tiff.getStripByteCounts();
        long[] stripOffsets = tiff.getStripOffsets();

        if (stripOffsets != null && stripOffsets.length > 0 && TypeHelper.toLong(stripOffsets[0], 10) != 0 && (stripBytes == null || stripBytes.length > 0 && TypeHelper.toLong(stripBytes[0], 10) == 0)) {
            if (stripBytes == null) {
                stripBytes = new long[stripOffsets.length];
            }

            // get a 'NextIFDOffset' tag:
            long imageEnd = reader.readLong();
            // The pointer just read marks the end of this page's data. Seeking back leaves the
            // reader at nextIfdOffset for the caller.
            reader.seek(nextIfdOffset, 0);

            // A zero pointer (no further directory) or one past the stream end falls back to the
            // stream length.
            if (TypeHelper.toLong(imageEnd, 10) == 0 || TypeHelper.toLong(imageEnd, 10) > reader.getLength()) {
                imageEnd = TypeHelper.toLong(reader.getLength(), 11);
            }

            if (tiff.getCompression() != 1) { // if data are compressed
                // dataSize is the directory start, plus its 2-byte count, 12 bytes per tag and the
                // 4-byte pointer, plus each tag's unsigned value. For example, a directory at 8
                // with 10 tags gives 8 + 2 + 120 + 4 = 134 before the tag values are added.
                long dataSize = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(curIfdOffset, 11), 10) + TypeHelper.toLong(2L, 10), 10) + TypeHelper.toLong(TypeHelper.toLong(tagsCount, 10) * TypeHelper.toLong(12, 9), 10), 10) + 4, 10);
                for (TiffDataType2 tag : tags) {
                    dataSize = TypeHelper.toLong(TypeHelper.toLong(dataSize, 10) + TypeHelper.toLong(tag.getUnsignedValue(), 10), 10);
                }

                // assume that strip size is constant and all strips have the same size:
                long stripSize = TypeHelper.toLong(TypeHelper.toLong(imageEnd, 10) - TypeHelper.toLong(dataSize, 10), 10);
                // With planar configuration 2, the estimate is split evenly over the samples per
                // pixel; for example, 9000 bytes over 3 samples gives 3000 per strip.
                if (tiff.getPlanarConfiguration() == 2) {
                    stripSize = TypeHelper.toLong(TypeHelper.toLong(stripSize, 10) / TypeHelper.toLong(tiff.getSamplesPerPixel(), 8), 10);
                }

                for (int i = 0; i < stripBytes.length; i++) {
                    stripBytes[i] = stripSize;
                }


                // consider the case that strip sizes similar (last strip could contain
                // other data than image data)
                int i = stripBytes.length - 1;
                // Only the last strip is clamped. If its offset plus the estimate passes imageEnd,
                // it is shortened to end exactly there: offset 900, estimate 200 and end 1000 give
                // 100.
                if (TypeHelper.toLong(TypeHelper.toLong(stripOffsets[i], 10) + TypeHelper.toLong(stripBytes[i], 10), 10) > TypeHelper.toLong(imageEnd, 10)) {
                    stripBytes[i] = TypeHelper.toLong(TypeHelper.toLong(imageEnd, 10) - TypeHelper.toLong(stripOffsets[i], 10), 10);
                }
            } else {
                // compute the stripbyte counts for an uncompressed image:
                long scanLineSize = estimateScanLineSize(tiff);
                // Each strip gets scanLineSize times rowsPerStrip bytes; for example, 30-byte
                // lines and 8 rows give 240.
                long rowsPerStrip = TypeHelper.toLong(StripHelper.getRowsPerStrip(tiff), 9);

                // assume that the strip size is constant and all strips have the same size:
                for (int i = 0; i < stripBytes.length; i++) {
                    stripBytes[i] = TypeHelper.toLong(TypeHelper.toLong(scanLineSize, 10) * TypeHelper.toLong(rowsPerStrip, 10), 10);
                }
            }

            // set corrected Strip byte counts:
            tiff.setStripByteCounts(stripBytes);
        }
    }

    // Gets the estimated scan line size.
    private static long estimateScanLineSize(TiffOptions2 tiff) {
        // Only the first bitsPerSample entry is used. An absent or empty array throws
        // InvalidEnumValueException.
        int[] bitsPerSample = tiff.getBitsPerSample();

        if (bitsPerSample != null && bitsPerSample.length != 0) {
            long scanLineSamples;

            if (tiff.getPlanarConfiguration() == 1) // if Chunky configuration
            {
                if (tiff.getPhotometric() == 6) // if YCbCr color is used
                {
                    // try 'YcbcrSubSampling' tag:
                    TiffDataType2 ycbcrSubSamplingTag = tiff.getTag(530);

                    if (ycbcrSubSamplingTag == null) {
                        // When the tag is missing, a default holding the single value 2 is used.
                        ycbcrSubSamplingTag = new ShortArrayTagValue(530);
                        ycbcrSubSamplingTag.setValues(new int[]{2});
                    }

                    int ycbcrSubSampling = 2;
                    // The tag's values must be an int array with a nonzero first element, or
                    // InvalidEnumValueException is thrown.
                    if (!TypeHelper.isInstance(ycbcrSubSamplingTag.getValues(), int[].class)) {
                        throw new InvalidEnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                    }

                    int[] ycbcrSubSamplingArray = TypeHelper.cast(ycbcrSubSamplingTag.getValues(), int[].class);
                    if (ycbcrSubSamplingArray.length != 0) {
                        ycbcrSubSampling = ycbcrSubSamplingArray[0];
                    } else {
                        throw new InvalidEnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                    }

                    if (TypeHelper.toUnsignedInt(ycbcrSubSampling, 8) == 0) {
                        throw new InvalidEnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                    }

                    // Rounds the width up to whole subsampling blocks; width 101 with factor 2
                    // gives 51 blocks. A result above Integer.MAX_VALUE becomes 0.
                    long blocks = ((tiff.getImageWidth() & 0xffffffffL) + (((long) ycbcrSubSampling & 0xffffL) - 1)) / ((long) ycbcrSubSampling & 0xffffL);

                    if (blocks > Integer.MAX_VALUE) {
                        blocks = 0;
                    }

                    // luma bytes plus two chroma bytes per subsampling block:
                    long scanLineSize = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(blocks, 11), 10) * TypeHelper.toLong(ycbcrSubSampling, 8), 10), 10) * TypeHelper.toLong(bitsPerSample[0], 8), 10) + 7, 10) / 8, 10);
                    // Luma bytes are blocks times factor times bits, rounded up to whole bytes;
                    // chroma adds twice that amount divided by the factor. For example, width 100,
                    // factor 2 and 8 bits give 50 blocks and 100 luma bytes, plus 2 * 50, for 200
                    // bytes.
                    return TypeHelper.toLong(TypeHelper.toLong(scanLineSize, 10) + TypeHelper.toLong(2 * TypeHelper.toLong(TypeHelper.toLong(scanLineSize, 10) / TypeHelper.toLong(ycbcrSubSampling, 8), 10), 10), 10);
                } else {
                    // Chunky lines hold width times samples per pixel samples. For example, width
                    // 10 with 3 samples of 8 bits gives (30*8+7)/8 = 30 bytes, and 1 sample of 1
                    // bit gives (10+7)/8 = 2.
                    scanLineSamples = TypeHelper.toLong(TypeHelper.toLong(tiff.getImageWidth(), 10) * TypeHelper.toLong(tiff.getSamplesPerPixel(), 8), 10);
                }
            } else {
                // assume this is the 'Separate' images configuration:
                scanLineSamples = tiff.getImageWidth();
            }

            // compute the scan line size in bytes:
            return TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(scanLineSamples, 10) * TypeHelper.toLong(bitsPerSample[0], 8), 10) + 7, 10) / 8, 10);
        } else {
            throw new InvalidEnumValueException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
    }

    /**
     * Follows the directory chain starting from the pointer stored at byte 4, building one frame
     * per directory. The loop ends when a pointer is 0, lies at or past the stream end, or leads
     * to a directory with no entries. Any RuntimeException raised inside is rethrown as
     * InvalidFormatException with the original message appended.
     */
    private TiffFrame2[] readAllImages(BinaryStream reader, ImageLoadOptions options) {
        List<TiffFrame2> frames = new List<TiffFrame2>();
        byte[] jpegTables = null;

        try {
            long ifdOffset = 4;
            long nextOffset = ifdOffset;

            do {
                reader.seek(nextOffset, 0);
                // Each pass reads the pointer at nextOffset: the header pointer first, then the
                // pointer that follows the previous directory's entries.
                ifdOffset = reader.readLong() & 0xffffffffL; // Read unsigned int
                if (ifdOffset >= reader.getLength()) {
                    break;
                }

                if (ifdOffset > 0) {
                    // first, read the image file directory entries:
                    reader.seek(ifdOffset, 0);
                    // Short reads are tolerated only while the entries are parsed; the finally
                    // block restores throwing even if readIfd fails.
                    reader.setThrowOnShortRead(false);

                    IfdTable result = new IfdTable();

                    try {
                        readIfd(reader, options).copyTo(result);
                    } finally {
                        reader.setThrowOnShortRead(true);
                    }


                    // create a tiff options:
                    TiffOptions2 tiff = new TiffOptions2(result.entries);

                    // read Exif sub-IFDs:
                    SubIfds subIfds = readSubIfds(result.entries, reader, ifdOffset, options);

                    long curIfdOffset = ifdOffset;

                    // update the stream position:
                    nextOffset = ifdOffset + 12L * result.offset + 2L;
                    // nextOffset now addresses the pointer after the entries; a 10-entry directory
                    // at 8 gives 8 + 120 + 2 = 130. adjustStripOffsets reads that pointer and
                    // returns the reader to this spot.
                    reader.seek(nextOffset, 0);

                    // correct Strip offsets or assign the previous image size:
                    adjustStripOffsets(tiff, reader, curIfdOffset, nextOffset);

                    // Create a new Tiff frame:
                    if (result.entries.length <= 0) {
                        // A directory with no entries ends the chain without adding a frame.
                        break;
                    }

                    int height = TypeHelper.toInt(tiff.getImageLength(), 10);
                    int width = TypeHelper.toInt(tiff.getImageWidth(), 10);

                    // try to find JPEG tables:
                    byte[][] jpegTablesHolder = new byte[1][];
                    // The holder starts with the previous page's tables, so a page without tag 347
                    // reuses the tables last seen.
                    jpegTablesHolder[0] = jpegTables;
                    findJpegTables(result.entries, jpegTablesHolder);
                    jpegTables = jpegTablesHolder[0];

                    // Only pages that carry tag 259 are checked, and binarySearch relies on the
                    // sort done in the static initializer.
                    if (tiff.containsTag(259) && supportedCompressions.binarySearch((Integer) tiff.getCompression()) < 0) {
                        throw new NotSupportedException("Unsupported compression type " + com.belvovio.editor.internal.lib.api.imaging.system.Enum.getName(TiffCompression.class, tiff.getCompression()));
                    }

                    // The decoder receives a new TiffOptions2 built from tiff, while the frame is
                    // given tiff itself.
                    TiffOptions2 tiffCpy = new TiffOptions2(tiff);

                    // create a single image:
                    TiffPageDecoder decoder = new TiffPageDecoder(tiffCpy, width, height, reader.getBaseStream(), options);
                    // A reader that is an EmbeddedStreamDecoder receives the current JPEG tables,
                    // which may be null. A reader that is a TagConsumer receives the directory's
                    // entries.
                    EmbeddedStreamDecoder ccittDecoder = TypeHelper.as(decoder.getReader(), EmbeddedStreamDecoder.class);

                    if (ccittDecoder != null) {
                        ccittDecoder.setData(jpegTables);
                    }

                    if (TypeHelper.isInstance(decoder.getReader(), TagConsumer.class)) {
                        TypeHelper.as(decoder.getReader(), TagConsumer.class).accept(result.entries);
                    }

                    TiffFrame2 frame = new TiffFrame2(tiff, width, height, decoder);

                    // Sub-directories are attached only when at least one was found. The flag
                    // records whether the reader is a DirectBinaryReader.
                    if (subIfds.hasAny()) {
                        ImageFileDirectory cache = new ImageFileDirectory();
                        cache.setExif(subIfds.getExif());
                        cache.setGps(subIfds.getGps());
                        cache.setInterop(subIfds.getInterop());
                        cache.setFlagValue(TypeHelper.isInstance(reader, DirectBinaryReader.class));
                        frame.setCache(cache);
                    }

                    frames.addItem(frame);
                }
            } while (ifdOffset > 0);

            TiffFrame2[] frameArray = new TiffFrame2[frames.size()];
            frames.copyToTArray(frameArray, 0);

            return frameArray;
        } catch (RuntimeException ex) {
            // Failures anywhere in the chain, including the unsupported-compression case if it is
            // a runtime exception, surface as a single InvalidFormatException type.
            throw new InvalidFormatException(StringHelper.concat(new String[]{"Unable to read file. Exception: ", ex.getMessage()}));
        }
    }

    /**
     * Holds the sub-directory entry arrays found for one directory; any slot may be null.
     */
    private static class SubIfds {
        /**
         * Gets or sets the exif.
         */
        private TiffDataType2[] exif;

        public TiffDataType2[] getExif() {
            return this.exif;
        }

        public void setExif(TiffDataType2[] value) {
            this.exif = value;
        }

        /**
         * Gets or sets the GPS.
         */
        private TiffDataType2[] gps;

        public TiffDataType2[] getGps() {
            return this.gps;
        }

        public void setGps(TiffDataType2[] value) {
            this.gps = value;
        }

        /**
         * Gets or sets the interop.
         */
        private TiffDataType2[] interop;

        public TiffDataType2[] getInterop() {
            return this.interop;
        }

        public void setInterop(TiffDataType2[] value) {
            this.interop = value;
        }

        /**
         * Callers use this to decide whether to build Exif metadata or attach a frame cache.
         */
        public boolean hasAny() {
            return getExif() != null || getGps() != null || getInterop() != null;
        }
    }

    /**
     * Pairs a directory's entries with the entry count that readIfd stores in offset. Copies share
     * the same entries array reference.
     */
    private static class IfdTable extends CloneableBase {
        public TiffDataType2[] entries;
        public long offset;

        public void copyTo(IfdTable target) {
            target.entries = entries;
            target.offset = offset;
        }

        public IfdTable copy() {
            IfdTable dest = new IfdTable();
            copyTo(dest);
            return dest;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(IfdTable value) {
            // Equality requires both entries, compared through ReferenceHelper.areEqual, and
            // offset to match.
            boolean equals = ReferenceHelper.areEqual(value.entries, this.entries);
            equals = equals && value.offset == offset;
            return equals;
        }

        @Override
        public boolean equals(Object obj) {
            if (ReferenceHelper.referenceEquals(null, obj)) {
                return false;
            }

            if (ReferenceHelper.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof IfdTable)) {
                return false;
            }

            return sameAs((IfdTable) obj);
        }

        public static boolean areEqual(IfdTable object1, IfdTable object2) {
            return object1.equals(object2);
        }

        @Override
        public java.lang.Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(java.lang.Object target) {
            // target must be an IfdTable; any other type makes the cast throw ClassCastException.
            copyTo((IfdTable) target);
        }
    }

}
