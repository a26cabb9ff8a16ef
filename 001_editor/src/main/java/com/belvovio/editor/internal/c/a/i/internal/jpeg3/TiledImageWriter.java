/*
 * Decodes a requested region of a JPEG frame into pixels and hands them to a ColorData output, one
 * tile of MCU rows at a time. decodeRegion decodes the scans and then drives decodeRange over
 * windows of MCU rows. While it runs, two event handlers share the row and tile state: onImageData
 * copies each row's component bytes into per-component tile buffers and grows the dirty rectangle,
 * and onFrameReady flushes a full tile through applyToPlanes and writePixels. When memory runs
 * out, the window is shrunk first, then the tile size is halved, and only a one-row tile failure
 * becomes an ImageLoadException.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.InvertedYcckToRgbConverter;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.PixelConverter;
import com.belvovio.editor.internal.c.a.i.internal.colorconvert.PixelConverterFactory;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.colorconvert.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutil.FixedPointMath;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutil.ScanConstants;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.loaders.ColorData;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.loaders.RegionDecoder;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.typeutil.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Tiled image writer which reconstructs the full pixmap.
 */
class TiledImageWriter implements RegionDecoder {
    /**
     * True only when explicit settings were given and their color type differs from the scan
     * header's. When false, writePixels forwards the interleaved bytes unchanged.
     */
    private final boolean colorConvert;
    private final JpegScanDecoder context;
    private final ColorData output;
    /**
     * This is a 1-based MCU row number counted from firstRow. Both event handlers overwrite it,
     * and the tile flush test depends on it.
     */
    private int currentRow = 0;
    /**
     * Holds one buffer per component, each tileSize × stride × mcuHeight bytes. decodeRegion
     * allocates them, onImageData fills them, and applyToPlanes may replace the array.
     */
    private byte[][] blockBuffers = new byte[ScanConstants.MAX_COMPONENTS][];
    /**
     * The number of MCU rows buffered before a flush. It starts at the region's row count and is
     * halved after each allocation failure.
     */
    private int tileSize = 1;
    /**
     * The count of MCU rows in the whole frame height after aligning it up to 8. onFrameReady uses
     * it to flush a final partial tile.
     */
    private int totalRows = 0;
    private int firstRow = 0;
    /**
     * The area covered by the rows in the current tile. It is reset at each tile's first row and
     * passed to writePixels on flush.
     */
    private IntRectangle dirtyRect = new IntRectangle();
    private final JpegImage2 options;
    /**
     * The target format and color model. It falls back to the scan header when no settings are
     * supplied, and in that case colorConvert is false.
     */
    private final RawDataSettings2 colorSpace;

    public TiledImageWriter(JpegScanDecoder ctx, ColorData dst, RawDataSettings2 parms, JpegImage2 options) {
        this.context = ctx;
        this.output = dst;
        this.options = options;
        RawDataSettings2 settings = parms;
        if (settings == null) {
            settings = this.context.getScanHeader();
        }
        this.colorSpace = settings;
        // For example, a CMYK scan with settings whose color type differs from the scan's makes
        // this true, so writePixels runs the conversion path.
        colorConvert = parms != null && this.context.getScanHeader().getColorModel().getColorType() != parms.getColorModel().getColorType();
    }

