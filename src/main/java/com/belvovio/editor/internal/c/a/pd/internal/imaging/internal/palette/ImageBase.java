package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;

/**
 * The base class for raster images
 */
public abstract class ImageBase extends Image2 implements CacheImage2 {
    private int flags;

    private PixelBlender blender;
    private Compositor compositor;
    /**
     * The default cache serves reads from this image's own default loaders, so until another cache
     * is set, reads return default-filled buffers.
     */
    private CacheImage2 cache = new DefaultCache(this);

    /**
     * Initializes a new instance of the ImageBase class.
     */
    protected ImageBase() {
    }

    protected ImageBase(PaletteSource palette) {
        super(palette);
    }

    /**
     * Returns the pixel blender that should be applied on the read pixel arrays / data.
     */
    public PixelBlender getBlender() {
        return this.blender;
    }

    /**
     * Sets the pixel blender that should be applied on the read pixel arrays / data.
     */
    public void setBlender(PixelBlender value) {
        this.blender = value;
    }

    /**
     * Returns the image compositor that should be applied on the read pixel arrays / data.
     */
    public Compositor getCompositor() {
        return this.compositor;
    }

    /**
     * Sets the image compositor that should be applied on the read pixel arrays / data.
     */
    public void setCompositor(Compositor value) {
        this.compositor = value;
    }

    /**
     * Returns the transformation flags that should be applied on the read pixel arrays / data.
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     * Sets the transformation flags that should be applied on the read pixel arrays / data.
     */
    public void setFlags(int value) {
        this.flags = value;
    }

    /**
     * Returns the current color conversion / transformation settings.
     */
    @Override
    public ColorTransform getSettings() {
        // The settings object comes from the cache, but the blender, flags and compositor held
        // here overwrite what the cache returned, so these three always reflect this image.
        ColorTransform settings = cache.getSettings();
        settings.setBlender(blender);
        settings.setFlags(flags);
        settings.setCompositor(compositor);
        return settings;
    }

    /**
     * Returns the default pixel format of the class.
     */
    public PixelFormat2 getDefaultPixelFormat() {
        return PixelFormat2.indexed1();
    }

    /**
     * Returns the default index of the after-load color.
     */
    public int getDefaultIndex() {
        return 0;
    }

    /**
     * Determines whether image is cached.
     */
    @Override
    public boolean isCached() {
        checkNotDisposed();
        return cache.isCached();
    }

    /**
     * Returns the image horizontal resolution; this base implementation returns 96.
     */
    public double getHorizontalResolution() {
        return 96;
    }

    /**
     * Sets the image horizontal resolution if it is supported.
     */
    public void setHorizontalResolution(double value) {
    }

    /**
     * Returns the image vertical resolution; this base implementation returns 96.
     */
    public double getVerticalResolution() {
        return 96;
    }

    /**
     * Sets the image vertical resolution if it is supported.
     */
    public void setVerticalResolution(double value) {
    }

    /**
     * Returns the transparency information about the pixel format.
     */
    public boolean isAlphaPremultiplied() {
        return false;
    }

    /**
     * Sets the transparency information about the pixel format, if it is supported.
     */
    public void setAlphaPremultiplied(boolean value) {
    }

    /**
     * Specifies the layout of the pixel data and or tiling of the images.
     */
    public int getTileSize() {
        return 0;
    }

    /**
     * Specifies the layout of the pixel data and or tiling of the images.
     */
    public void setTileSize(int value) {
    }

    /**
     * Returns the current cache implementation.
     */
    public CacheImage2 getCacheImage() {
        return cache;
    }

