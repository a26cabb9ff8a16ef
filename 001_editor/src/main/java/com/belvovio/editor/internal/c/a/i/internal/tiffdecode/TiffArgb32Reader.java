/*
 * Decodes a rectangular area of a strip-organised TIFF into an int (ARGB32) or long (ARGB64) pixel
 * array and passes it to the partial pixel loader. loadRegion picks a decoder. readUpsampledPixels
 * handles photometric 6 (YCbCr) data whose compression code is neither 6 nor 7: it rebuilds rows
 * from chroma-subsampled macroblocks. readDecodedPixels feeds strip bytes straight to the row
 * decoder. Both map rows to file offsets through the strip table, read bytes with a segment reader
 * and, in data recovery mode, fill failed strips with a background colour. previousTop and
 * resumeRow keep state between calls: a region starting at the previous top first drains the row
 * decoder through readRaw, and rows above resumeRow are filled, not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffdecode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StripData;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripOffsets;
import com.belvovio.editor.internal.c.a.i.internal.ht.TiffStreamSegmentReader;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.tiff.decode.TiffImageReader;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.loaderextensions.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.ChromaUpsampler;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.TileDecoder;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;

import java.util.Arrays;

/**
 * ARGB32 partial pixel reader.
 * Reads image data from file stream and decodes it into ARGB32 pixel buffer.
 */
public class TiffArgb32Reader extends PartialPixelLoaderBase
{
    /**
     * Stream the encoded strip bytes are read from; every segment reader is built on it.
     */
    private final TiffStreamReader tiffReader;
    /**
     * Values of TIFF tag 273 (StripOffsets): the file offset where each strip starts, indexed by
     * strip number.
     */
    private final long[] stripOffsets;
    private final IPartialArgb32PixelLoader pixelLoader;
    /**
     * Maps rows to strips; getOffset(i) is the first image row of strip i, which is how a row's
     * distance into its strip is measured.
     */
    private final StripOffsets stripTable;

    // number of bytes in a single row. May include padding bits.
    private final int bytesPerRow;

    /**
     * Turns strip bytes into pixels for the region given at construction, in 16-bit or 32-bit form
     * according to sixteenBit.
     */
    private final PixelReader rowDecoder;
    private final LoadOptions loadOptions;
    /**
     * Colour written over pixels of strips that fail to decode; white unless data recovery mode is
     * on, when the load options' background colour replaces it.
     */
    private int backgroundArgb = ArgbColorUtils.getWhite();

    private final TiffImageReader imageHeader;
    /**
     * ICC transform applied only to 32-bit output; null when load options switch ICC conversion
     * off.
     */
    private final ColorTransform colorConverter;
    /**
     * Holds the raster options' bits per pixel, so samplesPerRow * x / 8 is the byte holding pixel
     * x within a row.
     */
    private final int samplesPerRow;
    /**
     * Left and right edges of the construction-time region; a requested area matching them
     * triggers row decoder repositioning and strip advancing.
     */
    private final int leftEdge;
    private final int rightEdge;
    /**
     * Byte index of the last pixel in a full row: 24 bits per pixel and width 10 give (240 - 1) /
     * 8 = 29. A read from byte 0 to this index spans whole rows.
     */
    private final int lastByteIndex;

    /**
     * Top row of the previous loadRegion call; a new region with the same top starts by draining
     * the row decoder through readRaw.
     */
    private int previousTop;
    /**
     * First row after a strip that failed in recovery mode; rows above it get background fill
     * instead of another read. It starts at 0, so nothing is skipped before a failure.
     */
    private int resumeRow;
    /**
     * True when output is long[] ARGB64 rather than int[] ARGB32; fixed at construction.
     */
    private final boolean sixteenBit;