    @Override
    public void decodeRegion(IntRectangle region) {
        // The scan input is rewound so every call decodes from the start of the scan data,
        // whatever an earlier region consumed.
        this.context.getFrameState().getScanInput().reset();

        try {
            IntRectangle mcuRegion = new IntRectangle(region.getX(), region.getY(), region.getWidth(), region.getHeight());
            // Decode Scans (Huffman/DCT Decode)
            this.context.decodeScans(
                this.context.getFrameState().getScanInput(), mcuRegion.copy(), -1, -1, -1, false);

            // MCU boundaries are computed only after decodeScans has run for this region.
            this.context.computeMcuBoundaries();

            IntRectangle.intersect(
                new IntRectangle(
                    0,
                    0,
                    TypeHelper.alignUp(this.context.getFrameState().getFrameHeader().getScanCount(), 8),
                    TypeHelper.alignUp(this.context.getFrameState().getFrameHeader().getHierarchy(), 8)),
                region.copy()).intersectWith(region);

            // Run IDCT, save output
            int startRow = region.getLocation().getYCoord() / (this.context.getFrameState().getFrameHeader().getRestartMarker() * 8);
            // For example, a frame height of 100 aligns to 104, and with a restart-marker value of
            // 1 that gives divideRoundUp(104, 8) = 13 rows.
            totalRows = FixedPointMath.divideRoundUp(TypeHelper.alignUp(this.context.getFrameState().getFrameHeader().getHierarchy(), 8), this.context.getFrameState().getFrameHeader().getRestartMarker() * 8);
            // For example, a region height of 20 with a factor of 1 gives 3 MCU rows.
            int regionRows = FixedPointMath.divideRoundUp(region.getHeight(), this.context.getFrameState().getFrameHeader().getRestartMarker() * 8);
            // The first attempt buffers the whole region as one tile, so a single flush is enough
            // if memory allows.
            tileSize = regionRows;
            int stride = FixedPointMath.roundUp(TypeHelper.alignUp(this.context.getFrameState().getFrameHeader().getScanCount(), 8), 8 * this.context.getFrameState().getFrameHeader().getLines());
            // This is the pixel height of one MCU row and is the third factor in each buffer's
            // size.
            int mcuHeight = 8 * this.context.getFrameState().getFrameHeader().getRestartMarker();

            // Retry with smaller tiles when memory runs out
            while (true) {
                // The count restarts on each allocation attempt, because a smaller tileSize
                // changes how rows map to buffer slots.
                currentRow = 0;
                try {
                    for (int j = 0; j < this.context.getFrameState().getFrameHeader().getComponents().length; j++) {
                        // A failure here skips to the outer catch, which halves tileSize and tries
                        // again.
                        blockBuffers[j] = new byte[tileSize * stride * mcuHeight];
                    }

                    int rowsLeft = regionRows;
                    int windowSize = rowsLeft;

                    // Lets ensure that the tiles divide into the mcu tile evenly
                    while ((tileSize % windowSize) != 0) {
                        windowSize--;
                    }
                    // The handlers subtract firstRow, so event rows become 1-based positions
                    // inside this region.
                    firstRow = startRow;
                    int yMcuWindow = startRow;

                    // This is an inclusive last row, e.g. start 2 with a window of 3 and 6 rows
                    // left gives 4. If fewer rows than a window remain, it stops at the last of
                    // them.
                    int endWindow = rowsLeft > windowSize ? yMcuWindow + windowSize - 1 : yMcuWindow + rowsLeft - 1;

                    EventHandler2<JpegScanDecoder.BlockDataArgs> blockDataHandler = new EventHandler2<JpegScanDecoder.BlockDataArgs>() {
                        @Override
                        public void invoke(Object sender, JpegScanDecoder.BlockDataArgs e) {
                            TiledImageWriter.this.onImageData(sender, e);
                        }
                    };
                    EventHandler2<JpegScanDecoder.ScanRangeArgs> scanRangeHandler = new EventHandler2<JpegScanDecoder.ScanRangeArgs>() {
                        @Override
                        public void invoke(Object sender, JpegScanDecoder.ScanRangeArgs e) {
                            TiledImageWriter.this.onFrameReady(sender, e);
                        }
                    };

                    do {
                        try {
                            // The handlers are attached only for each decode attempt and detached
                            // in finally, so a retry never registers them twice.
                            this.context.blockDataEvent.add(blockDataHandler);
                            this.context.scanRangeEvent.add(scanRangeHandler);

                            // Decode the region one window of MCU rows at a time
                            do {
                                // Each call decodes rows yMcuWindow through endWindow, with
                                // totalRows − 1 given as the frame's last MCU row.
                                this.context.decodeRange(yMcuWindow, endWindow, totalRows - 1, region.copy());
                                // The counter drops by a full window, or by whatever remains, so
                                // it reaches exactly zero.
                                rowsLeft -= rowsLeft > windowSize ? windowSize : rowsLeft;
                                yMcuWindow = endWindow + 1;
                                endWindow = rowsLeft > windowSize ? yMcuWindow + windowSize - 1 : yMcuWindow + rowsLeft - 1;
                            } while (rowsLeft != 0);

                            break; // the above execution was successful;
                        } catch (OutOfMemoryError ex) {
                            // A one-row window cannot shrink, so the error goes to the outer
                            // catch, which reduces tileSize instead.
                            if (windowSize == 1) {
                                throw ex;
                            }

                            // The retry restarts the whole region from startRow with a smaller
                            // window, so rows decoded earlier are decoded again.
                            rowsLeft = regionRows;
                            windowSize--;
                            // This keeps the window at one row or more before the divisibility
                            // loop runs.
                            windowSize = MathUtils.max(1, windowSize);
                            // Lets ensure that the tiles divide into the mcu tile evenly
                            while ((tileSize % windowSize) != 0) {
                                windowSize--;
                            }

                            yMcuWindow = startRow;
                            endWindow = rowsLeft > windowSize ? yMcuWindow + windowSize - 1 : yMcuWindow + rowsLeft - 1;
                        } finally {
                            this.context.blockDataEvent.remove(blockDataHandler);
                            this.context.scanRangeEvent.remove(scanRangeHandler);
                        }
                    } while (true);

                    // The tile buffers were allocated and every window decoded, so the retry loop
                    // ends.
                    break; // completed without error
                } catch (OutOfMemoryError ex) {
                    // With one-row tiles nothing smaller is possible, so the error reaches the
                    // outermost catch.
                    if (tileSize == 1) {
                        throw ex;
                    }

                    // The shift halves the tile size rounding down, e.g. 5 becomes 2.
                    tileSize = tileSize >> 1;

                    for (int n = 0; n < this.context.getFrameState().getFrameHeader().getComponents().length; n++) {
                        // The old buffers are dropped before the larger-than-affordable allocation
                        // is retried with the smaller size.
                        blockBuffers[n] = null;
                    }
                }
            }

        } catch (OutOfMemoryError ex) {
            // Running out of memory even at one-row tiles and windows ends as an
            // ImageLoadException that wraps the error.
            throw new ImageLoadException("Cannot allocate image in memory. Image size exceeds memory size", ex);
        }
    }

