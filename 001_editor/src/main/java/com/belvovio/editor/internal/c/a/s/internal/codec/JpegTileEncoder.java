/*
 * Decodes a rectangular region of a JPEG frame in horizontal bands of block rows, converts each
 * band to the target pixel format and writes the pixels to a RawRowSink. process holds the codec
 * state lock, attaches this encoder to the session, and for each band sets blockRegion and
 * workRect, rebuilds codecPipeline through initCodec, allocates per-component buffers and asks the
 * session to decode that band. clearBuffers, when given a session, runs each component's converter
 * over the filled buffers, passes them through codecPipeline and hands the pixels to a
 * RegionCopier. clearBuffers reads blockRegion, workRect and codecPipeline, so it relies on
 * process having set them for the current band first. When a band does not fit in memory, process
 * drops the buffers and retries with half as many block rows.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.CodecSession;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgb;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CmykToRgbConverter2;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PixelConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PlanarCopyConverter;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.WarningWriter;

public class JpegTileEncoder implements PartialProcessor {
    /**
     * Block-aligned rectangle of the current band in frame coordinates: the full padded width,
     * starting at the band's first block row and covering blockRowCount block rows. Buffer sizes
     * and converter dimensions are taken from it.
     */
    private Rectangle2 blockRegion = new Rectangle2();
    /**
     * Part of the requested region that the current band covers, in frame coordinates; shifting it
     * by the blockRegion origin gives its position inside the band buffers.
     */
    private Rectangle2 workRect = new Rectangle2();
    /**
     * True only when the caller passed its own settings and their palette color type differs from
     * the session's; a null argument never enables conversion.
     */
    private final boolean needsColorConversion;
    private final CodecSession session;
    private final RawRowSink sink;
    private final RangeProvider parameters;
    /**
     * Target pixel settings: the caller's settings, or the session's when the caller passed null.
     */
    private final RenderSettings colorProfile;
    /**
     * Tag taken from the page state and handed to every converter; it stays null when no page
     * state is given.
     */
    private Object tileData;
    /**
     * Converter that turns band buffers into target pixels; initCodec replaces it for every band.
     */
    private TileConverter codecPipeline;

    public JpegTileEncoder(CodecSession session, RawRowSink sink,
                                         RenderSettings renderSettings,
                                         RangeProvider parameters,
                                         PageState pageState) {
        this.session = session;
        this.sink = sink;
        this.parameters = parameters;

        RenderSettings defaultSettings = renderSettings;
        if (defaultSettings == null) {
            defaultSettings = session.getRenderSettings();
        }
        this.colorProfile = defaultSettings;

        // Compares against the original argument rather than defaultSettings, so falling back to
        // the session's settings yields false.
        this.needsColorConversion = renderSettings != null &&
                session.getRenderSettings().getPalette().getColorType() != renderSettings.getPalette().getColorType();

        if (pageState != null) {
            setTileData(pageState);
        }
    }

    /**
     * Processes the specified region within the JPEG image by decoding the relevant components and 
     * converting them to pixels using the configured color profile. If an OutOfMemoryError occurs,
     * the method retries with half as many block rows per pass.
     *
     * @param region The rectangular area of the image to process.
     * @throws OutOfMemoryException If the estimated memory exceeds the memory limit while more than one block row is processed at once.
     */
    @Override
    public final void process(Rectangle2 region) {
        try {
            CodecContext context = session.getContext();

            // The whole band loop runs under the state lock. The state is prepared and this
            // encoder attached before configure and flush, and the detach in the finally block
            // runs even when a band fails or an error is rethrown.
            synchronized (context.getState().getLock()) {
                context.getState().prepare();
                session.attach(this);

                session.configure(context.getState(),
                        region.copy(),
                        -1, -1, -1, false);

                session.flush();
                // Frame bounds, with width and height read as unsigned 16-bit values.
                Rectangle2 regionFrame = new Rectangle2(
                        0, 0,
                        context.getFrame().getWidth() & 0xFFFF,
                        context.getFrame().getHeight() & 0xFFFF
                );

                // The caller's region is clipped to the frame in place, so every later use of
                // region, and the caller's own rectangle, sees the clipped bounds.
                Rectangle2 processedRegion = Rectangle2.intersect(regionFrame, region.copy());
                processedRegion.CloneTo(region);
                // Width is padded up to a whole number of MCUs: width 1000 with maximum horizontal
                // sampling 2 gives a multiple of 16, i.e. 1008. Height 600 with maximum vertical
                // sampling 2 gives blockHeight 16 and lastBlockRow ceil(600/16) - 1 = 37.
                int blockWidth = IntMath.roundUp(context.getFrame().getWidth() & 0xFFFF, 8 * context.getFrame().getMaxHorizontalSampling());
                int blockHeight = 8 * context.getFrame().getMaxVerticalSampling();
                int lastBlockRow = IntMath.ceilDiv(context.getFrame().getHeight() & 0xFFFF, blockHeight) - 1;
                int processedBottom = region.getTop();
                int regionCeiling = region.getBottom();
                // For a region from top 100 to bottom 300 with blockHeight 16, the rows are 6
                // through ceil(300/16) - 1 = 18, so 13 rows. limitBlockRow keeps 18 as the cap
                // that later bands never pass.
                int currentBlockRow = region.getTop() / blockHeight;
                int endBlockRow = IntMath.ceilDiv(region.getBottom(), blockHeight) - 1;
                int limitBlockRow = endBlockRow;
                int blockRowCount = endBlockRow - currentBlockRow + 1;
                Rectangle2 currentRegion = new Rectangle2();

                // Each pass covers currentRegion from processedBottom up to regionCeiling.
                // regionCeiling starts at the region bottom, so the first attempt tries the whole
                // region as one band.
                while (processedBottom < region.getBottom()) {
                    try {
                        currentRegion.setLeft(region.getLeft());
                        currentRegion.setTop(processedBottom);
                        currentRegion.setWidth(region.getWidth());
                        currentRegion.setHeight(regionCeiling - processedBottom);

                        // The memory check runs only when the limit is positive. If the estimate
                        // exceeds it, a band of more than one block row throws
                        // OutOfMemoryException, while a single-row band only logs a warning and is
                        // decoded anyway.
                        if (ProcessingState.getCount() > 0) {
                            long memoryRequired = estimateMemory(currentBlockRow, endBlockRow, lastBlockRow, blockWidth, blockHeight, currentRegion.copy());
                            if (memoryRequired > ProcessingState.getCount()) {
                                if (currentBlockRow != endBlockRow) {
                                    throw new OutOfMemoryException();
                                } else {
                                    WarningWriter.writeFormat("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.",
                                            ProcessingState.getCount(), blockWidth, blockHeight, memoryRequired);
                                }
                            }
                        }

                        // blockRegion and workRect must be set before initCodec, which sizes the
                        // converter from both, and before the session decodes the band.
                        this.blockRegion = new Rectangle2(
                                0, currentBlockRow * blockHeight,
                                blockWidth, blockRowCount * blockHeight
                        );
                        currentRegion.CloneTo(this.workRect);
                        initCodec();
                        // Buffers are allocated after the pipeline is built, and the session then
                        // decodes block rows currentBlockRow through endBlockRow into them.
                        allocateBuffers(blockRowCount, blockWidth, blockHeight);
                        session.encodeRegion(currentBlockRow, endBlockRow, lastBlockRow, currentRegion.copy());
                    } catch (OutOfMemoryError e) {
                        // Clears every component buffer so that the memory can be reclaimed before
                        // the retry.
                        if (session.getBlocks() != null) {
                            for (int componentIndex = 0; componentIndex < context.getFrame().getComponents().length; componentIndex++) {
                                if (session.getBlocks()[componentIndex] != null) {
                                    session.getBlocks()[componentIndex] = null;
                                }
                            }
                        }
                        // Halves the band and retries without advancing processedBottom: 13 rows
                        // become 6, so endBlockRow becomes 6 + 6 - 1 = 11 and regionCeiling
                        // becomes min(12 * 16, 300) = 192. A band already down to one row rethrows
                        // the error.
                        if (blockRowCount > 1) {
                            blockRowCount = blockRowCount >> 1;
                            endBlockRow = currentBlockRow + blockRowCount - 1;
                            Debug2.assertCondition(endBlockRow <= limitBlockRow);
                            regionCeiling = MathHelper.min((endBlockRow + 1) * blockHeight, region.getBottom());
                            continue;
                        }
                        throw e;
                    }
                    // Advances to the next band, keeping the possibly halved row count but
                    // clipping it at limitBlockRow. Continuing the example, 192 / 16 = 12 gives
                    // rows 12–17 and a ceiling of 288; the next band would be rows 18–23, so it is
                    // clipped to row 18 alone with a ceiling of 300.
                    processedBottom = regionCeiling;
                    if (processedBottom < region.getBottom()) {
                        currentBlockRow = processedBottom / blockHeight;
                        endBlockRow = currentBlockRow + blockRowCount - 1;
                        if (endBlockRow > limitBlockRow) {
                            endBlockRow = limitBlockRow;
                            blockRowCount = limitBlockRow - currentBlockRow + 1;
                        }
                        regionCeiling = MathHelper.min((endBlockRow + 1) * blockHeight, region.getBottom());
                    }
                }
            }
        } finally {
            session.detach(this);
        }
    }

    /**
     * Estimates the total memory (in bytes) required to decode a region of the JPEG image.
     *
     * @param blockRowStart  The starting block row index to process.
     * @param blockRowEnd    The ending block row index to process.
     * @param lastRowStart   The index of the last block row in the image.
     * @param blockWidth     The calculated block width (in pixels).
     * @param blockHeight    The calculated block height (in pixels).
     * @param region         The rectangular region describing the area to process.
     * @return The estimated memory usage in bytes.
     */
    private long estimateMemory(int blockRowStart, int blockRowEnd, int lastRowStart, int blockWidth, int blockHeight, Rectangle2 region) {
        // Sums four parts: the raw band buffers, a per-component sampling term, an intermediate
        // pixel area and, when converting, a target-format overhead.
        CodecContext context = session.getContext();
        long supportOverheadEstimation = 0L;
        int rowCount = blockRowEnd - blockRowStart + 1;
        int componentCount = context.getFrame().getComponents().length;
        // Matches what allocateBuffers reserves: one byte per padded pixel per component for every
        // block row in the band.
        long blockMemory = (rowCount * blockWidth * blockHeight * componentCount);
        long frameMemory = 0L;
        // Size of one unit in bits, from the type size that TypeHelper reports.
        int bitsPerComponent = 8 * TypeHelper.sizeOfType(7);

        // For each component, adds horizontal sampling × rows × vertical sampling × MCUs per row ×
        // bitsPerComponent.
        for (int series = 0; series < context.getFrame().getComponents().length; series++) {
            FrameHeader component = context.getFrame().getComponents()[series];
            frameMemory += (long) ((component.getHSampling() & 0xFF) * rowCount *
                    ((component.getVSampling() & 0xFF) * context.getMcusPerRow()) * bitsPerComponent);
        }

        // Computes the regions for the band's first and last block rows and joins them into one
        // area: the first region's origin, the last region's width, and a height from the first
        // region's top to the last region's bottom.
        Rectangle2 rectangle = TileRegionHelper.computeRegion(blockRowStart, lastRowStart, context.getFrame().getMaxVerticalSampling(), region.copy()).getRegion();
        Rectangle2 rectangle1 = TileRegionHelper.computeRegion(blockRowEnd, lastRowStart, context.getFrame().getMaxVerticalSampling(), region.copy()).getRegion();
        Rectangle2 totalRegion = new Rectangle2(rectangle.getX(), rectangle.getY(), rectangle1.getWidth(), rectangle1.getBottom() - rectangle.getTop());
        long intermediateMemory = (totalRegion.getWidth() * totalRegion.getHeight() * componentCount) * TypeHelper.sizeOfType(6);

        if (needsColorConversion) {
            PixelFormat2 format = session.getRenderSettings().getPalette();
            // Scales the intermediate estimate by the ratio of target to source channel counts.
            // For example, a 4-channel source converted to 3 channels adds three quarters of
            // intermediateMemory; the multiplication happens before the division.
            supportOverheadEstimation = colorProfile.getPalette().getChannelCount() * intermediateMemory / format.getChannelCount();
        }
        return blockMemory + frameMemory + intermediateMemory + supportOverheadEstimation;
    }

    public final void onRegion(Object sender, int channelIndex, Rectangle2 region) {
    }

    /**
     * Converts the block buffers of the given codec session, sends the resulting pixels to the sink
     * and then clears the block buffers, even if processing fails.
     *
     * @param sessionObj The codec session object to be processed.
     * @param channelIndex The channel index (unused in this context).
     */
    public final void clearBuffers(Object sessionObj, int channelIndex) {
        // Returns without doing anything when the argument cannot be taken as a CodecSession.
        CodecSession target = TypeHelper.asType(sessionObj, CodecSession.class);
        if (target == null) {
            return;
        }

        // The buffers are converted in place before being emitted. The finally block nulls every
        // component slot even when conversion or output fails, so no band's buffers outlive this
        // call.
        try {
            transformBlocks(target.getBlocks());
            emitBlocks(target.getBlocks());
        } finally {
            for (int componentIndex = 0; componentIndex < target.getContext().getFrame().getComponents().length; componentIndex++) {
                target.getBlocks()[componentIndex] = null;
            }
        }
    }

    private void setTileData(PageState pageState) {
        this.tileData = pageState.getTag();
    }

    /**
     * Converts the block buffer of each component using that component's converter.
     *
     * @param blocks Array of byte arrays representing blocks for each component.
     */
    private void transformBlocks(byte[][] blocks) {
        CodecContext context = session.getContext();
        for (int componentIndex = 0; componentIndex < context.getFrame().getComponents().length; componentIndex++) {
            // Each component's converter works on a tile blockRegion wide and high, and the array
            // it returns replaces the slot, so later steps see the converted data.
            blocks[componentIndex] = context.getFrame().getComponents()[componentIndex].getConverter().convertTile(blocks[componentIndex], blockRegion.getWidth(), blockRegion.getHeight());
        }
    }

    /**
     * Converts blocks to pixel data and sends them to the sink.
     *
     * @param blocks Array of byte arrays representing component blocks.
     */
    private void emitBlocks(byte[][] blocks) {
        // Shifts workRect into band-local coordinates. For example, workRect at (10, 200) with
        // blockRegion starting at y 192 becomes (10, 8), which is where the requested pixels sit
        // inside the buffers.
        Rectangle2 rect = workRect.copy();
        rect.offset(-blockRegion.getX(), -blockRegion.getY());
        // The pipeline returns pixels for the shifted rectangle only. RegionCopier receives them
        // with workRect in frame coordinates and the target channel count as bytes per pixel, and
        // the splitter calls RegionCopier.process for each piece of workRect.
        byte[] pixels = this.codecPipeline.convert(blocks, rect.copy());
        RegionCopier copier = new RegionCopier(pixels, workRect.copy(), colorProfile.getPalette().getChannelCount(), sink);
        InterlaceTileSplitter.processArea(workRect.copy(), copier);
    }

    /**
     * Initializes the codec pipeline with appropriate color conversion based on the rendering settings.
     * This method prepares all necessary elements for converting decoded block data into pixel data.
     */
    public final void initCodec() {
        // Same band-local shift as in emitBlocks; the converters use it as the window to produce.
        Rectangle2 rect = this.workRect.copy();
        rect.offset(-this.blockRegion.getX(), -this.blockRegion.getY());
        PixelFormat2 sourceFormat = session.getRenderSettings().getPalette();
        PixelFormat2 targetFormat = this.colorProfile.getPalette();
        // Two source color types use ICC-based CMYK converters, any other conversion goes through
        // PixelConverterRegistry, and with no conversion the planes are copied unchanged.
        if (this.needsColorConversion) {
            if (sourceFormat.getColorType() == 5) {
                // Uses the parameters' target and origin streams as the source and destination
                // profiles, unless they are null or the parameters are closed; then it falls back
                // to the profiles that IccProfiles loads.
                SeekableStream sourceStream = this.parameters.getTarget() == null || this.parameters.isClosed() ? IccProfiles.loadCmykProfile().synchronizedStream() : this.parameters.getTarget().synchronizedStream();
                SeekableStream destinationStream = this.parameters.getOrigin() == null || this.parameters.isClosed() ? IccProfiles.loadSrgbProfile().synchronizedStream() : this.parameters.getOrigin().synchronizedStream();
                StreamContainer2 src = new StreamContainer2(sourceStream);
                StreamContainer2 dest = new StreamContainer2(destinationStream);
                try {
                    CmykToRgbConverter2 converter = new CmykToRgbConverter2();
                    // Source stride is band width × channels × precision / 8; for example, 1008 ×
                    // 4 × 8 / 8 = 4032 bytes. Target stride is the window width × target channels.
                    converter.initialize(this.blockRegion.getWidth(),
                            this.blockRegion.getHeight(),
                            this.blockRegion.getWidth() * sourceFormat.getChannelCount() * (session.getContext().getFrame().getPrecision() & 0xFF) / 8,
                            null,
                            sourceFormat,
                            rect.copy(),
                            null,
                            targetFormat, rect.getWidth() * targetFormat.getChannelCount(), 0, null, null, 0, this.tileData);
                    converter.convertStreams(src, dest, true, true);
                    this.codecPipeline = new TileConverter(converter, targetFormat.getChannelCount(), this.blockRegion.getWidth());
                } finally {
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(src);
                    cache.releaseSource(dest);
                }
            } else if (sourceFormat.getColorType() == 4) {
                SeekableStream sourceStream = this.parameters.getTarget() == null || this.parameters.isClosed()
                        ? IccProfiles.loadCmykProfile().synchronizedStream()
                        : this.parameters.getTarget().synchronizedStream();
                SeekableStream destinationStream = this.parameters.getOrigin() == null || this.parameters.isClosed()
                        ? IccProfiles.loadSrgbProfile().synchronizedStream()
                        : this.parameters.getOrigin().synchronizedStream();

                StreamContainer2 src = new StreamContainer2(sourceStream);
                StreamContainer2 dest = new StreamContainer2(destinationStream);
                try {
                    CmykToRgb converter = new CmykToRgb();
                    converter.initialize(this.blockRegion.getWidth(),
                            this.blockRegion.getHeight(),
                            this.blockRegion.getWidth() * sourceFormat.getChannelCount() * (session.getContext().getFrame().getPrecision() & 0xFF) / 8,
                            null,
                            sourceFormat,
                            rect.copy(),
                            null,
                            targetFormat, rect.getWidth() * targetFormat.getChannelCount(), 0, null, null, 0, this.tileData);
                    converter.convertStreams(src, dest, true, true);
                    this.codecPipeline = new TileConverter(converter, targetFormat.getChannelCount(), this.blockRegion.getWidth());
                } finally {
                    StreamCache cache = (StreamCache) StreamCache.getInstance();
                    cache.releaseSource(src);
                    cache.releaseSource(dest);
                }
            } else {
                // This branch takes no ICC streams; it uses the target settings' reader instead.
                ColorConverterBase converter = PixelConverterRegistry.convert(this.blockRegion.getWidth(),
                        this.blockRegion.getHeight(),
                        this.blockRegion.getWidth() * sourceFormat.getChannelCount() * (session.getContext().getFrame().getPrecision() & 0xFF) / 8,
                        null,
                        sourceFormat,
                        rect.copy(),
                        this.colorProfile.getReader(),
                        targetFormat,
                        rect.getWidth() * targetFormat.getChannelCount(),
                        0,
                        null,
                        null,
                        0,
                        this.tileData);
                this.codecPipeline = new TileConverter(converter, targetFormat.getChannelCount(), this.blockRegion.getWidth());
            }
        } else {
            // No conversion: the planes are copied into the target layout with the same geometry
            // arguments.
            ColorConverterBase converter = new PlanarCopyConverter();
            converter.initialize(this.blockRegion.getWidth(),
                    this.blockRegion.getHeight(),
                    this.blockRegion.getWidth() * sourceFormat.getChannelCount() * (session.getContext().getFrame().getPrecision() & 0xFF) / 8,
                    null,
                    sourceFormat,
                    rect.copy(),
                    null,
                    targetFormat,
                    rect.getWidth() * targetFormat.getChannelCount(),
                    0,
                    null,
                    null,
                    0,
                    this.tileData);
            this.codecPipeline = new TileConverter(converter, targetFormat.getChannelCount(), this.blockRegion.getWidth());
        }
    }


    /**
     * Allocates buffers for decoding JPEG blocks and resets the DC prediction for each component.
     * The allocated buffer is sized to fit the specified block rows, width, and height.
     *
     * @param blockRowCount    The number of block rows to allocate space for.
     * @param roundedWidth     The calculated width of the blocks in pixels.
     * @param roundedHeight    The calculated height of the blocks in pixels.
     */
    private void allocateBuffers(int blockRowCount, int roundedWidth, int roundedHeight) {
        CodecContext context = session.getContext();
        // Per-component byte count, e.g. 13 rows × 1008 × 16 = 209,664 bytes.
        int bufferSize = blockRowCount * roundedWidth * roundedHeight;
        // The slot array always has ten entries, so a frame with more than ten components would
        // fail on the index in the loop below.
        session.setBlocks(new byte[10][]);
        for (int componentIndex = 0; componentIndex < context.getFrame().getComponents().length; componentIndex++) {
            session.getBlocks()[componentIndex] = new byte[bufferSize];
            // Resets the DC predictor so that predictions from an earlier band or a failed attempt
            // do not carry into this band.
            context.getFrame().getComponents()[componentIndex].setDcPredictor(0);
        }
    }


    /**
     * Cuts the pixel buffer covering one work rectangle into the sub-rectangles it is asked for
     * and writes each to the sink with its frame-coordinate start and end points.
     */
    static class RegionCopier implements PartialProcessor {
        private final byte[] pixels;
        private final Rectangle2 originalRect = new Rectangle2();
        /**
         * Bytes per pixel (the channel count), not a row length.
         */
        private final int stride;
        private final RawRowSink sink;

        public RegionCopier(byte[] pixbuf, Rectangle2 rect, int stride, RawRowSink sink) {
            this.pixels = pixbuf;
            rect.CloneTo(this.originalRect);
            this.stride = stride;
            this.sink = sink;
        }

        /**
         * Processes the specified region by copying pixel data from the source buffer 
         * to the sink. If the region matches the original, the data is written directly; 
         * otherwise, a new buffer is constructed and copied line by line.
         *
         * @param rect The rectangular area to process within the image.
         */
        @Override
        public final void process(Rectangle2 rect) {
            byte[] regionBuffer;
            // An exact match hands over the whole buffer with no copy.
            if (rect.getX() == this.originalRect.getX() && rect.getY() == this.originalRect.getY() &&
                    rect.getWidth() == this.originalRect.getWidth() && rect.getHeight() == this.originalRect.getHeight()) {
                this.sink.writeBytes(rect.copy(), this.pixels, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
            } else {
                // The sub-rectangle must lie inside the original rectangle. For example, with the
                // original at (10, 200), 100 pixels wide, and stride 3, a rectangle at (20, 210),
                // 30 pixels wide, starts at offset (10 × 100 + 10) × 3 = 3030; each row then
                // copies 90 bytes and moves on by 300.
                int srcRow = rect.getY() - this.originalRect.getY();
                int srcCol = rect.getX() - this.originalRect.getX();
                int srcOffset = (srcRow * this.originalRect.getWidth() + srcCol) * stride;
                int destOffset = 0;
                int sourceRowLength = this.originalRect.getWidth() * this.stride;
                int destRowLength = rect.getWidth() * this.stride;
                int bufferSize = rect.getWidth() * rect.getHeight() * this.stride;
                regionBuffer = new byte[bufferSize];

                for (int rowIndex = 0; rowIndex < rect.getHeight(); rowIndex++) {
                    System.arraycopy(this.pixels, srcOffset, regionBuffer, destOffset, destRowLength);
                    srcOffset += sourceRowLength;
                    destOffset += destRowLength;
                }
                this.sink.writeBytes(rect.copy(), regionBuffer, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
            }
        }
    }
}