    /**
     * Creates new reader instance.
     *  @param root the original, fully parsed image
     * @param tiffReader the source encoded pixels stream
     * @param pixelLoader the ARGB32 pixel processor
     * @param region the source region to load
     * @param memoryManager memory manager
     */
    public TiffArgb32Reader(TiffImageReader root, TiffStreamReader tiffReader, IPartialArgb32PixelLoader pixelLoader, Rectangle region, MemoryManager memoryManager)
    {
        super(root.getTiffOptions(), memoryManager);
        this.leftEdge = region.getLeft();
        this.rightEdge = region.getRight();
        this.pixelLoader = pixelLoader;
        this.tiffReader = tiffReader;
        this.imageHeader = root;
        // When this is true, loadRegion casts pixelLoader to IPartialArgb64PixelLoader, so the
        // check must agree with the loader's actual type.
        this.sixteenBit = PartialPixelLoaderBase.supports16BitSamples(pixelLoader, root);
        this.stripOffsets = root.getTiffOptions().getTagValues(273);
        // Built from rows per strip, the number of strip offsets and image height.
        this.stripTable = new StripOffsets(root.getRowsPerStrip(), this.stripOffsets.length, root.getImageHeight());
        // The lookup table from the raster options is handed to the row decoder along with the
        // region.
        int[][] lookupTable = TiffRasterConverter.buildLookupTable(this.getRasterOptions());
        this.rowDecoder = root.createPixelReader(this.getRasterOptions(), lookupTable, region, sixteenBit);
        this.samplesPerRow = this.getRasterOptions().bitsPerPixel;
        // Rounded up to whole bytes: 24 bits per pixel and width 10 give (240 + 7) / 8 = 30.
        this.bytesPerRow = (samplesPerRow * root.getWidth() + 7) / 8;
        this.loadOptions = root.getLoadOptions();
        this.lastByteIndex = (samplesPerRow * root.getWidth() - 1) / 8;
        // A recovery mode other than 0 turns strip failures into background fill; the configured
        // colour is read once here.
        if(this.loadOptions != null && loadOptions.getDataRecoveryMode() != 0)
            this.backgroundArgb = loadOptions.getDataBackgroundColor().toArgb();
        // Without load options, ICC conversion stays enabled.
        if(this.loadOptions != null && !loadOptions.getUseIccProfileConversion())
        {
            colorConverter = null;
        }
        else
        {
            colorConverter = createColorTransform(this.getRasterOptions(), region, loadOptions);
        }
    }

    /**
     * Loads the decoded stream into ARGB32 pixel buffer.
     *  @param source The source data region to load.
     */
    @Override
    public void loadRegion(Rectangle source)
    {
        // Stored into previousTop only after decoding, so the decoders still compare against the
        // prior call's top.
        int top = source.getTop();
        Object pixelBuffer;
        // Photometric 6 (YCbCr) needs chroma upsampling here unless the compression code is 6 or
        // 7; any other photometric value takes the direct path.
        if(this.getRasterOptions().photometric == 6 && imageHeader.getCompression() != 7 && imageHeader.getCompression() != 6)
        {
            pixelBuffer = readUpsampledPixels(source);
        }
        else
        {
            pixelBuffer = readDecodedPixels(source);
        }
        // The 16-bit branch applies post-processing but no ICC transform.
        if(sixteenBit)
        {
            long[] image64 = TypeHelper.cast(pixelBuffer, long[].class);
            if(imageHeader.needsPostProcessing())
            {
                this.imageHeader.postProcess(image64, 0, image64.length);
            }

            previousTop = top;
            ((IPartialArgb64PixelLoader)this.pixelLoader).process64(source, image64, source.getLocation(), new Point(source.getRight(),source.getBottom()));
        }
        else
        {
            int[] image32 = TypeHelper.cast(pixelBuffer, int[].class);
            // ICC conversion runs only when it is not disabled and the transform is valid; the
            // context is updated after it.
            if( (this.loadOptions == null || (loadOptions.getUseIccProfileConversion())) && colorConverter != null && colorConverter.isValid())
            {
                colorConverter.transform(image32, source);
                this.getContext().update();
            }
            if(imageHeader.needsPostProcessing())
            {
                this.imageHeader.postProcess(image32, 0, image32.length);
            }

            previousTop = top;
            // The loader gets the region, its pixels, its top-left point and a point built from
            // its right and bottom.
            this.pixelLoader.process(source, image32, source.getLocation(), new Point(source.getRight(),source.getBottom()));
        }
    }

    @Override
    public long getPixelSize()
    {
        // Twice the bytes of one output pixel: 16 for ARGB64, 8 for ARGB32.
        return (sixteenBit ? 8 : 4) * 2;
    }

    @Override
    protected void releaseManagedResources()
    {

        // The transform is disposed before the base class releases its own resources.
        if(colorConverter != null) colorConverter.dispose();
        super.releaseManagedResources();
    }

