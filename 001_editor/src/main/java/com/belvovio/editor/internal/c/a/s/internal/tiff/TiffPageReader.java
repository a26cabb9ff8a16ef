/*
 * Decodes a TIFF stream into a multi-frame image by walking the chain of image file directories
 * (IFDs) whose first offset is stored at byte 4. decode builds a binary reader from the header,
 * then readPages loops over each IFD: it reads the entries with reader errors suppressed, builds
 * tag options, fills in missing strip byte counts through fillStripByteCounts and
 * estimateScanLineSize, and creates one frame with its own image reader. The JPEG tables variable
 * persists across IFDs and is passed into each readJpegTables call. Any runtime failure inside
 * readPages is rethrown as an XmpBadValueException carrying the original message.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiff;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.loading.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffFrame2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.MultiFrameTiffImage;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.BufferFiller;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.tiff5.TagSet;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.fonttables4.FontTableApplier;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TiffPageReader implements FontParser
{
    /**
     * Decodes the specified stream.
     *
     * @param stream The input data.
     * @param state The page state.
     * @return The decoded multi-frame image.
     */
    @Override
    public final ImagePlacement2 decode(StreamContainer2 stream, PageState state)
    {
        com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader = TiffExifReader.readTiffHeader(stream, true);
        TiffFrame2[] frames = readPages(stream, reader, state);
        return new MultiFrameTiffImage(frames);
    }

    /**
     * Does nothing when strip offsets (tag 273) are absent, empty or start with zero, or when byte
     * counts (tag 279) already have a non-zero first value; otherwise it estimates every strip's
     * byte count and stores the array back. ifdOffset is where the IFD starts and exifEndOffset is
     * where its 4-byte next-IFD pointer sits.
     */
    private static void fillStripByteCounts(TiffOptions2 options, BinaryReader2 reader, long ifdOffset, long exifEndOffset)
    {
        TiffDataType2[] entries = options.getTags();
        int entriesLength = entries.length;
        long[] stripByteCounts = options.getCachedLongArray(279);
        long[] stripOffsets = options.getCachedLongArray(273);
        if (stripOffsets == null || stripOffsets.length <= 0 || (stripOffsets[0] & 0xffffffffL) == 0)
        {
            return; // no strip info
        }

        if (stripByteCounts != null && (stripByteCounts.length <= 0 || (stripByteCounts[0] & 0xffffffffL) != 0))
        {
            return; // byte counts are present, nothing to fill
        }

        if (stripByteCounts == null)
        {
            stripByteCounts = new long[stripOffsets.length];
        }

        // strip data is expected to end where the next IFD starts, or else at the end of the stream
        long expectedStart = reader.readLong(exifEndOffset) & 0xffffffffL;
        // A zero pointer marks the last IFD and a pointer past the end cannot be used; both fall
        // back to the stream length as the end of the strip data.
        if (expectedStart == 0 || expectedStart > reader.getLength())
        {
            expectedStart = reader.getLength() & 0xffffffffL;
        }

        // Compression value 1 means uncompressed in TIFF, so only that case is sized from the
        // image geometry; any other compression is sized from the space left between the IFD and
        // the end point.
        if (options.getCompression() != 1)
        {
            // guess probable strip length
            long size = (expectedStart - (ifdOffset + 2L + entriesLength * 12L + 4L)) & 0xffffffffL;
            // The size above removes the IFD header (2-byte count, 12 bytes per entry, 4-byte
            // pointer), and this loop removes each entry's byte size. Example: an IFD at 8 with 10
            // entries ends at 134; with end point 1134 and entry data totalling 40, size is 960,
            // and planar configuration 2 with 3 samples makes it 320. Arithmetic is masked to 32
            // bits, so a negative difference wraps to a large value.
            for (TiffDataType2 entry : entries)
            {
                size = (size - (entry.getByteSize() & 0xffffffffL)) & 0xffffffffL;
            }

            if (options.getPlanarConfiguration() == 2)
            {
                // separate components, divide size by components count
                size = (size / (options.getSamplesPerPixel() & 0xffff)) & 0xffffffffL;
            }

            int i = 0;
            for (; i < stripByteCounts.length; i++)
            {
                stripByteCounts[i] = size;
            }

            // possibly the last strip could have a smaller size
            if ((((stripOffsets[i - 1] & 0xffffffffL) + stripByteCounts[i - 1]) & 0xffffffffL) > expectedStart)
            {
                // The last strip is cut to end exactly at the end point, e.g. offset 900 with size
                // 320 against end 1134 gives 234.
                stripByteCounts[i - 1] = (expectedStart - (stripOffsets[i - 1] & 0xffffffffL)) & 0xffffffffL;
            }
        }
        else
        {
            // Every uncompressed strip gets bytes per row times the clamped rows-per-strip value.
            long stripLength = estimateScanLineSize(options);
            long stripHeight = BufferFiller.clampRowsPerStrip(options) & 0xffffffffL;
            for (int i = 0; i < stripByteCounts.length; i++)
            {
                stripByteCounts[i] = (stripLength * stripHeight) & 0xffffffffL;
            }
        }

        options.setStripByteCounts(stripByteCounts);
    }

    /**
     * Returns the bytes in one strip row: ceil(width × samples × bits / 8) for chunky data and
     * ceil(width × bits / 8) for planar data, using only the first bits-per-sample value. Example:
     * width 100, 3 samples, 8 bits gives 300.
     */
    private static long estimateScanLineSize(TiffOptions2 options)
    {
        int[] bps;
        if ((bps = options.getBitsPerSample()) == null || bps.length == 0)
        {
            throw new IndexException(
                "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }

        long width = 0;
        if (options.getPlanarConfiguration() == 1)
        {
            // Photometric interpretation 6 is YCbCr; the subsampling tag 530 defaults to a factor
            // of 2 when absent, and a non-int[] value, an empty array or a zero factor is
            // rejected.
            if (options.getPhotometricInterpretation() == 6)
            {
                // find subsampling
                TiffDataType2 entry = options.getTag(530);
                if (entry == null)
                {
                    entry = new UShortArray(530);
                    entry.setValue(new int[] { 2 });
                }

                if (!TypeHelper.isInstance2(entry.getValue(), int[].class))
                {
                    throw new IndexException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }

                int[] ycbcr = TypeHelper.castTo(entry.getValue(), int[].class);
                if (ycbcr.length == 0)
                {
                    throw new IndexException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }

                // subsampled width
                int subSampling = ycbcr[0];
                if ((subSampling & 0xffff) == 0)
                {
                    throw new IndexException(
                        "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }

                // Width is rounded up to a multiple of the factor. Example: width 101, factor 2, 8
                // bits gives 51 blocks, 102 pixels and 102 bytes, plus 2 bytes per block for Cb
                // and Cr, so 204.
                width = ((options.getImageWidth() & 0xffffffffL) + ((subSampling & 0xffff) - 1)) / (subSampling & 0xffff);
                if (width > Integer.MAX_VALUE)
                {
                    width = 0;
                }

                width = (width * (subSampling & 0xffff)) & 0xffffffffL;
                width = ((((width * (bps[0] & 0xffff)) & 0xffffffffL) + 7) & 0xffffffffL) / 8; // in bytes
                width = (width + ((2 * (width / (subSampling & 0xffff))) & 0xffffffffL)) & 0xffffffffL; // additional 2 bytes for each row (cb and cr)
                return width;
            }

            width = options.getImageWidth() & 0xffffffffL;
            width = (width * (options.getSamplesPerPixel() & 0xffff)) & 0xffffffffL;
        }
        else
        {
            width = options.getImageWidth();
        }

        return (((((width & 0xffffffffL) * (bps[0] & 0xffff)) & 0xffffffffL) + 7) & 0xffffffffL) / 8;
    }

    private static TiffFrame2[] readPages(StreamContainer2 stream, BinaryReader2 reader, PageState state)
    {
        List<TiffFrame2> pages = new List<TiffFrame2>();
        byte[] jpegTables = null;
        try
        {
            // The first two bytes give the byte order, 'II' for little endian and 'MM' for big
            // endian; anything else fails and is wrapped by the catch below.
            byte[] tiffHeader = new byte[2];
            reader.readBytesInto(tiffHeader, 0, 0L, tiffHeader.length);
            int bo;
            if ((tiffHeader[0] & 0xff) == 'I' && (tiffHeader[1] & 0xff) == 'I') // little endian
            {
                bo = 0x4949;
            }
            else
            {
                if ((tiffHeader[0] & 0xff) != 'M' || (tiffHeader[1] & 0xff) != 'M') // big endian
                {
                    throw new IndexException("Tiff file header is corrupted.");
                }

                bo = 0x4d4d;
            }

            // the offset of the first IFD is stored at offset 4 of the header
            long pos = 4;
            do
            {
                // Each pass reads an unsigned 32-bit IFD offset at pos; zero ends the chain, and
                // an offset at or past the stream end stops the walk without error.
                pos = reader.readLong(pos) & 0xffffffffL;
                if (pos >= reader.getLength())
                {
                    break;
                }

                if (pos > 0)
                {
                    // Errors are suppressed only while the IFD is read, and the finally block
                    // turns them back on even if reading throws.
                    reader.setThrowOnError(false);
                    TiffExifReader.IfdDirectory entriesDirectory = new TiffExifReader.IfdDirectory();
                    try
                    {
                        TiffExifReader.readIfd(reader, state, pos).copyInto(entriesDirectory);
                    }
                    finally
                    {
                        reader.setThrowOnError(true);
                    }

                    TiffOptions2 options = new TiffOptions2(entriesDirectory.entries);
                    options.setByteOrder(bo);
                    TiffExifReader.IfdGroups groups = TiffExifReader.readIfdGroups(entriesDirectory.entries, reader, pos, state);
                    XmpDocument xmp = TiffExifReader.readXmp(entriesDirectory.entries);
                    long ifdStart = pos;
                    // pos moves past the 2-byte count and 12 bytes per unit of nextOffset, landing
                    // on the slot that fillStripByteCounts and the next loop pass read as the
                    // next-IFD pointer.
                    pos += (entriesDirectory.nextOffset * 12L + 2);

                    // if not proper strips (for tiled for example) fill strip data
                    fillStripByteCounts(options, reader, ifdStart, pos);
                    // An IFD with no entries ends the walk, so that page and any later ones are
                    // skipped.
                    if (entriesDirectory.entries.length <= 0)
                    {
                        break;
                    }

                    int height = (int) options.getImageLength();
                    int width = (int) options.getImageWidth();
                    // A one-element array lets readJpegTables hand back a new value, which is kept
                    // for later IFDs.
                    byte[][] jpegTablesByRef = new byte[][]{jpegTables};
                    TiffExifReader.readJpegTables(entriesDirectory.entries, jpegTablesByRef);
                    jpegTables = jpegTablesByRef[0];

                    TiffOptions2 pageOptions = new TiffOptions2(options);
                    TiffReader imageReader = new TiffReader(pageOptions, width, height, stream.getBaseStream(), state);

                    // apply the JPEG tables and IFD entries to the image reader
                    FontTableApplier.applyFontData(imageReader.getImageReader(), null, jpegTables, entriesDirectory.entries);

                    // create page
                    TiffFrame2 frame = TiffFrame2.create(options, width, height, imageReader);
                    imageReader.setCurrentFrame(frame);
                    // Tag groups are attached only when readIfdGroups found entries.
                    if (groups.hasEntries())
                    {
                        TagSet tagSet = new TagSet();
                        tagSet.setMainEntries(groups.getMainEntries());
                        tagSet.setExifEntries(groups.getExifEntries());
                        tagSet.setGpsEntries(groups.getGpsEntries());
                        tagSet.setReader(TypeHelper.asType(reader, BigEndianReader.class));

                        frame.setLoadHandler(tagSet);
                    }

                    frame.setXmpDocument(xmp);
                    pages.addItem(frame);
                }
            } while (pos > 0);

            TiffFrame2[] result = new TiffFrame2[pages.size()];
            pages.copyToTArray(result, 0);
            return result;
        }
        catch (RuntimeException ex)
        {
            // Every runtime failure, including the corrupted-header case, becomes an
            // XmpBadValueException keeping only the original message.
            throw new XmpBadValueException(StringHelper.concat(new String[]{"Unable to read file. Exception: ", ex.getMessage()}));
        }
    }
}