    /**
     * Null is rejected and assigning the current cache again does nothing. Otherwise the old cache
     * is disposed if it is Disposable, and the new one is stored. From then on the image disposes
     * this cache in releaseResources.
     */
    public void setCacheImage(CacheImage2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value != cache) {
            Disposable disposable = TypeHelper.as(cache, Disposable.class);
            if (disposable != null) {
                disposable.dispose();
            }

            this.cache = value;
        }
    }

    /**
     * Initializes the new instance of the image.
     */
    public void initialize(int width, int height) {
        this.initialize(width, height, null);
    }

    /**
     * Initializes the new instance of the image.
     */
    public abstract void initialize(int width, int height, PaletteSource palette);

    /**
     * Supplies the writer with pixel arrays filled with the default color for the specified rectangle.
     */
    public void loadPixels(Rectangle2 region, PixelWriter writer) {
        // The region is copied so the processor cannot alter the caller's rectangle. Each region
        // handed to the wrapper receives a newly created array.
        FrameWriter wrapper = new PixelFrameWriter(this, writer);
        RegionProcessor.processWholeArea(region.copy(), wrapper);
    }

    /**
     * Supplies the sink with empty raw data buffers sized for the specified rectangle and settings.
     */
    public void loadRawData(Rectangle2 region, ByteRasterSink sink, ColorTransform settings) {
        FrameWriter wrapper = new RawFrameWriter(this, sink, settings);
        RegionProcessor.processWholeArea(region.copy(), wrapper);
    }

    /**
     * Constructs a pixel array for specified rectangle, filled with the first color model entry.
     */
    public int[] createPixelArray(Rectangle2 rect) {
        // Every pixel gets entry 0 of the color model, or 0 when there is no color model; a 3x2
        // rectangle yields six copies of that value.
        int defaultValue = 0;
        if (this.getColorModel() != null) {
            defaultValue = this.getColorModel().getEntryValue(0);
        }

        int[] pixels;
        try {
            int numberOfPixels = (int) ((long) rect.getWidth() * rect.getHeight());
            pixels = new int[numberOfPixels];
        } catch (OverflowException ex) {
            throw new OutOfMemoryException();
        }

        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = defaultValue;
        }

        return pixels;
    }

    /**
     * Constructs a byte array for specified rectangle with the provided settings.
     */
    public byte[] createRawBuffer(Rectangle2 rect, ColorTransform settings) {
        if (settings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        // A full-width rectangle uses the stride from settings as is. Otherwise a row spans from
        // the byte holding the first pixel to the byte holding the last one. For example, 4 bpp
        // with x=3 and right=8 gives start = 12/8 = 1 and end = 39/8 = 4, so the stride is 3
        // bytes.
        long stride;
        int left = rect.getX();
        int right = rect.getRight();
        if (left == 0 && right == this.getWidth()) {
            stride = settings.getStride();
        } else {
            int bpp = settings.getPixelFormat().getBitsPerPixel();
            int start = (bpp * left) / 8;
            int end = (bpp * right + 7) / 8;
            stride = end - start;
        }

        // The buffer length is stride times row count; for example, 3 bytes by 5 rows gives 15
        // bytes.
        long length = stride * rect.getHeight();
        try {
            return new byte[(int) length];
        } catch (OverflowException ex) {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Loads a cached pixel at the specified coordinates.
     */
    public int getPixel(int x, int y) {
        // The single pixel is read as a 1x1 rectangle through the cache. A null or empty result
        // raises ImageException2 instead of returning a value.
        this.checkNotDisposed();
        Rectangle2 rect = new Rectangle2(x, y, 1, 1);
        PixelCollector collector = new PixelCollector(rect.copy());
        this.readPixelsCached(rect.copy(), true, collector);

        if (collector.getPixels() == null || collector.getPixels().length == 0) {
            throw new ImageException2("Cannot get pixel in evaluation mode. Please set license first.");
        }

        return collector.getPixels()[0];
    }

    public int getPixelValue(int x, int y) {
        return getPixel(x, y);
    }

    /**
     * Sets the cached pixel.
     */
    public void setPixel(int x, int y, int value) {
        this.checkNotDisposed();
        this.setPixelsInternal(new Rectangle2(x, y, 1, 1), new int[]{value}, true);
    }

    public void setPixelValue(int x, int y, int value) {
        setPixel(x, y, value);
    }

    /**
     * Gets the cached pixels stored on the horizontal line
     */
    public int[] getRow(int y) {
        this.checkNotDisposed();
        // The row always spans the full image width at y.
        Rectangle2 rect = new Rectangle2(0, y, this.getWidth(), 1);
        PixelCollector collector = new PixelCollector(rect.copy());
        this.readPixelsCached(rect.copy(), true, collector);
        return collector.getPixels();
    }

    public void setRow(int y, int[] pixels) {
        this.checkNotDisposed();
        this.setPixelsInternal(new Rectangle2(0, y, this.getWidth(), 1), pixels, true);
    }

    /**
     * Reads the pixels to the specified writer.
     */
    @Override
    public void readPixels(Rectangle2 rect, PixelWriter writer) {
        this.checkNotDisposed();
        this.readPixelsCached(rect.copy(), true, writer);
    }

    public void processPixels(Rectangle2 rect, PixelProcessor processor) {
        this.checkNotDisposed();
        ProcessorWriter writer = new ProcessorWriter(processor);
        this.readPixelsCached(rect.copy(), true, writer);
    }

    /**
     * Gets the pixels for the rectangle.
     */
    public int[] getPixels(Rectangle2 rect) {
        this.checkNotDisposed();
        PixelCollector collector = new PixelCollector(rect.copy());
        this.readPixelsCached(rect.copy(), true, collector);
        return collector.getPixels();
    }

    public int[] getPixelsOf(Rectangle2 rect) {
        return getPixels(rect.copy());
    }

    /**
     * Gets the colors for the rectangle.
     */
    public Color2[] getColors(Rectangle2 rect) {
        this.checkNotDisposed();
        PixelCollector collector = new PixelCollector(rect.copy());
        this.readPixelsCached(rect.copy(), true, collector);
        int[] pixels = collector.getPixels();

        Color2[] colors = null;
        if (pixels != null) {
            colors = ArgbColors.toColors(pixels);
        }

        return colors;
    }

    /**
     * Reads the raw data for the specified rectangle through the current cache.
     */
    @Override
    public void readRawData(Rectangle2 region, ColorTransform settings, ByteRasterSink sink) {
        this.checkNotDisposed();
        this.readRawCached(region.copy(), true, settings, sink);
    }

    /**
     * Writing raw data is not supported by this class.
     */
    public void writeRawData(byte[] data, int offset, Rectangle2 region, ColorTransform dataSettings) {
        throw new NotImplementedException();
    }

    /**
     * Sets the pixels of the rectangle.
     */
    public void setPixels(Rectangle2 rect, int[] pixels) {
        this.checkNotDisposed();
        this.setPixelsInternal(rect.copy(), pixels, true);
    }

    public void setPixelArray(Rectangle2 region, int[] values) {
        setPixels(region.copy(), values);
    }

    /**
     * Sets the colors of the rectangle.
     */
    public void setColors(Rectangle2 rect, Color2[] colors) {
        int[] pixels = ArgbColors.toArgbArray(colors);
        this.setPixels(rect.copy(), pixels);
    }

    public void setResolution(double bitmapInfoXDpi, double bitmapInfoYDpi) {
    }

    /**
     * Sets the pixel format and the color map of the image and, when fitColors is true,
     * redraws the image to fit the provided palette
     */
    @Override
    public void setColorModel(PaletteSource palette, boolean fitColors) {
        if (fitColors) {
            Rectangle2 updateRect = this.getBounds();
            // The pixels are read under the old color model before the swap and written back after
            // it. Reversing these steps would read data already interpreted through the new
            // palette.
            int[] pixels = this.getPixels(updateRect);
            this.setColorModel(palette);
            this.setPixels(updateRect, pixels);
        } else {
            this.setColorModel(palette);
        }
    }

    public void writePixel(int x, int y, int value) {
        throw new NotImplementedException();
    }

    public void validateRegion(Rectangle2 rectangle) {
        throw new NotImplementedException();
    }

    public void writeByte(byte value) {
        throw new NotImplementedException();
    }

    public void beginWrite() {
        throw new NotImplementedException();
    }

    public void endWrite() {
        throw new NotImplementedException();
    }

    public void setRowStride(int stride) {
        throw new NotImplementedException();
    }

    public void setScaleFactor(float scaleFactor) {
        throw new NotImplementedException();
    }

    public void setColorAt(float u, float v, float intensity) {
        throw new NotImplementedException();
    }

    public void setAlpha(float alpha) {
        throw new NotImplementedException();
    }

    public void crop(int left, int right, int top, int bottom) {
        this.validateRegion(new Rectangle2(left, top, this.getWidth() - left - right, this.getHeight() - top - bottom));
    }

    public void applyScale(float factor, boolean invert, int interpolationMode) {
        throw new NotImplementedException();
    }

    public void setScale(float factor) {
        this.applyScale(factor, true, 0);
    }

    /**
     * Reads the region's contents through the current cache.
     */
    protected void readPixelsFromCache(Rectangle2 region, PixelWriter writer) {
        WriterAdapter adapter = new WriterAdapter(this.cache, writer);
        RegionProcessor.processWholeArea(region.copy(), adapter);
    }

    protected abstract void setPixelsImpl(Rectangle2 rect, int[] pixels);

    @Override
    protected void releaseResources() {
        // The cache is disposed and cleared before the base release. Any member that touches cache
        // afterwards would fail, which is why the public readers call checkNotDisposed first.
        Disposable disposable = TypeHelper.as(this.cache, Disposable.class);
        if (disposable != null) {
            disposable.dispose();
        }

        this.cache = null;
        super.releaseResources();
    }

    /**
     * Only whole-rectangle writes are accepted: start must equal the top-left corner and end the
     * bottom-right corner. pixels must hold at least width times height values, so a 4x3 rectangle
     * needs 12; longer arrays pass.
     */
    private static void checkPixelArgs(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        if (Point2.areNotEqual(start, new Point2(rectangle.getX(), rectangle.getY()))) {
            throw new ArgumentOutOfRangeException(
                    "start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.areNotEqual(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException(
                    "end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        int elements = rectangle.getWidth() * rectangle.getHeight();
        if (pixels.length < elements) {
            throw new ArgumentOutOfRangeException(
                    "pixels",
                    StringUtils.concat(new String[]{
                            "The pixels array cannot have less values than specified rectangle. Expected at least ",
                            IntUtils.formatInt(elements),
                            " integer values."}));
        }
    }

    private static void checkRawArgs(
            Rectangle2 rectangle,
            byte[] data,
            Point2 start,
            Point2 end,
            ColorTransform rawDataSettings) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        if (Point2.areNotEqual(start, new Point2(rectangle.getX(), rectangle.getY()))) {
            throw new ArgumentOutOfRangeException(
                    "start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.areNotEqual(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException(
                    "end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // line is the byte offset of the first pixel and lineSize counts bytes up to the byte
        // holding the last pixel bit. For example, 1 bpp with x=3 and right=10 gives line = 0 and
        // lineSize = 9/8 - 0 + 1 = 2.
        int line = rectangle.getX() * rawDataSettings.getPixelFormat().getBitsPerPixel() / 8;
        int lineSize = (rectangle.getRight() * rawDataSettings.getPixelFormat().getBitsPerPixel() - 1) / 8 - line + 1;
        if (rawDataSettings.getStride() < lineSize) {
            throw new ArgumentOutOfRangeException(
                    "rawDataSettings",
                    StringUtils.concat(new String[]{
                            "The line size for raw data settings is incorrect. Expected ",
                            IntUtils.formatInt(lineSize),
                            " bytes at least."}));
        }

        // The required length is stride times height, but a single-row rectangle needs only
        // lineSize bytes, so trailing padding is not demanded. For example, stride 4, lineSize 2
        // and height 3 need 12 bytes, while height 1 needs 2.
        int height = rawDataSettings.getStride() * rectangle.getHeight();
        if (rectangle.getHeight() == 1) {
            height = lineSize;
        }

        if (data.length < height) {
            throw new ArgumentOutOfRangeException(
                    "data",
                    StringUtils.concat(new String[]{
                            "The raw data array cannot have less values than specified rectangle. Expected at least ",
                            IntUtils.formatInt(height),
                            " raw data values."}));
        }
    }

    private int[] readPixelsCached(Rectangle2 rect, boolean evaluate, PixelWriter writer) {
        this.checkNotDisposed();
        // The region returned by readRegion is copied back into rect, so the actual read uses the
        // adjusted region rather than the requested one.
        Rectangle2 updateRect = this.readRegion(rect.copy());
        updateRect.CloneTo(rect);
        int[] pixels = this.readPixelsInto(rect.copy(), new int[1], evaluate, writer);
        return pixels;
    }

    /**
     * Pixels reach setPixelsImpl only when evaluate is true; every caller shown passes true.
     */
    private void setPixelsInternal(Rectangle2 rect, int[] pixels, boolean evaluate) {
        this.checkNotDisposed();
        if (evaluate) {
            this.setPixelsImpl(rect.copy(), pixels);
        }
    }

    private int[] readPixelsInto(Rectangle2 rect, int[] result, boolean evaluate, PixelWriter writer) {
        result = null;
        this.readPixelsFromCache(rect.copy(), writer);
        return result;
    }

    private byte[] readRawCached(Rectangle2 rect, boolean evaluate, ColorTransform settings, ByteRasterSink writer) {
        this.checkNotDisposed();
        Rectangle2 updateRect = this.readRegion(rect.copy());
        updateRect.CloneTo(rect);
        byte[] data = new byte[4];
        byte[] buffer = new byte[8];
        this.readRawInto(rect.copy(), data, evaluate, settings, writer);
        return data;
    }

    private byte[] readRawInto(Rectangle2 rect, byte[] result, boolean evaluate, ColorTransform settings, ByteRasterSink writer) {
        result = null;
        this.cache.readRawData(rect.copy(), settings, writer);
        return result;
    }

    /**
     * This cache always reports itself as cached. It describes data as 32-bit RGB with four bytes
     * per pixel per row, so a width of 100 gives a stride of 400. Reads go back to the owner's
     * loadPixels and loadRawData.
     */
    private static class DefaultCache implements CacheImage2 {
        private final ImageBase owner;

        public DefaultCache(ImageBase owner) {
            this.owner = owner;
        }

        @Override
        public boolean isCached() {
            return true;
        }

        @Override
        public ColorTransform getSettings() {
            ColorTransform settings = new ColorTransform();
            settings.setPixelFormat(PixelFormat2.rgb32());
            settings.setStride(this.owner.getWidth() * 4);
            return settings;
        }

        @Override
        public void readRawData(Rectangle2 region, ColorTransform settings, ByteRasterSink writer) {
            this.owner.loadRawData(region.copy(), writer, settings);
        }

        @Override
        public void readPixels(Rectangle2 region, PixelWriter writer) {
            this.owner.loadPixels(region.copy(), writer);
        }
    }

    /**
     * Each region gets a new default-filled array, with start at its top-left and end at its
     * bottom-right corner. This is the shape checkPixelArgs requires.
     */
    private static class PixelFrameWriter implements FrameWriter {
        private final PixelWriter writer;
        private final ImageBase owner;

        public PixelFrameWriter(ImageBase owner, PixelWriter writer) {
            this.owner = owner;
            this.writer = writer;
        }

        @Override
        public void writeArea(Rectangle2 updatedRegion) {
            int[] pixels = this.owner.createPixelArray(updatedRegion.copy());
            this.writer.write(updatedRegion.copy(), pixels, new Point2(updatedRegion.getX(), updatedRegion.getY()), new Point2(updatedRegion.getRight(), updatedRegion.getBottom()));
        }
    }

    /**
     * Each region gets a new empty buffer sized by createRawBuffer for the given settings, with
     * corner points matching what checkRawArgs requires.
     */
    private static class RawFrameWriter implements FrameWriter {
        private final ByteRasterSink target;
        private final ImageBase owner;
        private final ColorTransform settings;

        public RawFrameWriter(ImageBase owner, ByteRasterSink target, ColorTransform settings) {
            this.owner = owner;
            this.target = target;
            this.settings = settings;
        }

        @Override
        public void writeArea(Rectangle2 updatedRegion) {
            byte[] buf = this.owner.createRawBuffer(updatedRegion.copy(), this.settings);
            this.target.write(updatedRegion.copy(), buf, new Point2(updatedRegion.getX(), updatedRegion.getY()), new Point2(updatedRegion.getRight(), updatedRegion.getBottom()));
        }
    }

    /**
     * Gathers the pixels that fall inside bounds from any number of region writes. The target
     * array is allocated only on the first partial write, sized to the width times the height of
     * bounds.
     */
    private static class PixelCollector implements PixelWriter {
        private int[] pixels;
        private Rectangle2 bounds = new Rectangle2();

        public PixelCollector(Rectangle2 rect) {
            rect.CloneTo(this.bounds);
        }

        public int[] getPixels() {
            return this.pixels;
        }

        @Override
        public void write(Rectangle2 updateRegion, int[] pixels, Point2 start, Point2 end) {
            // A region equal to bounds keeps the writer's array by reference rather than copying
            // it, so any later partial write for these bounds lands in that same array.
            if (updateRegion.equals(this.bounds)) {
                this.pixels = pixels;
            } else {
                Rectangle2 src = Rectangle2.intersect(this.bounds, updateRegion);
                if (src.getWidth() > 0 && src.getHeight() > 0) {
                    if (this.pixels == null) {
                        try {
                            int volume = (int) ((long) this.bounds.getWidth() * this.bounds.getHeight());
                            this.pixels = new int[volume];
                        } catch (OutOfMemoryError ex) {
                            throw new ImageException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        } catch (OverflowException ex) {
                            throw new ImageException2("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    int partWidth;
                    // When the region spans exactly the width of bounds, rows are contiguous in
                    // both arrays and one copy suffices. A negative destIndex means the region
                    // starts above bounds, so it becomes a source skip instead. For example, with
                    // bounds y=5, width 10 and region y=3, destIndex is -20, so 20 source pixels
                    // are skipped and the copy starts at 0.
                    if (updateRegion.getX() == this.bounds.getX() && updateRegion.getRight() == this.bounds.getRight()) {
                        partWidth = 0;
                        int destIndex = (updateRegion.getY() - this.bounds.getY()) * this.bounds.getWidth();
                        if (destIndex < 0) {
                            partWidth = destIndex * -1;
                            destIndex = 0;
                        }

                        System.arraycopy(pixels, partWidth, this.pixels, destIndex, src.getWidth() * src.getHeight());
                    } else {
                        // Otherwise the overlap is copied row by row. partWidth is the source
                        // offset of the first overlapping pixel (rows above bounds times region
                        // width, plus columns left of bounds), destIndex is the target row and
                        // copyPixels the target column. For example, bounds (10,10,5,5) and region
                        // (8,12,4,4) give destIndex 2, partWidth 2 and copyPixels 0, so 3 rows of
                        // 2 pixels are copied from source index 2+i*4 to target (2+i)*5.
                        partWidth = 0;
                        int destIndex = updateRegion.getY() - this.bounds.getY();
                        if (destIndex < 0) {
                            partWidth = (this.bounds.getY() - updateRegion.getY()) * updateRegion.getWidth();
                            destIndex = 0;
                        }

                        int copyPixels = updateRegion.getX() - this.bounds.getX();
                        if (copyPixels < 0) {
                            partWidth += copyPixels * -1;
                            copyPixels = 0;
                        }

                        int lines = src.getHeight();
                        int partPixels = src.getWidth();
                        int bigWidth = updateRegion.getWidth();
                        int bigStride = this.bounds.getWidth();

                        // copy the overlapping part row by row
                        for (int i = 0; i < lines; ++i) {
                            int sourceIndex = partWidth + i * bigWidth;
                            int targetIndex = destIndex++ * bigStride + copyPixels;
                            System.arraycopy(pixels, sourceIndex, this.pixels, targetIndex, partPixels);
                        }
                    }

                }
            }
        }
    }

    /**
     * The rectangle and points are passed as copies, but the pixel array goes to the processor as
     * is.
     */
    private static class ProcessorWriter implements PixelWriter {
        private final PixelProcessor processor;

        public ProcessorWriter(PixelProcessor processor) {
            this.processor = processor;
        }

        @Override
        public void write(Rectangle2 updateRegion, int[] pixels, Point2 start, Point2 end) {
            this.processor.process(updateRegion.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * Arguments are checked before forwarding, so a malformed write throws before it reaches the
     * wrapped writer.
     */
    private static class ValidatingWriter implements PixelWriter {
        private final PixelWriter writer;
        private final ImageBase owner;

        public ValidatingWriter(ImageBase owner, PixelWriter writer) {
            this.writer = writer;
            this.owner = owner;
        }

        @Override
        public void write(Rectangle2 updateRegion, int[] pixels, Point2 start, Point2 end) {
            ImageBase.checkPixelArgs(updateRegion.copy(), pixels, start.copy(), end.copy());
            this.writer.write(updateRegion.copy(), pixels, start.copy(), end.copy());
        }
    }

    /**
     * Each raw write is validated against the settings before forwarding. The overload that takes
     * load options throws NotImplementedException.
     */
    private static class SourceFilter implements ByteRasterSink {
        private final ByteRasterSink target;
        private final ImageBase owner;
        private final ColorTransform settings;

        public SourceFilter(ImageBase owner, ColorTransform settings, ByteRasterSink target) {
            this.target = target;
            this.owner = owner;
            this.settings = settings;
        }

        @Override
        public void write(Rectangle2 updatedRegion, byte[] rawData, Point2 start, Point2 end) {
            ImageBase.checkRawArgs(updatedRegion.copy(), rawData, start.copy(), end.copy(), this.settings);
            this.target.write(updatedRegion.copy(), rawData, start.copy(), end.copy());
        }

        @Override
        public void write(Rectangle2 rect, byte[] data, Point2 start, Point2 end, ImageLoadOptions options) {
            throw new NotImplementedException();
        }
    }

    /**
     * The cache is captured at construction, so a setCache call made while a read is in progress
     * does not redirect this adapter.
     */
    private static class WriterAdapter implements FrameWriter {
        private final CacheImage2 cache;
        private final PixelWriter writer;

        public WriterAdapter(CacheImage2 cache, PixelWriter writer) {
            this.cache = cache;
            this.writer = writer;
        }

        @Override
        public void writeArea(Rectangle2 updatedRegion) {
            this.cache.readPixels(updatedRegion.copy(), this.writer);
        }
    }
}
