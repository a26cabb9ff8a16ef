/*
 * Provides an abstract raster image whose pixel reads, raw byte saves and support checks are
 * routed through a replaceable FrameHandler pixel source, while pixel writes go to the subclass's
 * writePixelsInternal. Public readers clip the requested rectangle to the image and wrap the
 * callback in a ditherer when a palette is set. AreaProcessor then splits the area into tiles, and
 * PixelReadCallback forwards each tile to the source's readPixels. The default source,
 * PixelSourceAdapter, answers reads with tiles filled from the colour model's first channel, and
 * raw saves with zeroed buffers sized by createRawBuffer. PixelCollector gathers tile arrays into
 * one region-sized int array for the getters, and the image owns its source: replacing it or
 * releasing the image disposes the previous one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.dithering.Ditherer;
import com.belvovio.editor.internal.c.a.pd.internal.dithering.PixelSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

public abstract class RasterImage2 extends ImageBase implements FrameHandler {
    protected RasterImage2() {
    }

    protected RasterImage2(PixelPalette colorModel) {
        super(colorModel);
    }

    @Deprecated
    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    @Deprecated
    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    /**
     * Bit depth value that createRawDataSettings copies into the settings' quality; nothing else
     * in this class reads it.
     */
    private int bitsPerPixel;

    public Transformer2 getColorSpace() {
        return this.colorSpace;
    }

    public void setColorSpace(Transformer2 value) {
        this.colorSpace = value;
    }

    /**
     * Passed as the encoder of the settings built by createRawDataSettings.
     */
    private Transformer2 colorSpace;

    public BlockConverter getColorMode() {
        return this.colorMode;
    }

    public void setColorMode(BlockConverter value) {
        this.colorMode = value;
    }

    /**
     * Passed as the palette of the settings built by createRawDataSettings.
     */
    private BlockConverter colorMode;

    public int getResolution() {
        return this.resolution;
    }

    public void setResolution(int value) {
        this.resolution = value;
    }

    /**
     * Written to the horizontal DPI of the settings from createRawDataSettings; it is independent
     * of getHorizontalResolution, which stays at 96.
     */
    private int resolution;

    /**
     * Starts from the pixel source's settings, so the transform and row stride (DPI Y) come from
     * the source, then overwrites encoder, DPI X, quality and palette with this image's fields.
     * With the default source the transform is ARGB32 and DPI Y is width times 4, e.g. 400 for a
     * 100-pixel-wide image.
     */
    @Override
    public RenderSettings createRawDataSettings() {
        RenderSettings settings = this.pixelSource.createRawDataSettings();
        settings.setEncoder(this.colorSpace);
        settings.setDpiX(this.resolution);
        settings.setQuality(this.bitsPerPixel);
        settings.setPalette(this.colorMode);
        return settings;
    }

    public ColorType3 createDefaultPalette() {
        return ColorType3.getDefaultType();
    }

    /**
     * Reports zero frames here.
     */
    public int getFrameCount() {
        return 0;
    }

    /**
     * Fails on a disposed image before delegating, since releaseManaged sets the source to null.
     */
    @Override
    public boolean isSupported() {
        this.throwIfDisposed();
        return this.pixelSource.isSupported();
    }

    /**
     * Both resolutions are fixed at 96, and their setters, like setResolutionXY, discard the
     * value; the separate resolution field is not affected.
     */
    public double getHorizontalResolution() {
        return 96;
    }

    public void setHorizontalResolution(double value) {

    }
    public double getVerticalResolution() {
        return 96;
    }
    public void setVerticalResolution(double value) {

    }

    @Deprecated
    public PixelSettings getPalette() {
        return this.palette;
    }

    @Deprecated
    public void setPalette(PixelSettings value) {
        this.palette = value;
    }

    /**
     * When non-null, fetchPixels routes every read through a Ditherer built from this object's
     * width, bit depth and palette.
     */
    private PixelSettings palette;

    /**
     * Reports no alpha and ignores the setter; the palette index likewise stays 0.
     */
    public boolean hasAlpha() {
        return false;
    }

    public void setHasAlpha(boolean value) {
    }

    public int getPaletteIndex() {
        return 0;
    }

    public void setPaletteIndex(int value) {
    }

    public FrameHandler getPixelSource() {
        return this.pixelSource;
    }

    /**
     * Passing the same instance is a no-op, so an installed source is not disposed while still in
     * use. A different source disposes the old one first if it is Disposable, so the image takes
     * ownership of whatever is passed in. Null throws before anything changes.
     */
    public void setPixelSource(FrameHandler source) {
        if (source == null) {
            throw new ArgumentNullException2("value");
        }

        if (source != this.pixelSource) {
            final Disposable disposable = TypeHelper.tryCast(this.pixelSource, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }
            this.pixelSource = source;
        }
    }

    /**
     * Default source that delegates back into this image's loadPixelsAsync and savePixels, giving
     * a fill-colour image until another source is set.
     */
    private FrameHandler pixelSource = new PixelSourceAdapter(this);

    /**
     * Splits the region into tiles with AreaProcessor; each tile gets a freshly filled array from
     * createFilledPixelArray rather than stored pixel data.
     */
    public void loadPixelsAsync(Rectangle2 region, IndexedRowConverter callback) {
        final PixelLoadCallback loadCallback = new PixelLoadCallback(this, callback);
        AreaProcessor.processPartial(region.copy(), loadCallback);
    }

    /**
     * Tile-by-tile counterpart for raw output: each tile gets a zeroed buffer sized by
     * createRawBuffer and is handed to the decoder with its top-left and bottom-right corners.
     */
    public void savePixels(Rectangle2 region, ScanlineDecoder decoder, RenderSettings settings) {
        final RawSaveCallback saveCallback = new RawSaveCallback(this, decoder, settings);
        AreaProcessor.processPartial(region.copy(), saveCallback);
    }

    /**
     * The fill value is channel 0 of the colour model, or 0 without one. The element count is
     * width times height computed as a long and narrowed to int. An OverflowException from that
     * conversion is reported as out-of-memory.
     */
    public int[] createFilledPixelArray(Rectangle2 region) {
        final int filledValue = this.getColorModel2() != null ? this.getColorModel2().getChannel(0) : 0;
        try {
            final int[] argb = new int[(int) (TypeHelper.castToLong(region.getWidth(), 9) * region.getHeight())];
            for (int h = 0; h < argb.length; h++) {
                argb[h] = filledValue;
            }

            return argb;
        } catch (final OverflowException err) {
            throw new OutOfMemoryException2();
        }
    }

    /**
     * A full-width region uses the settings' DPI Y value directly as the row stride. A partial row
     * is measured in bits from the transform's bit depth: startPos rounds the left edge down to a
     * byte and the end rounds the right edge up. For 4 bits per pixel, left 3 and right 10:
     * startPos = 12/8 = 1 and end = (40+7)/8 = 5, so 4 bytes per row, covering bits 12 to 39.
     */
    public byte[] createRawBuffer(Rectangle2 region, RenderSettings rawDataSettings) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException2("rawDataSettings");
        }

        final int left = region.getLeftEdge();
        final int right = region.getRight();
        long bytesPerRow;
        if (left == 0 && right == this.getWidth()) {
            bytesPerRow = rawDataSettings.getDpiY();
        } else {
            final int scale = rawDataSettings.getTransform().getBitDepth();
            final int startPos = scale * left / 8;
            bytesPerRow = (scale * right + 7) / 8 - startPos;
        }

        // The total is stride times height as a long, narrowed to int for the allocation.
        long bufferSize = bytesPerRow * region.getHeight();
        try {
            return new byte[(int) bufferSize];
        } catch (final OverflowException err) {
            throw new OutOfMemoryException2();
        }
    }

    /**
     * Reads a 1x1 region through the normal fetch path. If the source delivered no tile data, the
     * collector stays empty and an ImageDataException is thrown instead of returning a value.
     */
    public int getPixel(int x, int y) {
        this.throwIfDisposed();
        Rectangle2 region = new Rectangle2(x, y, 1, 1);
        PixelCollector pixelRange = new PixelCollector(region.copy());
        this.fetchPixels(region.copy(), true, pixelRange);
        if (pixelRange.getPixelData() == null || pixelRange.getPixelData().length == 0) {
            throw new ImageDataException("Cannot get pixel in evaluation mode. Please set license first.");
        }

        return pixelRange.getPixelData()[0];
    }

    public int getPixelColor(int x, int y) {
        return getPixel(x, y);
    }

    /**
     * Goes through writeInternal, so a coordinate outside the image is clipped by clipPixelsToSize
     * before reaching writePixelsInternal.
     */
    public void setPixel(int x, int y, int value) {
        this.throwIfDisposed();
        Rectangle2 region = new Rectangle2(x, y, 1, 1);
        int[] pixels = new int[1];
        pixels[0] = value;
        this.writeInternal(region, pixels, true);
    }

    public void setPixelColor(int x, int y, int pixel) {
        setPixel(x, y, pixel);
    }

    /**
     * Can return null when no tile overlapped the row, since PixelCollector only allocates once a
     * tile intersects.
     */
    public int[] getRowPixels(int rowIndex) {
        this.throwIfDisposed();
        Rectangle2 rowRegion = new Rectangle2(0, rowIndex, this.getWidth(), 1);
        PixelCollector pixelRange = new PixelCollector(rowRegion.copy());
        this.fetchPixels(rowRegion.copy(), true, pixelRange);
        return pixelRange.getPixelData();
    }

    public void setRowPixels(int rowIndex, int[] pixels) {
        this.throwIfDisposed();
        Rectangle2 rowRegion = new Rectangle2(0, rowIndex, this.getWidth(), 1);
        this.writeInternal(rowRegion, pixels, true);
    }

    @Override
    public void readPixels(Rectangle2 region, IndexedRowConverter readCallback) {
        this.throwIfDisposed();
        this.fetchPixels(region.copy(), true, readCallback);
    }

    /**
     * Adapts an IndexedRowFilter to the IndexedRowConverter that fetchPixels expects.
     */
    public void readPixelsWithCallback(Rectangle2 region, IndexedRowFilter readCallback) {
        this.throwIfDisposed();
        this.fetchPixels(region.copy(), true, new PixelCallbackAdapter(readCallback));
    }

    public int[] getPixels(Rectangle2 region) {
        this.throwIfDisposed();
        PixelCollector pixelRange = new PixelCollector(region.copy());
        this.fetchPixels(region.copy(), true, pixelRange);
        return pixelRange.getPixelData();
    }

    public int[] getPixelsInRegion(Rectangle2 region) {
        return getPixels(region.copy());
    }

    /**
     * Converts the collected ints with CmykConverter; returns null rather than an empty array when
     * nothing was collected.
     */
    public CmykColor[] getColorEntries(Rectangle2 region) {
        this.throwIfDisposed();
        PixelCollector pixelRange = new PixelCollector(region.copy());
        this.fetchPixels(region.copy(), true, pixelRange);
        CmykColor[] colorArray = null;
        final int[] values = pixelRange.getPixelData();
        if (values != null) {
            colorArray = CmykConverter.fromIntArray(values);
        }

        return colorArray;
    }

    /**
     * Raw saves skip the palette and ditherer branch and go straight to the pixel source via
     * fetchRawBytes.
     */
    @Override
    public void savePixelsWithSettings(Rectangle2 region, RenderSettings settings, ScanlineDecoder decoder) {
        this.throwIfDisposed();
        this.fetchRawBytes(region.copy(), true, settings, decoder);
    }

    public void writeBytes(byte[] pixels, int pixelsLength, Rectangle2 region, RenderSettings palSettings) {
        throw new NotSupportedException3();
    }

    public void writePixels(Rectangle2 region, int[] pixels) {
        this.throwIfDisposed();
        this.writeInternal(region.copy(), pixels, true);
    }

    public void writePixelsAt(Rectangle2 region, int[] pixels) {
        writePixels(region.copy(), pixels);
    }

    public void writeColorEntries(Rectangle2 region, CmykColor[] colors) {
        this.writePixels(region.copy(), CmykConverter.toIntArray(colors));
    }

    public void setResolutionXY(double horizontal, double vertical) {

    }

    /**
     * With keepPixels, the whole image is read before setColorModel runs, so the values written
     * back are the ones produced under the previous model. The pixels are then written over the
     * full region under the new model.
     */
    @Override
    public void setColorModelWithFlag(PixelPalette pixelPalette, boolean keepPixels) {
        if (keepPixels) {
            final Rectangle2 fullRegion = this.getPixelFormat().copy();
            final int[] pixels = this.getPixels(fullRegion.copy());
            this.setColorModel(pixelPalette);
            this.writePixels(fullRegion.copy(), pixels);
        } else {
            this.setColorModel(pixelPalette);
        }
    }

    @Override
    public void setPixels(int x, int y, int width) {
        throw new NotSupportedException3();
    }

    public void clipTo(Rectangle2 region) {
        throw new NotSupportedException3();
    }

    public void writeByte(byte Value) {
        throw new NotSupportedException3();
    }

    public void flush() {
        throw new NotSupportedException3();
    }

    public void reset() {
        throw new NotSupportedException3();
    }

    public void setFrame(int Value) {
        throw new NotSupportedException3();
    }

    public void setGamma(float Value) {
        throw new NotSupportedException3();
    }

    public void setColor(float Value1, float Value2, float Value3) {
        throw new NotSupportedException3();
    }

    public void setOpacity(float Value) {
        throw new NotSupportedException3();
    }

    /**
     * The arguments are margins: left, right, top and bottom in the order Value1, Value2, Value4,
     * Value3. For a 100x50 image, crop(10, 20, 5, 5) asks clipTo for x 10, y 5, width 70, height
     * 40. clipTo throws NotSupportedException3 in this class.
     */
    public void crop(int Value1, int Value2, int Value4, int Value3) {
        this.clipTo(new Rectangle2(Value1, Value4, this.getWidth() - Value1 - Value2, this.getHeight() - Value4 - Value3));
    }

    public void applyFilter(float Value1, boolean Value2, int Value3) {
        throw new NotSupportedException3();
    }

    /**
     * Forwards with a fixed flag of true and 0; applyFilter throws NotSupportedException3 in this
     * class.
     */
    public void applyGain(float gain) {
        applyFilter(gain, true, 0);
    }

    /**
     * Each tile from AreaProcessor is passed to the current pixel source's readPixels with the
     * same callback, so the source, not this method, delivers the pixel arrays.
     */
    protected void readPixelsInternal(Rectangle2 region, IndexedRowConverter readCallback) {
        final PixelReadCallback forward = new PixelReadCallback(this.pixelSource, readCallback);
        AreaProcessor.processPartial(region.copy(), forward);
    }

    /**
     * Subclasses store pixels here; callers in this class have already clipped the region to the
     * image.
     */
    protected abstract void writePixelsInternal(Rectangle2 region, int[] pixels);

    /**
     * Disposes the owned source and nulls it before the base release; public readers call
     * throwIfDisposed first, so they fail rather than touch the null source.
     */
    @Override
    protected void releaseManaged() {
        final Disposable disposable = TypeHelper.tryCast(this.pixelSource, Disposable.class);
        if (disposable != null) {
            disposable.dispose();
        }

        this.pixelSource = null;
        super.releaseManaged();
    }

    /**
     * Clips the region to the image first, so the ditherer and collectors see the bounds actually
     * read. The ditherer is created with the clipped region before that region is replaced by
     * getPixelFormat, so it knows which part of the full-image pass the caller asked for.
     */
    private int[] fetchPixels(Rectangle2 region, boolean convertPixels, IndexedRowConverter readCallback) {
        this.throwIfDisposed();
        this.clipToSize(region.copy()).copyTo(region);
        // With a palette set, pixels pass through the ditherer over the whole image area
        if (this.palette != null) {
            readCallback = Ditherer
                    .create(this.palette.getWidth(), this.palette.getBitsPerPixel(), this.palette.getPalette(),
                            this.getWidth(), this.getHeight(), region.copy(), readCallback);
            this.getPixelFormat().copyTo(region);
        }

        return this.readIntoBuffer(region.copy(), null, convertPixels, readCallback);
    }

    /**
     * The region clipPixelsToSize returns is what writePixelsInternal receives.
     */
    private void writeInternal(Rectangle2 region, int[] pixels, boolean isSinglePass) {
        this.throwIfDisposed();
        this.clipPixelsToSize(region.copy(), pixels).copyTo(region);
        this.writePixelsInternal(region.copy(), pixels);
    }

    private int[] readIntoBuffer(Rectangle2 region, int[] buffer, boolean convertPixels, IndexedRowConverter readCallback) {
        int[] pixels = null;
        this.readPixelsInternal(region.copy(), readCallback);
        return pixels;
    }

    /**
     * Clips the requested region, then hands it to writeRawBytes, which forwards to the pixel
     * source's savePixelsWithSettings; the decoder receives the data through its own callbacks.
     */
    private byte[] fetchRawBytes(Rectangle2 region, boolean isSinglePass, RenderSettings rawDataSettings, ScanlineDecoder rawCallback) {
        this.throwIfDisposed();
        this.clipToSize(region.copy()).copyTo(region);
        byte[] buffer = new byte[8];
        this.writeRawBytes(region.copy(), buffer, isSinglePass, rawDataSettings, rawCallback);
        return buffer;
    }

    private byte[] writeRawBytes(Rectangle2 region, byte[] buffer, boolean isSinglePass, RenderSettings settings, ScanlineDecoder rawCallback) {
        byte[] output = null;
        this.pixelSource.savePixelsWithSettings(region.copy(), settings, rawCallback);
        return output;
    }

    /**
     * Lets IndexedRowFilter callbacks receive tiles in converter form, passing copies of the
     * region and corner points.
     */
    private static class PixelCallbackAdapter implements IndexedRowConverter {
        private final IndexedRowFilter filter;

        public PixelCallbackAdapter(IndexedRowFilter filter) {
            this.filter = filter;
        }

        @Override
        public void convert(Rectangle2 region, int[] pixels, Point2 start, Point2 end) {
            filter.filter(region.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * Forwards the four-argument decodeRow to the wrapped decoder; the overload taking
     * ColorSettings throws NotSupportedException3.
     */
    private static class RawCallbackAdapter implements ScanlineDecoder {
        private ScanlineDecoder decoder;
        private RasterImage2 owner;
        private RenderSettings settings;

        public RawCallbackAdapter(RasterImage2 owner, RenderSettings settings, ScanlineDecoder decoder) {
            this.decoder = decoder;
            this.owner = owner;
            this.settings = settings;
        }

        @Override
        public void decodeRow(Rectangle2 region, byte[] pixels, Point2 start, Point2 end) {
            decoder.decodeRow(region.copy(), pixels, start.copy(), end.copy());
        }

        @Override
        public void decodeRow(Rectangle2 region, byte[] pixels, Point2 start, Point2 end, ColorSettings colorSettings) {
            throw new NotSupportedException3();
        }
    }

    /**
     * Assembles tiles of any size and order into one row-major array covering the region.
     */
    private static class PixelCollector implements IndexedRowConverter {
        private int[] pixelData;
        private Rectangle2 region = new Rectangle2();

        public PixelCollector(Rectangle2 region) {
            region.copyTo(this.region);
        }

        public int[] getPixelData() {
            return this.pixelData;
        }

        @Override
        public void convert(Rectangle2 tile, int[] pixels, Point2 start, Point2 end) {
            // A tile exactly matching the region is kept as the result array itself, with no copy
            // made.
            if (tile.equals(TypeHelper.copyOf(this.region))) {
                this.pixelData = pixels;
            } else {
                // Copy the part of the tile that overlaps the region into the region's buffer
                final Rectangle2 intersected = Rectangle2.intersect(this.region.copy(), tile.copy()).copy();
                if (intersected.getWidth() > 0 && intersected.getHeight() > 0) {
                    // Allocated on the first overlapping tile only; allocation failure or overflow
                    // of width times height becomes an ImageDataException.
                    if (this.pixelData == null) {
                        try {
                            this.pixelData = new int[(int) (TypeHelper.castToLong(this.region.getWidth(), 9) * this.region.getHeight())];
                        } catch (OutOfMemoryError e) {
                            throw new ImageDataException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        } catch (OverflowException overflow) {
                            throw new ImageDataException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    // Equal left and right edges mean tile rows and region rows have the same
                    // width, so the overlap is one contiguous block. A tile starting above the
                    // region gives a negative offset. For example, with region top 10, width 8 and
                    // tile top 6, the offset is -32, so copying starts 32 pixels (4 rows) into the
                    // tile, at position 0.
                    if (tile.getLeftEdge() == this.region.getLeftEdge() && tile.getRight() == this.region.getRight()) {
                        int startOffset = 0;
                        int positionInPixelData = (tile.getTopEdge() - this.region.getTopEdge()) * (this.region.getWidth());
                        if (positionInPixelData < 0) {
                            startOffset = positionInPixelData * -1;
                            positionInPixelData = 0;
                        }

                        System.arraycopy(pixels, startOffset, this.pixelData, positionInPixelData,
                                intersected.getWidth() * intersected.getHeight());
                    } else {
                        // Otherwise the copy goes row by row, with tileStartOffset skipping tile
                        // rows above and columns left of the region. Example: region (10,10,8,8)
                        // and tile (6,12,8,4) give pixelDataRow 2 and column -4, so the offset is
                        // 4 and the column 0. The 4x4 overlap then copies 4 pixels per row from
                        // tile offset 4 + r*8 to data offset (2+r)*8.
                        int tileStartOffset = 0;
                        int pixelDataRow = tile.getTopEdge() - this.region.getTopEdge();
                        if (pixelDataRow < 0) {
                            tileStartOffset += (this.region.getTopEdge() - tile.getTopEdge()) * tile.getWidth();
                            pixelDataRow = 0;
                        }

                        int pixelDataColumn = tile.getLeftEdge() - this.region.getLeftEdge();
                        if (pixelDataColumn < 0) {
                            tileStartOffset += pixelDataColumn * -1;
                            pixelDataColumn = 0;
                        }

                        for (int currentRow = 0; currentRow < intersected.getHeight(); ++currentRow) {
                            final int offsetTile = tileStartOffset + currentRow * tile.getWidth();
                            final int offsetData = pixelDataRow++ * (this.region.getWidth()) + pixelDataColumn;
                            System.arraycopy(pixels, offsetTile, this.pixelData, offsetData, intersected.getWidth());
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes tiles to the wrapped converter with copied rectangle and points.
     */
    private static class ForwardingCallback implements IndexedRowConverter {
        private IndexedRowConverter callback;
        private RasterImage2 owner;

        public ForwardingCallback(RasterImage2 owner, IndexedRowConverter callback) {
            this.callback = callback;
            this.owner = owner;
        }

        @Override
        public void convert(Rectangle2 tile, int[] pixels, Point2 start, Point2 end) {
            callback.convert(tile.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * Sends each tile's pixels to the owner's writePixelsInternal.
     */
    private static class PixelWriteCallback implements IndexedRowConverter {
        private final RasterImage2 owner;

        public PixelWriteCallback(RasterImage2 owner) {
            this.owner = owner;
        }

        @Override
        public void convert(Rectangle2 tile, int[] pixels, Point2 start, Point2 end) {
            this.owner.writePixelsInternal(tile.copy(), pixels);
        }
    }

    private static class RawSaveCallback implements ScanlineSink {
        private final ScanlineDecoder decoder;
        private final RasterImage2 owner;
        private final RenderSettings settings;

        public RawSaveCallback(RasterImage2 owner, ScanlineDecoder decoder, RenderSettings settings) {
            this.owner = owner;
            this.decoder = decoder;
            this.settings = settings;
        }

        @Override
        public void write(Rectangle2 tile) {
            byte[] buffer = this.owner.createRawBuffer(tile.copy(), this.settings);
            this.decoder.decodeRow(tile.copy(), buffer, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
        }
    }

    private static class PixelLoadCallback implements ScanlineSink {
        private final IndexedRowConverter callback;
        private final RasterImage2 owner;

        public PixelLoadCallback(RasterImage2 owner, IndexedRowConverter callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void write(Rectangle2 tile) {
            int[] pixels = owner.createFilledPixelArray(tile.copy());
            this.callback.convert(tile.copy(), pixels, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
        }
    }

    /**
     * Fallback source: it reports support and describes data as ARGB32 with a stride of 4 bytes
     * per pixel. It serves reads and raw saves through the owner's tile processing, which yields
     * filled or zeroed buffers rather than stored pixels.
     */
    private static class PixelSourceAdapter implements FrameHandler {
        private final RasterImage2 owner;

        public PixelSourceAdapter(RasterImage2 owner) {
            this.owner = owner;
        }

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public RenderSettings createRawDataSettings() {
            RenderSettings settings = new RenderSettings();
            settings.setTransform(ColorType3.getArgb32Type());
            settings.setDpiY(this.owner.getWidth() * 4);
            return settings;
        }

        @Override
        public void readPixels(Rectangle2 region, IndexedRowConverter readCallback) {
            this.owner.loadPixelsAsync(region.copy(), readCallback);
        }

        @Override
        public void savePixelsWithSettings(Rectangle2 region, RenderSettings settings, ScanlineDecoder decoder) {
            this.owner.savePixels(region.copy(), decoder, settings);
        }
    }

    /**
     * Bound to the source given at construction, so a source replaced during a read is not picked
     * up by this instance.
     */
    private static class PixelReadCallback implements ScanlineSink {
        private final FrameHandler source;
        private final IndexedRowConverter callback;

        public PixelReadCallback(FrameHandler source, IndexedRowConverter callback) {
            this.source = source;
            this.callback = callback;
        }

        @Override
        public void write(Rectangle2 tile) {
            this.source.readPixels(tile.copy(), this.callback);
        }
    }
}