    /**
     * Copies one MCU row of component data into its slot in the current tile and extends the dirty
     * rectangle. It is called through blockDataEvent during decodeRange.
     */
    private void onImageData(Object sender, JpegScanDecoder.BlockDataArgs e) {
        int totalComp = 0;
        // For example, an event value of 5 with firstRow 4 gives row 2 of this region.
        currentRow = e.getComponentIndex() - firstRow + 1;

        // A null payload is rejected, and an empty one adds nothing to the tile.
        if (e.getData() == null) {
            throw new ArgumentNullException("e.ImageData");
        }

        if (e.getData().length == 0) {
            return;
        }

        // Only non-null entries are counted, and the copy loop below takes that many entries
        // starting from index 0.
        for (byte[] datum : e.getData()) {
            if (datum != null) {
                totalComp = totalComp + 1;
            }
        }

        int firstComponent = 0;
        int totalComponents = totalComp;
        // The first entry's length is used as the per-row length for every component.
        int offset = e.getData()[0].length;
        // Because currentRow is 1-based, this equals 1 at the first row of each tile when tileSize
        // is 2 or more.
        int tile = currentRow % tileSize;
        for (int i = firstComponent; i < firstComponent + totalComponents; i++) {
            ScanComponent comp = context.getFrameState().getFrameHeader().getComponents()[i];
            // The slot is (currentRow − 1) mod tileSize rows into the buffer. For example, offset
            // 512, AC table id 1, restart value 1, tileSize 4 and row 6 give slot 1 at byte 512.
            int mcuoffset = (tileSize == 1 ? 0 : (currentRow - 1) % tileSize) * (offset * (comp.getAcTableId() & 0xFF)) / context.getFrameState().getFrameHeader().getRestartMarker();
            ScanLineSet.copyBytes(e.getData()[i], 0, blockBuffers[i], mcuoffset, (offset * (comp.getAcTableId() & 0xFF)) / context.getFrameState().getFrameHeader().getRestartMarker());
        }

        // record dirty rectangle
        IntRectangle rect = e.getRegion();
        // The first row of a tile resets the rectangle to the event's region. Later rows only add
        // height when the event reaches below the current bottom.
        if (tile == 1 || tileSize == 1) {
            dirtyRect = new IntRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        } else {
            if (dirtyRect.getBottom() < rect.getBottom()) {
                dirtyRect.setHeight(dirtyRect.getHeight() + rect.getHeight());
            }
        }
    }

