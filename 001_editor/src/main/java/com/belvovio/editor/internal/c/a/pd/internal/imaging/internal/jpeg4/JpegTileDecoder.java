/*
 * Decodes a requested region of a JPEG frame band by band and writes the pixels of each band to a
 * raster sink. writeArea prepares the decoder and sizes one buffer per component. It then calls
 * decodeRows over consecutive ranges of block rows while two listeners on the decoder collect
 * block data (onBlockData) and flush a full band (onBlockDone). A flush runs each component's row
 * processor, interleaves the planes into pixels, optionally converts the color and hands the
 * result to the sink. The tile fields are shared between writeArea and these callbacks, so the
 * callbacks only make sense during a writeArea call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.jpeg.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder.DataReadyEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder.RowRangeEventArgs;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.BitUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.CachedColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.YccToCmykConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents a {@see FrameWriter} implementation for jpeg images.
*/
class JpegTileDecoder implements FrameWriter {
    /**
     * Decoder whose frame info, row decoder and listener lists are used; writeArea adds listeners
     * to its lists and removes them again.
     */
    private final JpegDecoder context;
    private final ByteRasterSink sink;
    private final ColorTransform colorSpace;
    /**
     * Fixed at construction and only true when the caller supplied a color space of a different
     * color type than the frame.
     */
    private final boolean needsColorConversion;
    private final JpegImage2 options;
    /**
     * One-based block row index relative to tileRowOffset, rewritten by both callbacks.
     */
    private int tileIndex = 0;
    /**
     * One plane per frame component, in component order; writeArea reallocates these on each
     * attempt and drops them after an out-of-memory failure.
     */
    private byte[][] tileBuffers = new byte[Constants.MAX_COMPONENTS][];
    /**
     * Number of block rows collected before a band is flushed; halved each time an attempt runs
     * out of memory.
     */
    private int tileRows = 1;
    private int rowsPerTile = 0;
    /**
     * First block row of the region, used by the callbacks to turn absolute row indices into
     * band-relative ones.
     */
    private int tileRowOffset = 0;
    /**
     * Pixel bounds of the band being collected, grown row by row in onBlockData and passed to
     * emitTile.
     */
    private Rectangle2 tileBounds = new Rectangle2();

    /**
     * Initializes a new instance of the {@see JpegTileDecoder} class.
     * @param context The image context.
     * @param sink The sink.
     * @param colorSpace The color space to decode tiles.
     * @param options The jpeg options.
     */
    public JpegTileDecoder(JpegDecoder context, ByteRasterSink sink, ColorTransform colorSpace, JpegImage2 options) {
        this.context = context;
        this.sink = sink;
        this.options = options;

        // Without a color space, the decoder's own frame info serves as the target, so emitTile
        // can read a palette and pixel format from this field.
        ColorTransform resultColorSpace = colorSpace;
        if (colorSpace == null) {
            resultColorSpace = this.context.getFrameInfo();
        }

        this.colorSpace = resultColorSpace;

        // Tests the original argument, not resultColorSpace, so a null argument always yields
        // false and emitTile writes the decoded bytes unchanged.
        this.needsColorConversion = colorSpace != null && this.context.getFrameInfo().getPixelFormat().getColorType() != colorSpace.getPixelFormat().getColorType();
    }

