/*
 * Reads a rectangular area of a strip-organised TIFF as sample bytes rather than ARGB pixels, and
 * readRows returns them as a byte array. The layout follows the ARGB32 reader. For photometric 6
 * (YCbCr) data whose compression code is neither 6 nor 7, createConverter decodes macroblocks
 * through a chroma upsampler; otherwise computeRowBytes copies strip bytes directly. In both, the
 * strip pixel processor tracks pixel progress through position counters while the bytes are
 * appended in order to the buffer from allocateBuffer. previousTop and resumeRow persist between
 * calls; a failed strip in recovery mode writes no bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StripData;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripOffsets;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.ht.TiffStreamSegmentReader;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;

/**
 * RAW data partial pixel reader, compatible with IPartialRawDataLoader interface.
 */
public class TiffRawDataReader extends RawDataPixelLoader
{
    /**
     * Parsed image supplying compression, strip layout and tag values.
     */
    private final TiffImageReader imageHeader;
    /**
     * Private copy of the area of interest; each requested region's left and right edges are
     * compared against it.
     */
    private final Rectangle clipRect = new Rectangle();
    /**
     * Values of TIFF tag 273 (StripOffsets): the file offset of each strip.
     */
    private final long[] stripOffsets;
    private final StripOffsets stripTable;

    // number of bytes in a single row. May include padding bits.
    private final int bytesPerRow;
    /**
     * Holds bits per pixel, so samplesPerRow * x / 8 is the byte of pixel x in a row.
     */
    private final int samplesPerRow;
    /**
     * Byte index of the last pixel in a full row; reads spanning 0 to this index cover whole rows.
     */
    private final int lastByteIndex;

    /**
     * Tracks pixels read through readRaw, readBytesInto and readSamples, and supplies the byte
     * multiplier for segment sizes.
     */
    private final StripPixelProcessor rowDecoder;


    /**
     * First row after a strip that failed in recovery mode; rows above it are skipped.
     */
    private int resumeRow;
    /**
     * Top of the previous readRows call; a new region with the same top begins with readRaw.
     */
    private int previousTop;

    /**
     * Initializes loader with specified parameters.
     *  @param root the original, fully parsed image
     * @param tiffReader the source encoded pixels stream
     * @param targetSettings the target settings instance, used for initialization of pixel arrays.
     * @param pixelLoader the RAW pixel processor
     * @param areaOfInterest the source region to load
     */
    public TiffRawDataReader(TiffImageReader root, TiffStreamReader tiffReader, RawDataSettings targetSettings, IPartialRawDataLoader pixelLoader, Rectangle areaOfInterest)
    {
        // The base class keeps the stream as streamReader and exposes rawDataSettings, used for
        // the processor below.
        super(tiffReader, targetSettings, pixelLoader, root);
        this.imageHeader = root;
        // Copied so later changes to the caller's rectangle do not move the comparison edges.
        areaOfInterest.CloneTo(clipRect);
        this.stripOffsets = root.getTiffOptions().getTagValues(273);
        this.stripTable = new StripOffsets(root.getRowsPerStrip(), this.stripOffsets.length, root.getImageHeight());
        // The processor gets its own clone of the area of interest.
        this.rowDecoder = root.createRawPixelProcessor(rawDataSettings, getRasterOptions(), areaOfInterest.Clone());
        this.samplesPerRow = this.getRasterOptions().bitsPerPixel;
        // Rounded up to whole bytes: 24 bits per pixel and width 10 give 30, with last byte index
        // 29.
        this.bytesPerRow = (samplesPerRow * root.getWidth() + 7) / 8;
        this.lastByteIndex = (samplesPerRow * root.getWidth() - 1) / 8;
    }