    //some regions can correspond to empty stripe(s)
    //in this case there is no data to decode ->
    //fill appropriate regions with background color
    private void fillBackground(Object pixelBuffer, int end, int endPosition, int[] position)
    {
        // Fills from position[0] up to the smaller of end and endPosition and then advances
        // position[0]: position 20, end 100, endPosition 60 fills indices 20 to 59. A buffer that
        // is neither int[] nor long[] is left untouched and position does not move.
        int fillCount = MathUtils.min(end - position[0], endPosition - position[0]);

        int[] buf32 = TypeHelper.as(pixelBuffer, int[].class);
        if(buf32 != null)
        {
            Arrays.fill(buf32, position[0], position[0] + fillCount, backgroundArgb);
            position[0] += fillCount;
        }
        else
        {
            long[] buf64 = TypeHelper.as(pixelBuffer, long[].class);
            if(buf64 != null)
            {
                // Long buffers get the background converted to its 64-bit form.
                long bg = ArgbColorUtils.toArgb64(backgroundArgb);

                Arrays.fill(buf64, position[0], position[0] + fillCount, bg);
                position[0] += fillCount;
            }
        }
    }

    /**
     * Builds a width times height pixel buffer row by row. destPosition counts pixels written, and
     * the loop stops once the buffer is full or rows pass the region bottom. The result is long[]
     * when sixteenBit is set and int[] otherwise.
     */
    private Object readDecodedPixels(Rectangle region)
    {
        // unpack & decode stripes
        int regW = region.getWidth();
        int regX = region.getLeft();
        int regH = region.getHeight();
        int srcRight = region.getRight();
        int srcY = region.getTop();
        int srcBottom = region.getBottom();
        // Computed in int; tempDataSize widens it to long before scaling by 4 or 8 bytes per
        // pixel.
        int destCapacity = regW * regH;
        long tempDataSize = (long)(destCapacity);
        if(sixteenBit)
        {
            tempDataSize *= 8L;
        }
        else
        {
            tempDataSize *= 4L;
            // A loader that implements ExtraBufferProvider adds its extra buffer size to the
            // reservation, on the 32-bit path only.
            ExtraBufferProvider edp = TypeHelper.as(pixelLoader, ExtraBufferProvider.class);
            if (edp != null)
            {
                tempDataSize += edp.getExtraBufferSize(destCapacity);
            }
        }

        // Memory is reserved before the buffer is allocated.
        imageHeader.reserveMemory(tempDataSize);

        int destPosition = 0;
        Object pixelBuffer;
        if(sixteenBit)
        {
            pixelBuffer = new long[destCapacity];
        }
        else
        {
            pixelBuffer = new int[destCapacity];
        }
        // position is a one-element array so readRaw can advance destPosition.
        if(previousTop == srcY)
        {
            int[] position = {destPosition};
            this.rowDecoder.readRaw(pixelBuffer, destCapacity, position);
            destPosition = position[0];
        }
        IInterruptMonitor interruptMonitor = InterruptMonitor.getThreadLocalInstance();
        if(destPosition < destCapacity)
        {
            // firstByte is the starting byte within a row, moved past pixels already written; 8
            // bits per pixel, regX 5 and nothing written give byte 5. lastByte holds the region's
            // last pixel, so rowLength is the number of bytes read per row.
            int firstByte = (samplesPerRow * (regX + destPosition)) / 8;
            int lastByte = (samplesPerRow * srcRight - 1) / 8;
            int rowLength = lastByte - firstByte + 1;
            //shift row index to the start of region strip
            int stripIndex = 0;
            // Row 0 always lies in strip 0; other tops are looked up.
            if(srcY > 0) stripIndex = stripTable.findIndex(srcY);

            int startY = srcY;

            while(destPosition < destCapacity && startY < srcBottom)
            {
                //there is a possibility when both left & right border of a stripe match with requested ROI
                //AND bottom pos of stripe matches with top pos of ROI
                if(startY == stripTable.getOffset(stripIndex + 1) && rightEdge == srcRight)
                {
                    // The next strip begins exactly at startY and the right edge matches the
                    // construction-time region, so reading moves on to that strip.
                    ++stripIndex;
                }
                // Rows above resumeRow belong to a strip that already failed: fill up to resumeRow
                // and recompute startY. With regW 10, srcY 4 and resumeRow 8 the fill reaches
                // pixel 40, giving startY = 40 / 10 + 4 = 8.
                if(startY < resumeRow)
                {
                    int endPosition = regW * (resumeRow - srcY);
                    int[] position = {destPosition};
                    fillBackground(pixelBuffer, destCapacity, endPosition, position);
                    destPosition = position[0];
                    startY = destPosition / regW + srcY;
                    continue;
                }
                // The row decoder is repositioned only when the region starts at the
                // construction-time left edge.
                if(regX == leftEdge) this.rowDecoder.setRegion(regX, startY);

                //stripAddress - position of the first byte associated with the given strip
                long stripAddress = stripOffsets[stripIndex] + (long) (startY - stripTable.getOffset(stripIndex)) * bytesPerRow + firstByte;

                // stripAddress above adds whole rows from the strip top and firstByte to the
                // strip's offset: offset 1000, strip starting at row 16, startY 18, bytesPerRow 30
                // and firstByte 0 give 1060. One row is read per segment unless the region spans
                // whole rows, when the segment runs to the end of the strip or the region,
                // whichever is first.
                int stripCount = 1;
                //check if the region fully covers stripes
                if(firstByte == 0 && lastByte == lastByteIndex)
                    stripCount = MathUtils.min(stripTable.getOffset(stripIndex + 1) - startY, (srcBottom - startY));

                // Pixel count at which this segment's rows are all written: srcY 4, startY 6,
                // stripCount 3 and regW 10 give 50.
                long scanlineEnd = (long) (startY + stripCount - srcY) * regW;

                long stripByteCount = (long) stripCount * rowLength;
                // For photometric value 3 the byte count is scaled by samples per pixel, read as
                // unsigned 16-bit.
                if(super.getRasterOptions().photometric == 3)
                {
                    int samplesPerPixel = super.getRasterOptions().samplesPerPixel;
                    stripByteCount *= samplesPerPixel & 0xFFFF;
                }
                // Reads up to stripByteCount bytes starting at stripAddress, handing them out one
                // segment per readSegment call.
                TiffStreamSegmentReader segmentReader = new TiffStreamSegmentReader(tiffReader, stripAddress, stripByteCount);
                StripData stripData;
                // Segments are read until the pixels reach scanlineEnd or a failure is handled;
                // then startY moves past this segment's rows.
                while(true)
                {
                    if (interruptMonitor != null)
                    {
                        // Interruption is checked before each segment read.
                        if(interruptMonitor.isInterrupted()) throw new OperationInterruptedException("The operation has been interrupted.");
                    }
                    stripData = segmentReader.readSegment();

                    // Non-zero flags mark a failed segment: without recovery mode it throws.
                    // Otherwise the rest of the strip is filled and resumeRow makes later passes
                    // fill rather than reread.
                    if(stripData.flags != 0)
                    {
                        if(loadOptions == null || loadOptions.getDataRecoveryMode() == 0)
                            throw new TiffImageException(StringExtensions.concat(new String[]{"Failed to decode the image strip ", GroupCodes.toString(stripIndex), ". Details: ", stripData.label}));

                        resumeRow = stripTable.getOffset(stripIndex + 1);
                        int endPosition = regW * (resumeRow - srcY);
                        int[] position = {destPosition};
                        fillBackground(pixelBuffer, destCapacity, endPosition, position);
                        destPosition = position[0];
                    }
                    else
                    {
                        int[] position = {destPosition};
                        this.rowDecoder.readBytesInto(stripData.data, stripData.mask, pixelBuffer, destCapacity, position);
                        destPosition = position[0];
                        // More segments are read until this segment's rows are all decoded.
                        if(destPosition < scanlineEnd) continue;
                    }
                    startY += stripCount;
                    break;
                }
            }
        }
        return pixelBuffer;
    }

