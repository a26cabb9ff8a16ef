/*
 * Parses TIFF and EXIF byte streams: a header check picks the byte order and hands the stream to
 * TiffOutputFactory, and the reader then walks the chain of image file directories (IFDs) in the
 * resulting TiffDataStream. decode runs readTiff and then readPages. readPages follows each
 * next-IFD pointer, stops at offsets it has already visited, fills in missing strip byte counts,
 * rejects compression codes absent from the sorted SUPPORTED_COMPRESSIONS list and wraps each
 * directory in a TiffFrame2 with its own TiffDataReader. readThumbnail instead reads the first IFD
 * and the IFD it links to, and gathers their tags into a TiffDirectoryWriter. Both paths resolve
 * EXIF and GPS sub-directories through readSubDirectories and findSubIfd, which save and restore
 * the stream position around each jump.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shaded.imaging.core.internal.codecs.XmpData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffImageDirectory;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffFrame2;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffImage2;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffDataReader;
import com.belvovio.editor.internal.ccitt.decoder.JpegStripDecoder;
import com.belvovio.editor.internal.ccitt.decoder.LzwTileDecoder;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.e.internal.io.BigEndianStream;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffOutputFactory;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffLongArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * TIFF files reader.
 */
public class TiffReader {
    /**
     * Compression codes that readPages accepts. The static block sorts them because readPages
     * looks codes up with binarySearch, which gives meaningless results on an unsorted list.
     */
    private static final List<Integer> SUPPORTED_COMPRESSIONS = new List<>();

    /**
     * Initializes the list of supported compression types.
     */
    static {
        // sorted for the binary search in readPages
        SUPPORTED_COMPRESSIONS.addItem(5);
        SUPPORTED_COMPRESSIONS.addItem(3);
        SUPPORTED_COMPRESSIONS.addItem(2);
        SUPPORTED_COMPRESSIONS.addItem(4);
        SUPPORTED_COMPRESSIONS.addItem(7);
        SUPPORTED_COMPRESSIONS.addItem(1);
        SUPPORTED_COMPRESSIONS.addItem(32946);
        SUPPORTED_COMPRESSIONS.addItem(8);
        SUPPORTED_COMPRESSIONS.addItem(6);
        SUPPORTED_COMPRESSIONS.addItem(32773);
        SUPPORTED_COMPRESSIONS.sort();
    }

    /**
     * Reads EXIF directory structure from the stream.
     *
     * @param stream The stream
     * @return IFD descriptor
     */
    public static TiffDataStream readExif(Stream stream) {
        TiffDataStream result = null;

        byte[] header = new byte[4];
        stream.read(header, 0, 4);

        // Read and check the byte order:
        short s = (short) BitConverter.toInt16(header, 0);
        // One-element array used as an out parameter, filled by checkByteOrder.
        int[] byteOrder = new int[] { 0 };
        // Both bytes of a valid mark are equal, so the value compared is the same whichever byte
        // order BitConverter uses. Passing true makes an unknown mark throw, so result stays null
        // only through that exception path.
        boolean isIntel = checkByteOrder(s, true, byteOrder);

        if (isIntel) {
            // Read and check the version:
            short id = byteOrder[0] == 19789
                ? BigEndianConverter.readShort(header, 2)
                : (short) BitConverter.toInt16(header, 2);
            // 19789 is 0x4D4D, so 'MM' files read the version field with BigEndianConverter and
            // all others with BitConverter; for example, the bytes 00 2A read big-endian give 42.
            if (id != 42) {
                throw new ImageLoadException(
                    "The EXIF header is unknown. Probably it is not a EXIF data format.");
            }

            // Get the TagId location and read the IFD structure.
            stream.setPosition(stream.getPosition() - 4L);
            // The stream is rewound by the four header bytes relative to its current position, not
            // to zero, so an EXIF block embedded at any offset of a larger stream reaches
            // TiffOutputFactory starting at its own header.
            result = TiffOutputFactory.create(stream, byteOrder[0]);
        }

        return result;
    }