    /**
     * Reads specified region of RAW data.
     *
     * @param source The source data region to read.
     * @return the raw bytes of the region
     */
    @Override
    protected byte[] readRows(Rectangle source)
    {

        // Saved into previousTop only after reading, so the readers still see the prior call's
        // top.
        int top = source.getTop();
        byte[] image;
        // Photometric 6 (YCbCr) goes through macroblock decoding unless the compression code is 6
        // or 7.
        if(this.getRasterOptions().photometric == 6 && imageHeader.getCompression() != 7 && imageHeader.getCompression() != 6)
        {
            image = createConverter(source.Clone());
        }
        else
        {
            image = computeRowBytes(source.Clone());
        }

        previousTop = top;
        return image;
    }

    /**
     * Reads strip bytes for the region row by row, copying each segment's bytes into the output
     * buffer while the processor counts pixels. The loop stops once destPosition reaches width
     * times height or rows pass the region bottom.
     */
    private byte[] computeRowBytes(Rectangle region)
    {
        int regW = region.getWidth();
        int regH = region.getHeight();
        int regX = region.getLeft();
        int regRight = region.getRight();
        int srcY = region.getTop();
        int regB = region.getBottom();

        int destCapacity = regW * regH;
        int destPosition = 0;

        // The base class decides the buffer size from the region.
        byte[] pixelBuffer = allocateBuffer(region.Clone());
        // Byte index in pixelBuffer where the next segment's bytes go; it differs from
        // destPosition, which counts pixels.
        long writeTarget = 0;

        // position is a one-element array so readRaw can advance destPosition.
        if(previousTop == srcY)
        {
            int[] position = {destPosition};
            this.rowDecoder.readRaw(destCapacity, position);
            destPosition = position[0];
        }
        IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();
        if(destPosition < destCapacity)
        {
            // Byte span of one region row: firstByteIndex is the starting byte, moved past pixels
            // already counted. firstPixelIndex holds the byte of the region's last pixel, so
            // scanlineSizeInBytes is the count between them.
            int firstByteIndex = (samplesPerRow * (regX + destPosition)) / 8;
            int firstPixelIndex = (samplesPerRow * regRight - 1) / 8;
            int scanlineSizeInBytes = firstPixelIndex - firstByteIndex + 1;

            //shift row index to the start of region strip
            int stripIndexShift = 0;
            // Row 0 always lies in strip 0; other tops are looked up.
            if(srcY > 0) stripIndexShift = stripTable.findIndex(srcY);

            int pixelRow = srcY;

            while(destPosition < destCapacity && pixelRow < regB)
            {
                //there is a possibility when both left & right border of a stripe match with requested ROI
                //AND bottom pos of stripe matches with top pos of ROI

                if(pixelRow == stripTable.getOffset(stripIndexShift + 1) && clipRect.getRight() == regRight)
                {
                    // The next strip starts at pixelRow and the right edge matches the area of
                    // interest, so reading moves on to that strip.
                    ++stripIndexShift;
                }

                // Rows above resumeRow belong to a failed strip; pixelRow is recomputed from
                // pixels counted, and nothing is written for them.
                if(pixelRow < resumeRow)
                {
                    pixelRow = destPosition / regW + srcY;
                    continue;
                }

                // The processor is repositioned only when the region starts at the area of
                // interest's left edge.
                if(regX == clipRect.getLeft()) this.rowDecoder.setRegion(regX, pixelRow);
                //stripAddress - position of the first byte associated with the given strip
                long stripDataOffset = stripOffsets[stripIndexShift] + (long) (pixelRow - stripTable.getOffset(stripIndexShift)) * bytesPerRow;
                // Strip offset 1000, strip starting at row 16, pixelRow 18, bytesPerRow 30 and
                // firstByteIndex 0 give 1060. One row is read unless the region spans whole rows,
                // then up to the end of the strip or region.
                long stripAddress = stripDataOffset + firstByteIndex;
                int stripCount = 1;
                //check if the region fully covers stripes
                if(firstByteIndex == 0 && firstPixelIndex == lastByteIndex)
                    stripCount = MathUtils.min(stripTable.getOffset(stripIndexShift + 1) - pixelRow, regB - pixelRow);

                // Pixel count at which this step's rows are done: srcY 4, pixelRow 6, stripCount 3
                // and regW 10 give 50.
                long scanlineEnd = (long) (pixelRow + stripCount - srcY) * regW;

                long directParsingStripSize = (long) stripCount * scanlineSizeInBytes;
                // The processor's multiplier scales the byte count of the rows read.
                long stripSize = directParsingStripSize * this.rowDecoder.getByteMultiplier();
                TiffStreamSegmentReader segmentReader = new TiffStreamSegmentReader(streamReader, stripAddress, stripSize);
                StripData stripData;
                while(true)
                {

                    // Interruption is checked before each segment read.
                    if (interruptMonitor != null && interruptMonitor.isInterrupted())
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    stripData = segmentReader.readSegment();

                    if(stripData.flags != 0)
                    {
                        // A flags value of 1 ends this step without error and leaves resumeRow
                        // unchanged. Any other non-zero value throws unless recovery mode is on,
                        // where resumeRow jumps to the next strip's first row.
                        if(stripData.flags != 1)
                        {
                            if(loadOptions == null || loadOptions.getDataRecoveryMode() == 0)
                                throw new TiffImageException(StringExtensions.concat(new String[]{"Failed to decode the image strip ", GroupCodes.toString(stripIndexShift), ". Details: ", stripData.label}));
                            resumeRow = stripTable.getOffset(stripIndexShift + 1);
                        }
                    }
                    else
                    {
                        int[] position = {destPosition};
                        // The segment's mask field serves as its byte count, both for the
                        // processor and for the copy below.
                        this.rowDecoder.readBytesInto(stripData.data, stripData.mask, destCapacity, position);
                        destPosition = position[0];
                        // Bytes are appended at writeTarget, so the output holds segments back to
                        // back in reading order.
                        System.arraycopy(stripData.data, 0, pixelBuffer, (int)writeTarget, stripData.mask);
                        writeTarget += stripData.mask;
                        // More segments are read until this step's rows are counted.
                        if(destPosition < scanlineEnd) continue;
                    }
                    // pixelRow moves past the rows of this step before the outer loop continues.
                    pixelRow += stripCount;
                    break;
                }
            }
        }
        return pixelBuffer;
    }