    /**
     * Called through scanRangeEvent at the end of a decoded range. It flushes when a tile is full
     * or the frame's last row is reached, e.g. with tileSize 4 at rows 4, 8 and so on.
     */
    private void onFrameReady(Object sender, JpegScanDecoder.ScanRangeArgs e) {
        currentRow = e.getEndRow() - firstRow + 1;
        if ((currentRow % tileSize == 0) || (currentRow == totalRows)) {
            // The buffers are wrapped in an outer array so applyToPlanes can swap them, and the
            // result is read back into blockBuffers afterwards.
            byte[][][] buffers = new byte[1][][];
            buffers[0] = blockBuffers;
            this.applyToPlanes(buffers);
            this.writePixels(buffers, dirtyRect.copy());
            blockBuffers = buffers[0];
        }
    }

    /**
     * Each component's image plane is applied to the tile buffers in frame-header order.
     */
    private void applyToPlanes(byte[][][] buffers) {
        for (ScanComponent comp : context.getFrameState().getFrameHeader().getComponents()) {
            context.getImageBuffer().getPlane(comp).apply(buffers);
        }
    }

    // Interleaves the component planes inside rect, converts colors when needed
    // and passes the pixels to the output.
    private void writePixels(byte[][][] buffers, IntRectangle rect) {
        FrameHeader frame = context.getFrameState().getFrameHeader();
        int width = frame.getScanCount();
        // This is the row pitch of the tile buffers, so row y of the tile starts at y × mcuStride.
        int mcuStride = FixedPointMath.roundUp(width, 8 * frame.getLines());
        int totalComponents = frame.getComponents().length;
        // Each pixel takes one byte per component, e.g. a 10×2 rectangle with 3 components needs
        // 60 bytes.
        byte[] interleaved = new byte[rect.getHeight() * rect.getWidth() * totalComponents];
        int outIdx = 0;
        // Rows are counted from the top of the tile buffer, while columns use the rectangle's
        // absolute x range.
        for (int y = 0, h = rect.getBottom() - rect.getTop(); y < h; y++) {
            int mcuOffset = y * mcuStride;
            for (int x = rect.getLeft(), w = rect.getRight(); x < w; x++) {
                for (int comp = 0; comp < totalComponents; comp++) {
                    // Component bytes for each pixel are stored side by side, e.g. c0, c1, c2, c0,
                    // c1, c2 for three components.
                    interleaved[outIdx++] = buffers[0][comp][mcuOffset + x];
                }
            }
        }

        if (colorConvert) {
            // cmyk 32 bpp or ycck 32 bpp
            PixelFormat2 format = context.getScanHeader().getColorModel();
            // Color type 5 takes the YCCK branch that the code's own comment names: the bytes are
            // inverted, converted to CMYK, then rasterized to three channels.
            if (format.getColorType() == 5) {
                // ycck version:
                // invert the data
                for (int pixelsIdx = 0, pixelsLen = interleaved.length; pixelsIdx < pixelsLen; pixelsIdx++)
                    interleaved[pixelsIdx] = (byte)(255 - (interleaved[pixelsIdx] & 0xFF));

                // Receives the CMYK bytes, the same length as the inverted YCCK input.
                byte[] cmykInputArray = new byte[interleaved.length];
                InvertedYcckToRgbConverter invertedYcckToCmykConverter = new InvertedYcckToRgbConverter(
                        rect.getWidth(), rect.getHeight(), rect.getWidth() * PixelFormat2.ycck().getChannelCount(),
                        format, rect.copy(),
                        PixelFormat2.cmyk(), width * PixelFormat2.cmyk().getChannelCount());
                invertedYcckToCmykConverter.convert(
                        rect.copy(), interleaved, 0,
                        cmykInputArray, 0);

                // 24 bpp working process
                byte[] pixels = new byte[interleaved.length / 4 * 3];

                // The options' profiles are used unless one is missing or embedded profiles are
                // ignored; otherwise the default CMYK and system profiles are loaded.
                Stream inputCmyk = options.getCmykProfile() != null && !options.isIgnoreEmbeddedProfiles() ? options.getCmykProfile().getStream() : ColorProfiles.loadRswopProfile().getStream();
                Stream outputRgb = options.getRgbProfile() != null && !options.isIgnoreEmbeddedProfiles() ? options.getRgbProfile().getStream() : ColorProfiles.loadSystemProfile().getStream();

                // The two profile streams map the four-channel data to three channels, e.g. 40
                // input bytes for 10 pixels give 30 output bytes.
                Rasterizer rasterizer = new Rasterizer(
                        rect.getWidth(), rect.getHeight(), rect.getWidth() * PixelFormat2.cmyk().getChannelCount(),
                        format, rect.copy(),
                        PixelFormat2.bgr24Bpp(), rect.getWidth() * PixelFormat2.bgr24Bpp().getChannelCount(),
                        new OffsetStream(inputCmyk), new OffsetStream(outputRgb));

                rasterizer.convert(rect.copy(), cmykInputArray, 0, pixels, 0);
                interleaved = pixels;
                // The format is updated so the converter below reads three-channel data.
                format = PixelFormat2.rgb24Bpp();
            } else if (format.getColorType() == 4) {
                // cmyk version: invert the data
                for (int pixelsIdx = 0, pixelsLen = interleaved.length; pixelsIdx < pixelsLen; pixelsIdx++)
                    interleaved[pixelsIdx] = (byte)(255 - (interleaved[pixelsIdx] & 0xFF));

                // Profiles are chosen by the same rule as in the YCCK branch.
                Stream inputCmyk = options.getCmykProfile() != null && !options.isIgnoreEmbeddedProfiles() ? options.getCmykProfile().getStream() : ColorProfiles.loadRswopProfile().getStream();
                Stream outputRgb = options.getRgbProfile() != null && !options.isIgnoreEmbeddedProfiles() ? options.getRgbProfile().getStream() : ColorProfiles.loadSystemProfile().getStream();

                // Three bytes are kept per four input bytes, e.g. 40 bytes become 30.
                byte[] pixels = new byte[interleaved.length / 4 * 3];
                Rasterizer rasterizer = new Rasterizer(
                        rect.getWidth(), rect.getHeight(), rect.getWidth() * PixelFormat2.cmyk().getChannelCount(),
                        format, rect.copy(),
                        PixelFormat2.bgr24Bpp(), rect.getWidth() * PixelFormat2.bgr24Bpp().getChannelCount(),
                        new OffsetStream(inputCmyk), new OffsetStream(outputRgb));

                rasterizer.convert(rect.copy(), interleaved, 0, pixels, 0);
                interleaved = pixels;
                format = PixelFormat2.rgb24Bpp();
            }
            // The source stride is precision/8 × channels × width, e.g. 8-bit, 3 channels and
            // width 10 give 30 bytes per row.
            PixelConverter converter = PixelConverterFactory.create(
                    rect.getWidth(), rect.getHeight(), (frame.getPrecision() & 0xFF) / 8 * format.getChannelCount() * rect.getWidth(),
                    null, format, rect,
                    colorSpace.getFormat(), colorSpace.getColorModel(), colorSpace.getColorModel().getChannelCount() * rect.getWidth(),
                    0, null, null, 0);

            // The output is sized by pixel count times the target channel count, e.g. 30 bytes of
            // 3-channel data with a 4-channel target give 40.
            byte[] converted = new byte[colorSpace.getColorModel().getChannelCount() * interleaved.length / format.getChannelCount()];
            converter.convert(rect.copy(), interleaved, 0, converted, 0);
            // The frame bounds passed on are the rectangle's right and bottom edges.
            output.writeRgbData(rect.copy(), converted, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        } else {
            // no color conversion
            output.writeRgbData(rect.copy(), interleaved, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
        }
    }
}