    /**
     * Reads the TIFF byte order mark.
     *
     * @param b                 The byte order mark.
     * @param allowInvalidFiles When set to <c>true</c>, an unknown byte order throws an exception.
     * @param byteOrder         Receives the byte order.
     * @return <c>true</c> if the byte order is known; otherwise, <c>false</c> .
     */
    public static boolean checkByteOrder(final short b, final boolean allowInvalidFiles, final int[] byteOrder) {
        // isIntel is true for either known mark, not only for 'II'; byteOrder[0] receives 0x4949,
        // 0x4D4D, or 0 when the mark is unknown.
        boolean isIntel = true;

        // Intel ('II') or Motorola ('MM')
        if (b == 0x4949) {
            byteOrder[0] = 0x4949;
        } else if (b == 0x4D4D) {
            byteOrder[0] = 0x4D4D;
        } else {
            // incorrect file header
            byteOrder[0] = 0;
            isIntel = false;

            // readExif and decode pass true and so never see a false return; only callers passing
            // false get false back for an unknown mark.
            if (allowInvalidFiles) {
                throw new ImageLoadException(
                    "The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return isIntel;
    }

    /**
     * Reads TIFF file structure.
     *
     * @param stream            The input stream
     * @param allowInvalidFiles When set to <c>true</c>, an invalid header throws an exception.
     * @return The TIFF stream, or null if the header is not valid.
     */
    public static TiffDataStream readTiff(Stream stream, boolean allowInvalidFiles) {
        TiffDataStream result = null;

        byte[] header = new byte[4];
        stream.read(header, 0, 4);

        // Read and check the byte order:
        short s = (short) BitConverter.toInt16(header, 0);

        int[] byteOrder = new int[] { 0 };
        // With allowInvalidFiles false, an unknown byte order or a version other than 42 yields
        // null; with true, either case throws ImageLoadException.
        boolean isIntel = checkByteOrder(s, allowInvalidFiles, byteOrder);


        if (isIntel) {
            // Read and check the version:
            short id = byteOrder[0] == 19789
                ? BigEndianConverter.readShort(header, 2)
                : (short) BitConverter.toInt16(header, 2);

            boolean idValid = (id == 42);

            if (!idValid) {
                if (allowInvalidFiles) {
                    throw new ImageLoadException(
                        "The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (idValid) {
                // Get the TagId location and read the IFD structure.
                stream.seek(0L, 0);
                // Unlike readExif, this seeks to absolute position 0, so the TIFF header is
                // expected at the very start of the stream.
                result = TiffOutputFactory.create(stream, byteOrder[0]);
            }
        }

        return result;
    }


    /**
     * Load Tiff image from specified stream.
     *
     * @param stream    Stream for loading.
     * @param imageSize The load options.
     * @return Returns tiff image.
     */
    public ImageBase decode(StreamContainer stream, LoadOptions imageSize) {
        // allowInvalidFiles is true, so a bad header throws here and readPages never receives a
        // null directory from this call.
        TiffDataStream directory = readTiff(stream.getStream(), true);
        TiffFrame2[] frames = readPages(directory, imageSize);
        return new TiffImage2(frames);
    }


    /**
     * Reads the first directory, skips over the thumbnail data and collects the metadata.
     *
     * @param directory The directory.
     * @return The metadata, or null if there is no directory.
     */
    static TiffDirectoryWriter readThumbnail(final TiffDataStream directory) {
        // Position 4 holds the offset of the first IFD, after the 2-byte order mark and the 2-byte
        // version.
        directory.seek(4L, 0);
        XmpData xmpData = null;
        TiffDirectoryWriter thumbnailDirectory = null;
        long tagOffset = Operators.castToInt64(directory.readUInt32(), 10);
        // A zero offset skips all reading, and the method returns null.
        if (tagOffset > 0) {
            long ifdStart = directory.seek(tagOffset, 0);

            // Decode starting at the 0 directory level
            TiffTagEntry[] entries = readEntries(directory);
            // Each entry takes 12 bytes after a 2-byte count, so this seek lands on the 4-byte
            // link after the first IFD; 5 entries at offset 8 give 8 + 62 = 70. readEntries
            // rethrows read errors, so entries.length matches the stored count.
            directory.seek(ifdStart + (entries.length * 12 + 2), 0);
            int offsetToEXIF = Operators.castToInt32(directory.readUInt32(), 10);
            if (offsetToEXIF != 0) {
                directory.seek(offsetToEXIF, 0);
                TiffTagEntry[] thumbnailEntries = readEntries(directory);
                boolean jpegThumbnailFound = false;
                long jpegThumbnailOffset = 0;
                long thumbnailLength = 0;
                // Only three tags matter: tag 259 with first value 6 sets jpegThumbnailFound, and
                // tags 513 and 514 supply the offset and the length. The casts require those
                // entries to be TiffShortArrayValue and TiffLongArrayValue, or they throw.
                for (int i = 0; i < thumbnailEntries.length; i++) {
                    if (Operators.castToUInt16(thumbnailEntries[i].getTagId(), 8) == 259
                        && Operators.castToUInt16(((TiffShortArrayValue) thumbnailEntries[i]).getValues()[0], 8) == 6) {
                        jpegThumbnailFound = true;
                    }

                    if (Operators.castToUInt16(thumbnailEntries[i].getTagId(), 8) == 513) {
                        jpegThumbnailOffset = ((TiffLongArrayValue) thumbnailEntries[i]).getValues()[0];
                    }

                    if (Operators.castToUInt16(thumbnailEntries[i].getTagId(), 8) == 514) {
                        thumbnailLength = ((TiffLongArrayValue) thumbnailEntries[i]).getValues()[0];
                    }
                }

                // These bounds keep the buffer size within int range and keep the read inside the
                // stream; offset 2000 with length 5000 on a 6000-byte stream sums to 7000 and
                // fails, so nothing is read.
                if (jpegThumbnailFound && Operators.castToUInt32(jpegThumbnailOffset, 10) > 0
                    && Operators.castToUInt32(thumbnailLength, 10) > 0
                    && Operators.castToUInt32(thumbnailLength, 10) <= Integer.MAX_VALUE
                    && Operators.castToUInt32(jpegThumbnailOffset, 10)
                        + Operators.castToUInt32(thumbnailLength, 10) <= directory.getInnerStream().getLength()) {
                    directory.seek(Operators.castToInt64(jpegThumbnailOffset, 10), 0);
                    byte[] thumbnailData =
                        new byte[(int) Operators.castToUInt32(thumbnailLength, 10)];
                    directory.getInnerStream().read(thumbnailData, 0, Operators.castToInt32(thumbnailLength, 10));
                }
            }

            // extract metadata
            IfdGroup group = readSubDirectories(entries, directory, tagOffset, null);
            // Sub-directories are resolved from the first IFD with null options, so a damaged
            // sub-IFD entry throws instead of being cut short. The result joins the top-level tags
            // with the EXIF and GPS groups. With no sub-directory but some tags, only group 0 is
            // filled. With neither, the method returns null.
            if (group.hasEntries()) {
                // We have another subdirectories (like GPS or EXIF sub directory)
                List<TiffTagEntry> topLevelEntries = new List<>();
                topLevelEntries.addRange(Array.toGenericList(entries));
                if (group.getPrimaryEntries() != null && group.getPrimaryEntries() != entries) {
                    topLevelEntries.addRange(Array.toGenericList(group.getPrimaryEntries()));
                }

                thumbnailDirectory = new TiffDirectoryWriter();
                thumbnailDirectory
                    .setTagGroup0(topLevelEntries.toArray(new TiffTagEntry[0]));
                thumbnailDirectory.setTagGroup1(group.getExifEntries());
                thumbnailDirectory.setTagGroup2(group.getGpsEntries());
                thumbnailDirectory.setXmpData(xmpData);
            } else if (entries.length > 0) {
                thumbnailDirectory = new TiffDirectoryWriter();
                thumbnailDirectory.setTagGroup0(entries);
                thumbnailDirectory.setXmpData(xmpData);
            }
        }

        return thumbnailDirectory;
    }

    /**
     * Scans from the last entry backwards, so when the tag occurs more than once the last
     * occurrence decides, and the first match ends the search. Returns the sub-IFD's entries,
     * currentEntries itself when the pointer targets the current IFD, or null when the tag is
     * missing, malformed or points past the stream.
     */
    private static TiffTagEntry[] findSubIfd(final TiffTagEntry[] currentEntries,
                                          final TiffDataStream directory, final long offsetToCurrentIfd, final int tagId, final LoadOptions imageSize) {
        for (int i = currentEntries.length - 1; i >= 0; i--) {
            if (Operators.castToUInt16(currentEntries[i].getTagId(), 8) != Operators.castToUInt16(tagId, 8)) {
                continue;
            }

            // Requested tag is found
            TiffTagEntry tagData = currentEntries[i];

            // An entry qualifies if it holds exactly one value or is exactly of class
            // TiffLongArrayValue; subclasses fail because the types are compared for equality.
            boolean isValid = Operators.castToUInt32(tagData.getCount(), 10) == 1
                || ObjectExtensions.getType(tagData) == Operators.typeOf(TiffLongArrayValue.class);

            if (!isValid) {
                return null;
            }

            // get IFD offset and read child directory
            // in case of some invalid or unknown offset - skip this subdirectory
            long v = Operators.castToInt64(Operators.unbox(tagData.getValue(), long[].class)[0], 10);
            // An offset equal to the stream length still passes. A larger one reaches the break,
            // so the method returns null and the caller records no group for this tag.
            if (v <= directory.getInnerStream().getLength()) {
                // Returning the caller's own array lets readSubDirectories recognise the
                // self-reference by identity and file it as the primary group, instead of reading
                // the same IFD again.
                if (v == offsetToCurrentIfd) {
                    return currentEntries; // avoid self referencing
                }

                // The position is saved and restored so the caller's traversal continues where it
                // was after the jump to the sub-IFD.
                long offset = directory.getPosition();

                // Take subdirectory from correct position.
                directory.seek(v, 0);

                // The nested read uses the caller's options, so in recovery mode a damaged sub-IFD
                // yields only the entries read before the failure. readIfd does not look for
                // further sub-directories, so nesting stops at one level.
                Ifd ifd = readIfd(directory, imageSize);
                directory.seek(offset, 0);
                return ifd.entries;
            }

            break;
        }

        return null;
    }

    private static IfdGroup readSubDirectories(final TiffTagEntry[] currentEntries,
                                               final TiffDataStream directory,
                                               final long offsetToCurrentIfd,
                                               final LoadOptions imageOptions) {
        // EXIF is looked up before GPS. If both pointers refer to the current IFD, the primary
        // group is set twice to the same array.
        IfdGroup group = new IfdGroup();
        TiffTagEntry[] subIfdEntries =
            findSubIfd(currentEntries, directory, offsetToCurrentIfd, 0x8769, imageOptions); // EXIF
        if (subIfdEntries != null) {
            if (subIfdEntries == currentEntries) {
                group.setPrimaryEntries(subIfdEntries);
            } else {
                group.setExifEntries(subIfdEntries);
            }
        }

        subIfdEntries = findSubIfd(currentEntries, directory, offsetToCurrentIfd, 0x8825, imageOptions); // GPS
        if (subIfdEntries != null) {
            if (subIfdEntries == currentEntries) {
                group.setPrimaryEntries(subIfdEntries);
            } else {
                group.setGpsEntries(subIfdEntries);
            }
        }

        return group;
    }

    /**
     * Reads current directory entries (does not follow chain)
     *
     * @param directory Current directory position must set
     * @return IFD entries
     */
    public static TiffTagEntry[] readEntries(TiffDataStream directory) {
        // The copy is shallow and shares the entries array. With null options, any
        // IOException is rethrown.
        return readIfd(directory, null).copy().entries;
    }

    /**
     * Reads the entries of the IFD at the current position.
     *
     * @param directory The directory.
     * @return an IFD structure
     */
    private static Ifd readIfd(final TiffDataStream directory,
                               final LoadOptions imageOptions) {
        // Directory starts with 16-bit number of entries
        long nEntries = Operators.castToUInt32(directory.readUInt16(), 8);

        // Read directory
        long pos = directory.getPosition();

        // The count is an unsigned 16-bit value, so the array holds at most 65535 entries, and a
        // zero count gives an empty array with no entry reads.
        TiffTagEntry[] entries = new TiffTagEntry[(int) Operators.castToUInt32(nEntries, 10)];

        int idx = 0;
        // Every pass seeks to pos first, so each entry starts exactly 12 bytes after the previous
        // one no matter where TiffTagEntry.read leaves the stream.
        while (idx < Operators.castToUInt32(nEntries, 10)) {
            // Seek to the current entry:
            directory.seek(pos, 0);
            try {
                entries[idx] = TiffTagEntry.read(directory);

                pos += 12;
                ++idx;
            } catch (IOException e) {
                // If partial image loading enabled then try to load what was possible, in other
                // case rethrow the exception to notify user about the problem.
                if (imageOptions == null || imageOptions.getDataRecoveryMode() == 0) {
                    throw e;
                }

                // Recovery keeps only the idx entries read before the failure; a failure on the
                // fourth entry leaves an array of 3.
                TiffTagEntry[] partialEntries = new TiffTagEntry[idx];
                System.arraycopy(entries, 0, partialEntries, 0, idx);
                entries = partialEntries;
                break;
            }
        }

        Ifd ifd = new Ifd();
        // nextOffset receives the entry count from the header, not an offset and not the possibly
        // shortened array length. readPages multiplies it by 12 and adds 2 to step from the IFD
        // start to the link field.
        ifd.nextOffset = Operators.castToInt64(nEntries, 10);
        ifd.entries = entries;
        return ifd;
    }

    /**
     * Only the first entry with tag 347 is used. With none present, jpegTables[0] is left
     * untouched, which is how readPages carries tables from an earlier page forward.
     */
    private static void extractJpegTables(TiffTagEntry[] entries, byte[][] jpegTables) {
        for (TiffTagEntry entry : entries) {
            if (Operators.castToUInt16(entry.getTagId(), 8) == 347) {
                jpegTables[0] = Operators.unbox(entry.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Fills in the strip byte counts when the strip offsets are present but the
     * byte counts are missing or zero.
     *
     * @param directory           Current directory
     * @param data                The stream data
     * @param directoryStartPos   Start position of directory data
     * @param startOfNextIfdField Position from which presumably next IFD field
     *                            starts
     */
    private static void fixStripByteCounts(TiffDirectory directory, TiffDataStream data, long directoryStartPos, long startOfNextIfdField) {
        // nEntries counts the tags TiffDirectory reports and sizes the directory's fixed part in
        // the compressed branch.
        TiffTagEntry[] entries = directory.getTags();
        long nEntries = Operators.castToUInt32(entries.length, 9);

        long[] bytecounts = directory.getStripByteCounts();
        long[] stripOffsets = directory.getStripOffsets();
        // By operator precedence the byte count test reads as "null, or non-empty with a zero
        // first value". An empty byte count array or a zero first strip offset leaves the
        // directory unchanged.
        if (stripOffsets != null && stripOffsets.length > 0 &&
            Operators.castToUInt32(stripOffsets[0], 10) != 0 &&
            (bytecounts == null || bytecounts.length > 0 &&
            Operators.castToUInt32(bytecounts[0], 10) == 0)) {
            // in this case strip offsets are present, but byte counts are not
            // (incorrect file)
            if (bytecounts == null) {
                // A fresh array has one zeroed slot per strip offset, and every slot is
                // overwritten below.
                bytecounts = new long[stripOffsets.length];
            }

            // readPages leaves the stream at startOfNextIfdField, so this reads the next-IFD link
            // and takes it as the end of the image data; the seek then returns to that field for
            // the caller.
            long dataEndPos = data.readUInt32();
            data.seek(startOfNextIfdField, 0);
            // A zero link or a link beyond the stream falls back to the stream length.
            if (Operators.castToUInt32(dataEndPos, 10) == 0 ||
                Operators.castToUInt32(dataEndPos, 10) > data.getInnerStream().getLength()) {
                dataEndPos = Operators.castToUInt32(data.getInnerStream().getLength(), 11);
            }

            if (directory.getCompression() != 1) {
                // compressed: the data after the directory is shared among the strips
                long endOfStripDataOffset = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(
                    Operators.castToUInt32(Operators.castToUInt32(directoryStartPos, 11), 10) + Operators.castToUInt32(2L, 10), 10)
                    + Operators.castToUInt32(Operators.castToUInt32(nEntries, 10) * Operators.castToUInt32(12, 9), 10), 10)
                    + 4L, 10);
                // Strip data is taken to start after the directory: its start, the 2-byte count,
                // 12 bytes per entry, the 4-byte link, then each entry's getByteSize. A directory
                // at 8 with 10 entries whose sizes sum to 40 gives 8 + 2 + 120 + 4 + 40 = 174.
                for (TiffTagEntry tiffEntry : entries) {
                    endOfStripDataOffset = Operators.castToUInt32(Operators.castToUInt32(endOfStripDataOffset, 10)
                        + Operators.castToUInt32(tiffEntry.getByteSize(), 10), 10);
                }

                // dataSize is everything from there to dataEndPos; a 10000-byte stream with no
                // next IFD gives 10000 - 174 = 9826.
                long dataSize = Operators.castToUInt32(Operators.castToUInt32(dataEndPos, 10) -
                    Operators.castToUInt32(endOfStripDataOffset, 10), 10);

                long thirdQ;
                // With planar configuration 2 the size is split by samples per pixel; otherwise
                // each strip is given the whole remaining size.
                if (directory.getPlanarConfiguration() == 2) {
                    thirdQ = Operators.castToUInt32(Operators.castToUInt32(dataSize, 10)
                        / Operators.castToUInt32(directory.getSamplesPerPixel(), 8), 10);
                } else {
                    thirdQ = dataSize;
                }

                for (int i = 0; i < bytecounts.length; i++) {
                    bytecounts[i] = thirdQ;
                }

                // Only the last strip is clipped so it ends at dataEndPos; a last offset of 9000
                // against an end of 10000 gives it 1000 bytes.
                if (Operators.castToUInt32(Operators.castToUInt32(stripOffsets[bytecounts.length - 1], 10) +
                    Operators.castToUInt32(bytecounts[bytecounts.length - 1], 10), 10) >
                    Operators.castToUInt32(dataEndPos, 10)) {
                    thirdQ = Operators.castToUInt32(Operators.castToUInt32(dataEndPos, 10) -
                        Operators.castToUInt32(stripOffsets[bytecounts.length - 1], 10), 10);
                    bytecounts[bytecounts.length - 1] = thirdQ;
                }
            } else {
                // Uncompressed strips get scan line size times rows per strip, for example 300
                // bytes times 16 rows = 4800 for every strip.
                long stripByteCount = estimateScanLineSize(directory);
                long totalRows = Operators.castToUInt32(directory.getRowsPerStrip(), 9);
                for (int i = 0; i < bytecounts.length; i++) {
                    bytecounts[i] = Operators.castToUInt32(
                        Operators.castToUInt32(stripByteCount, 10) * Operators.castToUInt32(totalRows, 10),
                        10);
                }
            }

            // The new counts are written back only when the condition above held.
            directory.setStripByteCounts(bytecounts);
        }
    }

    /**
     * Estimates the size of of the bytes required for a scan line.
     *
     * @param directory The directory.
     * @return The size in bytes
     */
    private static long estimateScanLineSize(TiffDirectory directory) {
        // Only the first bitsPerSample value is used below, so differing per-sample widths are not
        // considered.
        int[] bitsPerSample = directory.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new TiffImageException(
                "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        long w;
        if (directory.getPlanarConfiguration() == 1) {
            // Photometric value 6 with planar configuration 1 takes the subsampled branch, which
            // the messages below call YCbCr.
            if (directory.getPhotometric() == 6) {
                TiffTagEntry ycbcrSamplingField = directory.getTag(0x212);
                // A missing tag 0x212 defaults to a subsampling factor of 2.
                if (ycbcrSamplingField == null) {
                    ycbcrSamplingField = new TiffShortArrayValue(0x212);
                    ycbcrSamplingField.setValue(new int[] { 2 });
                }

                if (!Operators.is(ycbcrSamplingField.getValue(), int[].class)) {
                    throw new TiffImageException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] ycbcrSubsampling = Operators.unbox(ycbcrSamplingField.getValue(), int[].class);
                if (ycbcrSubsampling.length == 0) {
                    throw new TiffImageException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                // Only the first subsampling value is used, and it is applied to the image width.
                int ySampling = ycbcrSubsampling[0];
                if (Operators.castToUInt16(ySampling, 8) == 0) {
                    throw new TiffImageException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                // Number of subsampling blocks per row, rounded up
                long rounded = (Operators.castToInt64(directory.getImageWidth(), 10)
                    + (Operators.castToInt64(ySampling, 8) - 1L))
                    / Operators.castToInt64(ySampling, 8);
                // A block count above Integer.MAX_VALUE is replaced by 0, giving a zero-length
                // line.
                if (rounded > Integer.MAX_VALUE) {
                    rounded = 0L;
                }

                long bitsPerLine = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(
                    Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(
                    Operators.castToUInt32(rounded, 11), 10) * Operators.castToUInt32(ySampling, 8), 10), 10)
                    * Operators.castToUInt32(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);

                // Bytes per line plus two bytes per subsampling block of that line: width 101,
                // factor 2 and 8 bits give 51 blocks, ceil(51*2*8/8) = 102 bytes, plus 2*(102/2) =
                // 102, returning 204.
                return Operators.castToUInt32(Operators.castToUInt32(bitsPerLine, 10)
                    + Operators.castToUInt32(2L * Operators.castToUInt32(Operators.castToUInt32(bitsPerLine, 10)
                    / Operators.castToUInt32(ySampling, 8), 10), 10), 10);
            }

            // With planar configuration 1 all samples of a pixel share one line, so width 100 with
            // 3 samples of 8 bits gives 300 bytes; otherwise a line holds one sample per pixel.
            w = Operators.castToUInt32(
                Operators.castToUInt32(directory.getImageWidth(), 10)
                    * Operators.castToUInt32(directory.getSamplesPerPixel(), 8), 10);
        } else {
            w = directory.getImageWidth();
        }

        // Adding 7 before dividing by 8 rounds partial bytes up; 10 pixels of 1 bit give 2 bytes.
        return Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(
            Operators.castToUInt32(w, 10) * Operators.castToUInt32(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
    }

    /**
     * Reads the pages.
     *
     * @param directory The directory.
     * @param options   The options.
     * @return Pages read from the directory
     */
    private TiffFrame2[] readPages(
        final TiffDataStream directory,
        final LoadOptions options) {
        List<TiffFrame2> pages = new List<>();
        java.util.Set<Long> visitedOffsets = new java.util.HashSet<>();
        // offset first names the header field that holds the first IFD offset, and later each
        // IFD's link field. Each pass reads the pointer stored there and jumps to it.
        long offset = 4;
        byte[] jpegTables = null;

        try {
            while (true) {
                directory.seek(offset, 0);
                offset = Operators.castToInt64(directory.readUInt32(), 10);
                // A pointer at or beyond the stream end stops the walk without adding a page.
                if (offset >= directory.getInnerStream().getLength()) {
                    break;
                }

                if (offset > 0) {
                    // Stops at the first repeated IFD offset, so a chain that loops back ends
                    // instead of producing pages forever.
                    if (!visitedOffsets.add(offset)) {
                        break;
                    }

                    directory.seek(offset, 0);
                    // Strict mode is off only while the entries are read; finally restores it even
                    // if readIfd throws.
                    directory.setStrictMode(false);

                    Ifd ifd = new Ifd();
                    try {
                        readIfd(directory, options).copyTo(ifd);
                    } finally {
                        directory.setStrictMode(true);
                    }

                    // Create an image directory for this offset
                    TiffDirectory imageDirectory = new TiffDirectory(ifd.entries);
                    // The sub-directory lookup uses this IFD's offset to detect self-references,
                    // and findSubIfd restores the stream position after each jump.
                    IfdGroup group = readSubDirectories(ifd.entries, directory, offset, options);

                    long startOfDirectory = offset;
                    // Moves offset to the link field after the entries, which the next pass reads;
                    // 10 entries at offset 8 give 8 + 120 + 2 = 130.
                    offset += 12L * ifd.nextOffset + 2L;
                    directory.seek(offset, 0);

                    // The byte count repair reads the link at this position as the data end and
                    // seeks back, so the stream stays at the link field.
                    fixStripByteCounts(imageDirectory, directory, startOfDirectory, offset);

                    // An IFD with no entries ends the walk without adding a page.
                    if (ifd.entries.length <= 0) {
                        break;
                    }

                    int height = Operators.castToInt32(imageDirectory.getImageLength(), 10);
                    int width = Operators.castToInt32(imageDirectory.getImageWidth(), 10);

                    // jpegTables starts as null, so pages that come before the first tag 347 pass
                    // null tables to their JPEG decoder.
                    byte[][] jpegTableHolder = new byte[][] { jpegTables };
                    extractJpegTables(ifd.entries, jpegTableHolder);
                    jpegTables = jpegTableHolder[0];


                    // Pages without tag 259 skip this check. A code missing from the list fails
                    // with its TiffCompressions name in the message.
                    if (imageDirectory.hasTag(259)
                        && SUPPORTED_COMPRESSIONS.binarySearch(imageDirectory.getCompression()) < 0
                        ) {
                        throw new NotSupportedException(
                            "Unsupported compression type " +
                                com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffCompressions.class,
                                    imageDirectory.getCompression()));
                    }

                    // the reader gets its own copy of the directory
                    TiffDirectory imageDirectoryCopy = new TiffDirectory(imageDirectory);
                    // The reader works on a copy while the frame keeps the original directory, and
                    // it reads pixel data from the shared inner stream.
                    TiffDataReader tiffReader = new TiffDataReader(imageDirectoryCopy, width, height,
                        directory.getInnerStream(), options);

                    // Operators.as yields null for other decoders, so only a JpegStripDecoder
                    // receives the tables.
                    JpegStripDecoder jpeg = Operators.as(tiffReader.getDecoder(), JpegStripDecoder.class);
                    if (jpeg != null) {
                        jpeg.setData(jpegTables);
                    }

                    // An LzwTileDecoder is given this IFD's entries through readTags before the
                    // frame is built.
                    if (Operators.is(tiffReader.getDecoder(), LzwTileDecoder.class)) {
                        LzwTileDecoder goldWell = Operators.as(tiffReader.getDecoder(), LzwTileDecoder.class);
                        goldWell.readTags(ifd.entries);
                    }

                    TiffFrame2 page = new TiffFrame2(
                        imageDirectory,
                        width,
                        height,
                        tiffReader);


                    // Metadata is attached only when an EXIF or GPS pointer resolved. Group 0 is
                    // set only when such a pointer referred back to this IFD, and stays null
                    // otherwise.
                    if (group.hasEntries()) {
                        // We have another subdirectories (like GPS or EXIF sub directory)
                        TiffImageDirectory metadata = new TiffImageDirectory();
                        metadata.setTagGroup0(group.getPrimaryEntries());
                        metadata.setTagGroup1(group.getExifEntries());
                        metadata.setTagGroup2(group.getGpsEntries());

                        metadata.setModified(Operators.is(directory, BigEndianStream.class));

                        page.finishLoad(metadata);
                    }

                    pages.addItem(page);
                }

                // Pointers are read as unsigned 32-bit values, so offset is never negative. It is
                // 0 here only when the pointer just read was zero, which marks the end of the
                // chain.
                if (offset <= 0) {
                    break;
                }
            }
            TiffFrame2[] pageArray = new TiffFrame2[pages.size()];
            pages.copyToTArray(pageArray, 0);

            return pageArray;
        } catch (RuntimeException ex) {
            // Any RuntimeException raised during the walk is rethrown as ImageLoadException
            // carrying the original message, and no partial page list is returned.
            throw new ImageLoadException(
                    StringExtensions.concat(new String[] { "Unable to read file. Exception: ",
                            ex.getMessage() }));
        }
    }

    /**
     * Holds what readSubDirectories found for one IFD: primaryEntries is set only on a
     * self-reference, while exifEntries and gpsEntries hold the linked sub-IFDs. Any of the three
     * may stay null.
     */
    private static class IfdGroup {
        private TiffTagEntry[] primaryEntries;
        private TiffTagEntry[] exifEntries;
        private TiffTagEntry[] gpsEntries;

        public TiffTagEntry[] getPrimaryEntries() {
            return primaryEntries;
        }

        public void setPrimaryEntries(TiffTagEntry[] primaryEntries) {
            this.primaryEntries = primaryEntries;
        }

        public TiffTagEntry[] getExifEntries() {
            return exifEntries;
        }

        public void setExifEntries(TiffTagEntry[] exifEntries) {
            this.exifEntries = exifEntries;
        }

        public TiffTagEntry[] getGpsEntries() {
            return gpsEntries;
        }

        public void setGpsEntries(TiffTagEntry[] gpsEntries) {
            this.gpsEntries = gpsEntries;
        }

        /**
         * True when at least one group was filled, which is what makes readThumbnail and readPages
         * attach sub-directory metadata.
         */
        public boolean hasEntries() {
            return getPrimaryEntries() != null || getExifEntries() != null || getGpsEntries() != null;
        }
    }

    /**
     * Represents the image file directory structure from TIFF file specification. IFD consists of entries
     */
    private static class Ifd extends Struct {
        /**
         * In readIfd's result this array may be shorter than nextOffset when recovery mode cut the
         * read short.
         */
        public TiffTagEntry[] entries;
        /**
         * Holds the header's entry count, which readPages uses as a step size, not a file
         * position.
         */
        public long nextOffset;

        /**
         * Copies the array reference, so both Ifd instances share one entries array.
         */
        public void copyTo(Ifd otherIfd) {
            otherIfd.entries = this.entries;
            otherIfd.nextOffset = this.nextOffset;
        }

        public Ifd copy() {
            Ifd t = new Ifd();
            this.copyTo(t);
            return t;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        private boolean contentEquals(Ifd rightHand) {
            // Array comparison is delegated to ObjectExtensions.equals, and the counts must match
            // exactly.
            return ObjectExtensions.equals(rightHand.entries, entries) &&
                    rightHand.nextOffset == nextOffset;
        }

        @Override
        public boolean equals(Object obj) {

            if (ObjectExtensions.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectExtensions.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Ifd)) {
                return false;
            } else {
                return contentEquals((Ifd) obj);
            }
        }
    }
}