    /**
     * Decodes tile or part of the tile.
     * @param region The Jpegimage region.
     */
    @Override
    public void writeArea(Rectangle2 region) {
        // reset the reader state
        this.context.getContext().getWriter().reset();

        try {
            // processScanData gets a copy, so region is left untouched until it is clipped below.
            Rectangle2 selection = new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight());

            this.context.processScanData(this.context.getContext().getWriter(), selection.copy(), -1, -1, -1, false);
            this.context.setScanDimensions();

            // CloneTo writes the intersection back into region, so the caller's rectangle is
            // clipped in place; with extents 400 by 300, region (100,100,500,500) becomes
            // (100,100,300,200).
            Rectangle2.intersect(new Rectangle2(
                            0,
                            0,
                            TypeHelper.castToInt(Integer.valueOf(this.context.getContext().getFrameInfo().getHorizontalSubsampling()), 8),
                            TypeHelper.castToInt(Integer.valueOf(this.context.getContext().getFrameInfo().getVerticalSubsampling()), 8)),
                    region.copy()).CloneTo(region);

            // Local value that shadows the field. It is region Y divided by the band height in
            // pixels; with frame height 2, 48 / 16 gives row 3.
            int tileRowOffset = region.getLocation().getY() /
                                (this.context.getContext().getFrameInfo().getHeight() *  8 /*DCT SIZE*/);

            // Rounded-up quotient; with vertical subsampling 300 and height 2 it is ceilDiv(300,
            // 16) = 19. It bounds decodeRows and is one of the flush conditions in onBlockDone.
            this.rowsPerTile = BitUtils.ceilDiv(TypeHelper.castToInt(Integer.valueOf(this.context.getContext().getFrameInfo().getVerticalSubsampling()), 8),
                          (this.context.getContext().getFrameInfo().getHeight() * 8 /*DCT SIZE*/));

            // Block rows covering the clipped height; 200 pixels with height 2 gives ceilDiv(200,
            // 16) = 13.
            int tileRows = BitUtils.ceilDiv(region.getHeight(),
                                                              this.context.getContext().getFrameInfo().getHeight() * 8 /*DCT SIZE*/);

            this.tileRows = tileRows;

            boolean completed = false;

            // Row stride of each plane: horizontal subsampling rounded up to a multiple of 8 ×
            // restart interval, e.g. 300 with interval 2 becomes 304. emitTile recomputes the same
            // value to index the planes, so both must stay in step.
            int paddedWidth = BitUtils.roundUp(TypeHelper.castToInt(Integer.valueOf(this.context.getContext().getFrameInfo().getHorizontalSubsampling()), 8),
                                                    (8 /*DCT SIZE*/ * this.context.getContext().getFrameInfo().getRestartInterval()));

            int paddedHeight = 8 /*DCTSIZE*/ * this.context.getContext().getFrameInfo().getHeight();

            // Each pass is one attempt; an out-of-memory error below halves tileRows and loops
            // again.
            while (!completed) {
                tileIndex = 0;

                try {
                    for (int i = 0; i < (this.context.getContext().getFrameInfo().getComponents()).length; i++) {
                        // Allocation may throw OutOfMemoryError, which the catch at the end of
                        // this attempt handles; e.g. 13 × 304 × 16 = 63232 bytes per component.
                        this.tileBuffers[i] = new byte[this.tileRows * paddedWidth * paddedHeight];
                    }

                    int rowsLeft = tileRows;
                    int blkReadTemp = rowsLeft;
                    // Counts down to the largest value not above the requested row count that
                    // divides this.tileRows. On the first attempt both are equal; after halving,
                    // 12 requested with this.tileRows 6 stops at 6.
                    while (this.tileRows % blkReadTemp != 0)
                        blkReadTemp--;
                    int maxBlockRows = blkReadTemp;

                    this.tileRowOffset = tileRowOffset;

                    int blockStartRow = tileRowOffset;

                    // End row is inclusive; start 3 with 13 rows per pass gives 3 to 15.
                    int blockEndRow = rowsLeft > maxBlockRows
                                    ? blockStartRow + maxBlockRows - 1
                                    : blockStartRow + rowsLeft - 1;

                    boolean doRow = false;

                    // Wraps onBlockData so the decoder can call it with each block's component
                    // data.
                    DeferredAction dataReady = new DeferredAction<DataReadyEventArgs>() {
                        @Override
                        public void execute(Object sender, DataReadyEventArgs cad) {
                            onBlockData(sender, cad);
                        }
                    };

                    // Wraps onBlockDone so the decoder can report each finished row range.
                    DeferredAction completeListener = new DeferredAction<RowRangeEventArgs>() {
                        @Override
                        public void execute(Object sender, RowRangeEventArgs crr) {
                            onBlockDone(sender, crr);
                        }
                    };

                    while (!doRow) {
                        try {
                            // Listeners are added per pass and removed in finally, so neither a
                            // finished nor a failed pass leaves them attached to the decoder.
                            this.context.dataListeners.add(dataReady);
                            this.context.completeListeners.add(completeListener);

                            do {
                                // Callbacks fire during this call and fill and flush the tile
                                // buffers.
                                this.context.decodeRows(blockStartRow, blockEndRow, this.rowsPerTile - 1, region.copy());

                                // Advances by one pass; with 12 rows, 4 per pass and start 3 the
                                // ranges are 3–6, 7–10 and 11–14.
                                rowsLeft -= rowsLeft > maxBlockRows ? maxBlockRows : rowsLeft;
                                blockStartRow = blockEndRow + 1;
                                blockEndRow = rowsLeft > maxBlockRows ? blockStartRow + maxBlockRows - 1 : blockStartRow + rowsLeft - 1;
                            } while (rowsLeft != 0);
                        } catch (OutOfMemoryError oe) {
                            // Retry with fewer block rows per pass.
                            if (maxBlockRows == 1) {
                                // Already at one row per pass, so the error goes to the outer
                                // catch, which reduces tileRows instead.
                                throw oe;
                            }

                            // Restarts from the first row with the next smaller divisor of
                            // this.tileRows; rows decoded before the failure are decoded again.
                            // The max call keeps the divisor at least 1 so the modulo never
                            // divides by zero.
                            rowsLeft = tileRows;
                            maxBlockRows--;
                            maxBlockRows = ExtendedMath.max(1, maxBlockRows);

                            while (this.tileRows % maxBlockRows != 0)
                                maxBlockRows--;

                            blockStartRow = tileRowOffset;

                            blockEndRow = rowsLeft > maxBlockRows
                                                     ? blockStartRow + maxBlockRows - 1
                                                     : blockStartRow + rowsLeft - 1;

                            // Skips setting doRow, so the loop retries the whole range.
                            continue;
                        } finally {
                            this.context.dataListeners.remove(dataReady);
                            this.context.completeListeners.remove(completeListener);
                        }

                        doRow = true;
                    }

                    completed = true;
                } catch (OutOfMemoryError oe) {
                    // At one row per band nothing is left to reduce, so the error is rethrown and
                    // wrapped below.
                    if (this.tileRows == 1) {
                        throw oe;
                    }

                    // Halves the band and drops the buffers so the next attempt can reallocate
                    // them smaller.
                    this.tileRows >>= 1;
                    for (int i = 0; i < (this.context.getContext().getFrameInfo().getComponents()).length; i++) {
                        this.tileBuffers[i] = null;
                    }
                }
            }
        } catch (OutOfMemoryError t) {
            // Any out-of-memory error that escapes the retries is wrapped in ImageException2.
            throw new ImageException2("Cannot allocate image in memory. Image size exceeds memory size", t);
        }
    }

    private void onBlockData(Object sender, DataReadyEventArgs e) {
        // Event tile index 5 with offset 3 gives tileIndex 3.
        this.tileIndex = e.getTileIndex() - this.tileRowOffset + 1;

        // A null array is rejected, while an empty array is ignored.
        if (e.getData() == null) {
            throw new ArgumentNullException("e.ImageData");
        }

        if (e.getData().length == 0) {
            return;
        }

        // Only the first `channels` entries are copied below, so the count matches when the
        // non-null planes come first.
        int channels = 0;
        byte[][] channelData = e.getData();
        for (byte[] channel : channelData) {
            if (channel != null) {
                channels++;
            }
        }

        // Length of the first channel, used as the row size for every component.
        int frameOffset = e.getData()[0].length;

        // Position within the band; it is 0 on the band's last row and always 0 when tileRows is
        // 1.
        int currentTileIndex = this.tileIndex % this.tileRows;
        for (int i = 0; i < channels; i++) {
            JpegComponentInfo2 c = this.context.getContext().getFrameInfo().getComponents()[i];

            // Zero-based slot of this block row in the band.
            int blockStartRow = this.tileRows == 1 ? 0 : (this.tileIndex - 1) % this.tileRows;

            // Scales the row size by the component's low nibble over frame height; with length
            // 4864, nibble 2, height 2 and slot 2, the copy goes to 9728 and is 4864 bytes long.
            int dstPos = blockStartRow * frameOffset * (c.getLowNibble() & 0xFF) / this.context.getContext().getFrameInfo().getHeight();
            int len = frameOffset * (c.getLowNibble() & 0xFF) / this.context.getContext().getFrameInfo().getHeight();

            ByteArrays.copyBytes(e.getData()[i], 0, this.tileBuffers[i], dstPos, len);
        }

        Rectangle2 bounds = e.getBounds();
        // Starts new bounds on the band's first row, or on every row when bands hold one row;
        // later rows only grow the height when they reach lower.
        if (currentTileIndex == 1 || this.tileRows == 1) {
            this.tileBounds = new Rectangle2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        } else if (this.tileBounds.getBottom() < bounds.getBottom()) {
            this.tileBounds.setHeight(this.tileBounds.getHeight() + bounds.getHeight());
        }
    }

    private void onBlockDone(Object sender, RowRangeEventArgs e) {
        // End row 10 with offset 3 gives tileIndex 8.
        this.tileIndex = e.getEndRow() - this.tileRowOffset + 1;

        // Flushes when a band is full, e.g. tileIndex 8 with 4 rows per band, or when tileIndex
        // reaches rowsPerTile.
        if (this.tileIndex % this.tileRows == 0 || this.tileIndex == this.rowsPerTile) {
            // One-element holder lets the row processors and emitTile replace the array; reading
            // index 0 back keeps the field on the current planes.
            byte[][][] buffersHolder = {this.tileBuffers};
            this.processComponents(buffersHolder);
            emitTile(buffersHolder, this.tileBounds.copy());
            this.tileBuffers = buffersHolder[0];
        }
    }

    private void processComponents(byte[][][] blockBuffers) {
        JpegComponentInfo2[] components = this.context.getContext().getFrameInfo().getComponents();

        for (JpegComponentInfo2 component : components) {
            // Each component's processor gets the whole holder, in component order.
            this.context.getRowDecoder().forComponent(component).process(blockBuffers);
        }
    }

    private void emitTile(byte[][][] blockBuffers, Rectangle2 tileBounds) {
        FrameInfo frame = this.context.getContext().getFrameInfo();
        // Same stride as in writeArea; the planes were filled with this row width.
        int paddedWidth = frame.getHorizontalSubsampling();
        paddedWidth = BitUtils.roundUp(paddedWidth, 8 * frame.getRestartInterval());
        int numComponents = frame.getComponents().length;
        // Interleaved output of width × height × component count bytes.
        byte[] data = new byte[tileBounds.getHeight() * tileBounds.getWidth() * numComponents];
        PixelFormat2 pixelFormat;
        int index = 0;
        int firstRow = 0;
        // Rows start at 0 because the planes are band-relative, while columns use the absolute
        // left and right of the bounds.
        int lastRow = tileBounds.getBottom() - tileBounds.getTop();
        int rightColumn = tileBounds.getRight();

        // interleave the component planes into one pixel buffer
        for (int row = firstRow; row < lastRow; row++) {
            for (int col = tileBounds.getLeft(); col < rightColumn; col++) {
                // Row 2, column 5 with stride 304 reads index 613.
                int srcIndex = row * paddedWidth + col;
                for (int c = 0; c < numComponents; c++) {
                    // Interleaves the planes, so with three components each pixel is component 0,
                    // 1, 2 in turn.
                    data[index++] =
                            blockBuffers[0][c][srcIndex];
                }
            }
        }

        if (this.needsColorConversion) {
            // Stays the frame format unless a branch below replaces it with 24-bit RGB.
            PixelFormat2 format = pixelFormat = this.context.getFrameInfo().getPixelFormat();
            byte[] colorConverting;

            // Color type 5 is inverted, converted by YccToCmykConverter and then to RGB; type 4
            // further down skips the first conversion.
            if (format.getColorType() == 5) {
                // invert the samples
                for (int i = 0; i < data.length; i++) {
                    // Each sample becomes 255 minus itself, e.g. 40 becomes 215.
                    data[i] = (byte) (255 - (data[i] & 0xFF));
                }
                
                colorConverting = new byte[data.length];
                new YccToCmykConverter(
                        tileBounds.getWidth(),
                        tileBounds.getHeight(),
                        tileBounds.getWidth() * (PixelFormat2.ycck32().getChannelCount()),
                        format,
                        tileBounds.copy(),
                        PixelFormat2.cmyk32(),
                        frame.getHorizontalSubsampling() * PixelFormat2.cmyk32().getChannelCount())
                        .convert(tileBounds.copy(), data, 0, colorConverting, 0);

                // Three output bytes per four input bytes, e.g. 4000 becomes 3000.
                byte[] decoded = new byte[data.length / 4 * 3];
                // Each profile comes from the option's stream when present and the image is not
                // progressive, otherwise from the built-in sRGB or CMYK profile.
                Stream2 previewProfile = this.options.getPreview() != null && !this.options.isProgressive()
                                                 ? this.options.getPreview().getStream()
                                                 : ColorProfiles.getSrgbProfile().getStream();
                Stream2 thumbnailProfile = this.options.getThumbnail() != null && !this.options.isProgressive()
                                                   ? this.options.getThumbnail().getStream()
                                                   : ColorProfiles.getCmykProfile().getStream();

                new CachedColorTransform(
                        tileBounds.getWidth(),
                        tileBounds.getHeight(),
                        tileBounds.getWidth() * PixelFormat2.cmyk32().getChannelCount(),
                        format,
                        tileBounds.copy(),
                        PixelFormat2.rgb24(),
                        tileBounds.getWidth() * PixelFormat2.rgb24().getChannelCount(),
                        new Section2(previewProfile),
                        new Section2(thumbnailProfile))
                        .convert(tileBounds.copy(), colorConverting, 0, decoded, 0);

                data = decoded;
                pixelFormat = PixelFormat2.rgbBytes24();
            } else if (format.getColorType() == 4) {
                // invert the samples
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) (255 - (data[i] & 0xFF));
                }

                // Same profile choice as in the type 5 branch.
                Stream2 previewProfile = this.options.getPreview() != null && !this.options.isProgressive()
                                                 ? this.options.getPreview().getStream()
                                                 : ColorProfiles.getSrgbProfile().getStream();
                Stream2 thumbnailProfile = this.options.getThumbnail() != null && !this.options.isProgressive()
                                                   ? this.options.getThumbnail().getStream()
                                                   : ColorProfiles.getCmykProfile().getStream();

                byte[] decoded = new byte[data.length / 4 * 3];

                new CachedColorTransform(
                        tileBounds.getWidth(),
                        tileBounds.getHeight(),
                        tileBounds.getWidth() * PixelFormat2.cmyk32().getChannelCount(),
                        format,
                        tileBounds.copy(),
                        PixelFormat2.rgb24(),
                        tileBounds.getWidth() * PixelFormat2.rgb24().getChannelCount(),
                        new Section2(previewProfile),
                        new Section2(thumbnailProfile))
                        .convert(tileBounds.copy(), data, 0, decoded, 0);

                data = decoded;
                pixelFormat = PixelFormat2.rgbBytes24();
            }

            // Converts from the current pixel format to the target color space; the source stride
            // is precision / 8 × channels × width, e.g. 8 / 8 × 3 × 100 = 300.
            Disposable2 converter = PixelConverterFactory.createConverter(
                tileBounds.getWidth(),
                tileBounds.getHeight(),
                (frame.getPrecision() & 0xFF) / 8 * (pixelFormat).getChannelCount() * tileBounds.getWidth(),
                null,
                pixelFormat,
                tileBounds,
                this.colorSpace.getPalette(),
                this.colorSpace.getPixelFormat(),
                this.colorSpace.getPixelFormat().getChannelCount() * tileBounds.getWidth(),
                0,
                null,
                null,
                0);

            // Output size follows the channel ratio; 30000 RGB bytes become 40000 for a
            // four-channel target.
            colorConverting = new byte[this.colorSpace.getPixelFormat().getChannelCount() * data.length / (pixelFormat).getChannelCount()];
            converter.convert(tileBounds.copy(), data, 0, colorConverting, 0);

            // The sink gets the bounds and the top-left and bottom-right corners of the tile.
            this.sink.write(tileBounds.copy(), colorConverting, new Point2(tileBounds.getLeft(), tileBounds.getTop()), new Point2(rightColumn, tileBounds.getBottom()));
        } else {
            // Without conversion the interleaved bytes go to the sink unchanged.
            this.sink.write(tileBounds.copy(), data, new Point2(tileBounds.getLeft(), tileBounds.getTop()), new Point2(rightColumn, tileBounds.getBottom()));
        }
    }
}