    /**
     * Same row loop as computeRowBytes, but for subsampled chroma. Each step decodes the
     * macroblocks covering its rows with a tile decoder and copies the region's rows into the
     * output. Whole rows go out in one copy; otherwise each row is cut out of the aligned buffer.
     */
    private byte[] createConverter(Rectangle region)
    {
        int regW = region.getWidth();
        int regX = region.getLeft();
        int regH = region.getHeight();
        int regRight = region.getRight();
        int srcY = region.getTop();
        int regB = region.getBottom();

        int regCapacity = regW * regH;
        int destPosition = 0;

        // Subsampling factors read as unsigned 16-bit; tileStride is macroblocks per image row,
        // for example width 100 with subsampleX 2 gives 50.
        int subsampleX = getRasterOptions().subsampling[0] & 0xFFFF;
        int subsampleY = getRasterOptions().subsampling[1] & 0xFFFF;
        int tileStride = (int)getRasterOptions().width / subsampleX;

        // Macroblock columns covering the region: regX 5, regRight 11 and subsampleX 2 give
        // columns 2 to 5.
        int firstMacroBlockCol = regX / subsampleX;
        int lastMacroBlockCol = MathUtils.max(regX, regRight - 1) / subsampleX;

        // writeTarget counts bytes placed in this buffer, independent of the pixel counter
        // destPosition.
        byte[] pixelBuffer = allocateBuffer(region.Clone());
        long writeTarget = 0;

        // position is a one-element array so readRaw can advance destPosition.
        if(previousTop == srcY)
        {
            int[] position = {destPosition};
            this.rowDecoder.readRaw(regCapacity, position);
            destPosition = position[0];
        }
        IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();
        if(destPosition < regCapacity)
        {
            int firstByteIndex = (samplesPerRow * (regX + destPosition)) / 8;
            int firstPixelIndex = (samplesPerRow * regRight - 1) / 8;
            int scanlineSizeInBytes = firstPixelIndex - firstByteIndex + 1;

            //shift row index to the start of region strip
            int stripIndexShift = 0;
            // Row 0 always lies in strip 0; other tops are looked up.
            if(srcY > 0) stripIndexShift = stripTable.findIndex(srcY);
            int pixelRow = srcY;

            while(destPosition < regCapacity && pixelRow < regB)
            {
                if(pixelRow == stripTable.getOffset(stripIndexShift + 1) && clipRect.getRight() == regRight)
                {
                    // The next strip starts at pixelRow and the right edge matches, so reading
                    // moves on to that strip.
                    ++stripIndexShift;
                }

                // Rows above resumeRow belong to a failed strip and are skipped without writing
                // bytes.
                if(pixelRow < resumeRow)
                {
                    pixelRow = destPosition / regW + srcY;
                    continue;
                }

                // The processor is repositioned only when the region starts at the area of
                // interest's left edge.
                if(regX == clipRect.getLeft()) this.rowDecoder.setRegion(regX, pixelRow);

                //stripAddress - position of the first macroblock within a stripe containing pixelRow scanline
                int macroBlockRow = pixelRow / subsampleY;
                // Offset of the strip holding pixelRow; macroblock positions below are added to
                // it.
                long stripOffset = stripOffsets[stripIndexShift];
                int scanlineStartOffset = macroBlockRow * subsampleY;

                // Rows read end at the current macroblock row or the region bottom: subsampleY 2
                // and pixelRow 5 give min(..., 4 + 2 - 5) = 1.
                int stripCount = MathUtils.min(MathUtils.max(srcY, regB - 1) + 1 - pixelRow,
                                                     scanlineStartOffset + subsampleY - pixelRow);

                boolean fullStripMode = false;
                //check if the region fully covers stripes
                if(firstByteIndex == 0 && firstPixelIndex == lastByteIndex)
                {
                    // Whole-row regions read to the end of the strip, capped at regH.
                    stripCount = MathUtils.min(stripTable.getOffset(stripIndexShift + 1) - pixelRow, regH);
                    fullStripMode = true;
                }
                // Macroblock block covered: pixelRow 4, stripCount 3 and subsampleY 2 give rows 2
                // to 3, height 4; columns 2 to 5 give width 8.
                int macroBlockRowEnd = (pixelRow + stripCount - 1) / subsampleY;
                int macroBlockHeight = (macroBlockRowEnd - macroBlockRow + 1) * subsampleY;
                int macroBlockWidth = (lastMacroBlockCol - firstMacroBlockCol + 1) * subsampleX;

                TileDecoder tileDecoder = ChromaUpsampler.create(imageHeader.getTiffOptions(), macroBlockWidth, macroBlockHeight, getContext());
                int macroblockSize = tileDecoder.getMacroblockSize();

                // Byte offset of the first macroblock: size times its index, row times tileStride
                // plus column.
                long firstBytePositionInfo = (long) macroblockSize * ((long) macroBlockRow * tileStride + firstMacroBlockCol);
                long stripAddress = stripOffset + firstBytePositionInfo - (long)stripTable.getOffset(stripIndexShift) * bytesPerRow;
                // Covers every macroblock of the block so one segment holds all rows of this step.
                long stripByteSize = macroblockSize * (long)macroBlockHeight * (long)macroBlockWidth;
                long scanlineEnd = (long) (pixelRow + stripCount - srcY) * regW;

                // Expected decoded size when whole rows come out unchanged, compared with the
                // decoded length below.
                long directParsingStripSize = (long)stripCount * scanlineSizeInBytes;
                TiffStreamSegmentReader segmentReader = new TiffStreamSegmentReader(streamReader, stripAddress, stripByteSize);
                StripData macroBlockStripItem;

                while(true)
                {
                    if (interruptMonitor != null && interruptMonitor.isInterrupted())
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    macroBlockStripItem = segmentReader.readSegment();

                    // Flags value 1 ends the step without error; other non-zero values throw
                    // unless recovery mode is on, which moves resumeRow to the next strip.
                    if(macroBlockStripItem.flags != 0)
                    {
                        if(macroBlockStripItem.flags != 1)
                        {
                            if(loadOptions == null || loadOptions.getDataRecoveryMode() == 0)
                                throw new TiffImageException(StringExtensions.concat(new String[]{"Failed to decode the image strip ", GroupCodes.toString(stripIndexShift), ". Details: ", macroBlockStripItem.label}));

                            resumeRow = stripTable.getOffset(stripIndexShift + 1);
                        }
                    }
                    else
                    {
                        // Decodes into a macroblock-aligned buffer wider and taller than the
                        // region.
                        ByteSource macroblockBufferRow = tileDecoder.decode(macroBlockStripItem.data);
                        long expectedRowSize = fullStripMode ? directParsingStripSize : scanlineSizeInBytes;

                        int rowEnd = fullStripMode ? 1 : stripCount;
                        // Direct parsing needs whole rows and a decoded length equal to the
                        // expected size; otherwise rows go through a temporary buffer.
                        boolean directParsing = fullStripMode && macroblockBufferRow.length() == expectedRowSize;

                        ByteSource bufferOffset = directParsing ?
                                macroblockBufferRow : new ByteArrayBuffer(new byte[(int) expectedRowSize]);
                        if(directParsing)
                        {
                            // In direct mode the whole decoded buffer is counted by the processor
                            // and copied to the output.
                            long readedBytes = macroblockBufferRow.getLongLength();
                            int[] position = {destPosition};
                            this.rowDecoder.readSamples(bufferOffset, bufferOffset.length(), regCapacity, position);
                            destPosition = position[0];
                            ByteBuffer2.copy(macroblockBufferRow, 0L, pixelBuffer, writeTarget, readedBytes);
                            writeTarget += readedBytes;
                        }
                        else for(int bufferRow = 0; bufferRow < rowEnd; ++bufferRow)
                        {

                            int macroBlockStartX = (firstMacroBlockCol) * subsampleX;
                            //source buffer can be aligned to macro block boundaries, but destination is not aligned
                            int macroBlockStartY = (macroBlockRow) * subsampleY;
                            int unalignedMcuRasterRow = pixelRow + bufferRow - macroBlockStartY;
                            int unalignedMcuRasterColumn = regX - macroBlockStartX;

                            int offsetHeight = macroBlockWidth;
                            // Offset of the wanted row inside the aligned buffer: width 8, row 1,
                            // column 1 give pixel 9.
                            long offsetPosition = unalignedMcuRasterRow * offsetHeight + unalignedMcuRasterColumn;
                            // Scaled by samples per pixel to a byte offset: 3 samples turn pixel 9
                            // into byte 27.
                            offsetPosition *= getRasterOptions().samplesPerPixel & 0xFFFFL;
                            //extract corresponding row of data from MCU-aligned buffer
                            ByteBuffer2.copy(macroblockBufferRow, (int)offsetPosition, bufferOffset, 0L, expectedRowSize);

                            int[] position = {destPosition};
                            this.rowDecoder.readSamples(bufferOffset, bufferOffset.length(), regCapacity, position);
                            destPosition = position[0];
                            // Each extracted row is appended to the output after the processor has
                            // counted it.
                            ByteBuffer2.copy(bufferOffset, 0L, pixelBuffer, writeTarget, expectedRowSize);
                            writeTarget += expectedRowSize;
                        }

                        // More segments are read until this step's rows are counted; then pixelRow
                        // moves past them.
                        if(destPosition < scanlineEnd) continue;
                    }
                    pixelRow += stripCount;
                    break;
                }
            }
        }
        return pixelBuffer;
    }
}