    /**
     * Same row loop as readDecodedPixels, but for subsampled chroma and 32-bit output only. Each
     * step reads the macroblocks covering its rows and decodes them with a tile decoder into a
     * macroblock-aligned buffer. The region's rows are then either passed on whole or cut out of
     * that buffer one by one.
     */
    private Object readUpsampledPixels(Rectangle region)
    {
        if(sixteenBit)
        {
            throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
        }

        int regW = region.getWidth();
        int regX = region.getLeft();
        int regH = region.getHeight();
        int srcRight = region.getRight();
        int srcY = region.getTop();
        int srcBottom = region.getBottom();
        int destCapacity = regW * regH;
        // Samples per pixel, read as unsigned 16-bit; it turns a pixel offset into a byte offset
        // within the decoded buffer.
        int samplePixelSize = getRasterOptions().samplesPerPixel & 0xFFFF;

        // Horizontal and vertical subsampling factors, read as unsigned 16-bit.
        int subsampleX = getRasterOptions().subsampling[0] & 0xFFFF;
        int subsampleY = getRasterOptions().subsampling[1] & 0xFFFF;
        // Macroblocks per image row: width 100 with subsampleX 2 gives 50.
        int tileStride = (int)getRasterOptions().width / subsampleX;

        // Macroblock columns covering the region: regX 5, srcRight 11 and subsampleX 2 give
        // columns 2 to 5. The max keeps the last column from falling before the first when the
        // width is 0.
        int firstMacroBlockCol = regX / subsampleX;
        int lastMacroBlockCol = MathUtils.max(regX, srcRight - 1) / subsampleX;

        // The reservation always uses 4 bytes per pixel because this path is 32-bit only.
        long tempDataSize = (long)(destCapacity) * 4L;
        ExtraBufferProvider edp = TypeHelper.as(pixelLoader, ExtraBufferProvider.class);
        if (edp != null)
        {
            tempDataSize += edp.getExtraBufferSize(destCapacity);
        }
        imageHeader.reserveMemory(tempDataSize);

        int destPosition = 0;
        int[] pixelBuffer = new int[destCapacity];

        if(previousTop == srcY)
        {
            int[] position = {destPosition};
            this.rowDecoder.readRaw(pixelBuffer, destCapacity, position);
            destPosition = position[0];
        }
        if(destPosition < destCapacity)
        {
            int firstByte = (samplesPerRow * (regX + destPosition)) / 8;
            int lastByte = (this.samplesPerRow * srcRight - 1) / 8;
            int rowLength = lastByte - firstByte + 1;
            //shift row index to the start of region strip
            int stripIndex = 0;
            if(srcY > 0) stripIndex = stripTable.findIndex(srcY);
            int startY = srcY;

            while(destPosition < destCapacity && startY < srcBottom)
            {
                //there is a possibility when both left & right borders of a stripe match with requested ROI
                //AND bottom pos of stripe matches with top pos of ROI
                if(startY == stripTable.getOffset(stripIndex + 1) && rightEdge == srcRight)
                {
                    ++stripIndex;
                }
                if(startY < resumeRow)
                {
                    int endPosition = regW * (resumeRow - srcY);
                    int[] position = {destPosition};
                    fillBackground(pixelBuffer, destCapacity, endPosition, position);
                    destPosition = position[0];
                    startY = destPosition / regW + srcY;
                    continue;
                }
                if(regX == leftEdge) this.rowDecoder.setRegion(regX, startY);

                //stripAddress - position of the first macroblock within a stripe containing startY scanline
                int macroBlockRow = startY / subsampleY;
                long stripDataOffset = stripOffsets[stripIndex];
                int scanlineStartOffset = macroBlockRow * subsampleY;
                // Rows read this step end at the current macroblock row or the region bottom:
                // subsampleY 2 and startY 5 give macroblock row 2 starting at row 4, so min(..., 4
                // + 2 - 5) = 1.
                int stripCount = MathUtils.min(MathUtils.max(srcY, srcBottom - 1) + 1 - startY,
                                                     scanlineStartOffset + subsampleY - startY);

                boolean fullStripMode = false;
                //check if the region fully covers stripes
                if(firstByte == 0 && lastByte == lastByteIndex)
                {
                    // Whole-row regions instead read to the end of the strip, capped at regH.
                    stripCount = MathUtils.min(stripTable.getOffset(stripIndex + 1) - startY, regH);
                    fullStripMode = true;
                }
                // Last macroblock row touched: startY 4, stripCount 3 and subsampleY 2 give rows 2
                // to 3.
                int macroBlockRowEnd = (startY + stripCount - 1) / subsampleY;
                // Height in pixel rows of the macroblock rows read, 4 in that example.
                int macroBlockHeight = (macroBlockRowEnd - macroBlockRow + 1) * subsampleY;
                // Width in pixels of the macroblock columns read: columns 2 to 5 with subsampleX 2
                // give 8.
                int macroBlockWidth = (lastMacroBlockCol - firstMacroBlockCol + 1) * subsampleX;

                // A new tile decoder is built for each step, sized to this step's macroblock width
                // and height.
                TileDecoder tileDecoder = ChromaUpsampler.create(imageHeader.getTiffOptions(), macroBlockWidth, macroBlockHeight, getContext());
                int macroblockSize = tileDecoder.getMacroblockSize();

                // Byte offset of the first macroblock: macroblock size times its index, row times
                // tileStride plus column.
                long firstBytePosition = macroblockSize * ((long) macroBlockRow * tileStride + firstMacroBlockCol);
                long stripAddress = stripDataOffset + firstBytePosition - (long)stripTable.getOffset(stripIndex) * bytesPerRow;
                // Covers every macroblock of the block, so one segment holds all rows this step
                // needs.
                long stripByteCount = macroBlockHeight * (long)macroBlockWidth * macroblockSize;
                long scanlineEnd = (long) (startY + stripCount - srcY) * regW;

                // Expected decoded size when whole rows come out of the decoder unchanged; it is
                // compared with the decoded length below.
                long directParsingStripSize = (long)stripCount * rowLength;
                TiffStreamSegmentReader segmentReader = new TiffStreamSegmentReader(tiffReader, stripAddress, stripByteCount);
                StripData stripData;
                while(true)
                {
                    stripData = segmentReader.readSegment();
                    if(stripData.flags != 0)
                    {
                        if(loadOptions == null || loadOptions.getDataRecoveryMode() == 0)
                            throw new TiffImageException(StringExtensions.concat(new String[]{"Failed to decode the image strip ", GroupCodes.toString(stripIndex), ". Details: ", stripData.label}));
                        resumeRow = stripTable.getOffset(stripIndex + 1);
                        int endPosition = regW * (resumeRow - srcY);
                        int[] position = {destPosition};
                        fillBackground(pixelBuffer, destCapacity, endPosition, position);
                        destPosition = position[0];
                    }
                    else
                    {
                        // Decodes the segment into a macroblock-aligned buffer wider and taller
                        // than the region.
                        ByteSource macroblockBufferRow = tileDecoder.decode(stripData.data);
                        long expectedRowSize = fullStripMode ? directParsingStripSize : rowLength;

                        int rowEnd = fullStripMode ? 1 : stripCount;
                        // Direct parsing needs whole rows and a decoded length equal to the
                        // expected size; otherwise rows are copied out into a temporary buffer.
                        boolean directParsing = fullStripMode && macroblockBufferRow.length() == expectedRowSize;

                        ByteSource bufferOffset = directParsing ? macroblockBufferRow : new ByteArrayBuffer(new byte[(int) expectedRowSize]);
                        if(directParsing)
                        {
                            int[] position = {destPosition};
                            this.rowDecoder.readSamples(bufferOffset, bufferOffset.length(), pixelBuffer, destCapacity, position);
                            destPosition = position[0];
                        }
                        else for(int bufferRow = 0; bufferRow < rowEnd; ++bufferRow)
                        {
                            int macroBlockStartX = (firstMacroBlockCol) * subsampleX;
                            //source buffer can be aligned to macro block boundaries, but destination is not aligned
                            int macroBlockStartY = (macroBlockRow) * subsampleY;
                            // Offset of the wanted row and column inside the aligned buffer: width
                            // 8, row 1, column 1 and 3 samples per pixel give (1 * 8 + 1) * 3 =
                            // 27.
                            int unalignedMcuRasterRow = startY + bufferRow - macroBlockStartY;
                            int unalignedMcuRasterColumn = regX - macroBlockStartX;

                            int offsetHeight = macroBlockWidth;
                            long offsetPosition = unalignedMcuRasterRow * offsetHeight + unalignedMcuRasterColumn;
                            offsetPosition *= samplePixelSize;
                            //extract corresponding row of data from MCU-aligned buffer
                            ByteBuffer2.copy(macroblockBufferRow, (int)offsetPosition, bufferOffset, 0L, bufferOffset.getLongLength());
                            int[] position = {destPosition};
                            this.rowDecoder.readSamples(bufferOffset, bufferOffset.length(), pixelBuffer, destCapacity, position);
                            destPosition = position[0];
                        }
                        // More segments are read until this step's rows are all decoded.
                        if(destPosition < scanlineEnd) continue;
                    }
                    startY += stripCount;
                    break;
                }
            }
        }
        return pixelBuffer;
    }
}
