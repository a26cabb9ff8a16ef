/*
 * Keeps an in-memory RasterImage2 copy of a raster image's pixels as its pixel source, and
 * performs whole-image edits by building a new copy and swapping it in. Creating the cache,
 * clipping, rotating, flipping and rotating by an arbitrary angle all end in replaceCacheImage.
 * That method installs the new source, calls the subclass's resize with its size and then calls
 * the onCacheReplaced hook. Rotations and flips first read every pixel through a PixelBuffer
 * subclass whose convert places each pixel at its transformed index; PixelDataWriter then copies
 * that buffer into the new cache. Buffers hold pixels as an int array, a byte array or a stream,
 * chosen by the shared static cacheMode and by whether allocation succeeds, and maxCachePixels
 * caps the area copied per write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImagingException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayWrapper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.PixelTarget;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;

/**
 * Subclasses supply resize and may override onCacheReplaced. The cache counts as present when
 * getPixelSource returns a RasterImage2, and the methods below check that type rather than keeping
 * a separate flag.
 */
public abstract class CachedRasterImage extends RasterImageBase {
    /**
     * Shared by every instance and read only when a PixelBuffer is constructed, so a change
     * affects later rotations and flips, not buffers already allocated. Java's default of 0 equals
     * CacheMode.REGULAR.
     */
    private static int cacheMode;
    /**
     * Upper bound on width times height for each rectangle PixelDataWriter copies; the default of
     * 0, or any negative value, turns the check off.
     */
    private static int maxCachePixels;

    protected CachedRasterImage() {
    }

    protected CachedRasterImage(PixelPalette colorModel) {
        super(colorModel);
    }

    public static int getCacheMode() {
        return com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.cacheMode;
    }

    /**
     * Accepts any int; values other than REGULAR and BYTE_ARRAY make new buffers go straight to
     * the stream form.
     */
    public static void setCacheMode(int value) {
        com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.cacheMode = value;
    }

    public static int getMaxCachePixels() {
        return com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.maxCachePixels;
    }

    /**
     * No range check here; see the field for how zero and negative values behave.
     */
    public static void setMaxCachePixels(int value) {
        com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.maxCachePixels = value;
    }

    /**
     * True once a RasterImage2 cache is the pixel source; the answer comes from the source's type,
     * not from a stored flag.
     */
    @Override
    public final boolean hasCacheImage() {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(this.getPixelSource(),
                com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2.class);
    }

    /**
     * The empty rectangle with null pixels writes nothing by itself. When no cache exists,
     * writePixelsInternal still builds one from the current pixels, so this call forces the cache
     * to exist; with a cache already present it does nothing.
     */
    @Override
    public final void flushPixels() {
        this.writePixelsInternal(Rectangle2.getEmpty().copy(), (int[]) null);
    }

    @Override
    public final void setPixels(int patternOffsetX, int patternOffsetY, int pattern) {
        com.belvovio.editor.internal.c.a.pd.internal.drawing6.PixelResampler.paintTile(this, patternOffsetX,
                patternOffsetY, pattern);
    }

    /**
     * Reads all pixels through a mapping buffer, then rebuilds the cache from that buffer. The
     * buffer is disposed in finally whether the copy succeeds or throws, and codes outside the
     * switch throw ImagingException before any buffer exists.
     */
    @Override
    public final void rotateFlip(int rotateFlipType) {
        // 0 and 14 leave the image unchanged
        if (rotateFlipType == 14
                || rotateFlipType == 0) {
            return;
        }
        PixelBuffer resultBuffer = null;
        try {
            // Each pair of codes shares one buffer class. The pairs 1/15, 3/13, 5/11 and 7/9
            // construct their buffer with height and width swapped, so those results exchange the
            // image's width and height; the other pairs keep the size.
            switch (rotateFlipType) {
                case 1:
                case 15:
                    // For a 3 by 2 image this buffer is 2 wide and 3 tall, which is the layout the
                    // index math in Rotate90 expects.
                    resultBuffer = new Rotate90(this.getHeight(), this.getWidth());
                    break;
                case 2:
                case 12:
                    resultBuffer = new Rotate180(this.getWidth(), this.getHeight());
                    break;
                case 3:
                case 13:
                    resultBuffer = new Rotate270(this.getHeight(), this.getWidth());
                    break;
                case 4:
                case 10:
                    resultBuffer = new FlipHorizontal(this.getWidth(), this.getHeight());
                    break;
                case 5:
                case 11:
                    resultBuffer = new Transpose(this.getHeight(), this.getWidth());
                    break;
                case 6:
                case 8:
                    resultBuffer = new FlipVertical(this.getWidth(), this.getHeight());
                    break;
                case 7:
                case 9:
                    resultBuffer = new Transverse(this.getHeight(), this.getWidth());
                    break;
                default:
                    throw new ImagingException("Unsupported rotate flip operation.");
            }
            // The buffer is passed where readPixels takes its IndexedRowConverter, so the buffer's
            // convert receives the pixels for the full bounds returned by getPixelFormat and
            // stores each one at its mapped position.
            this.readPixels(this.getPixelFormat().copy(), resultBuffer);
            // Uses the buffer's own size, not the image's, so swapped dimensions reach the new
            // cache and, through replaceCacheImage, resize.
            this.applyTransform(resultBuffer.getWidth(), resultBuffer.getHeight(), resultBuffer);
        } finally {
            if (resultBuffer != null) {
                resultBuffer.dispose();
            }
        }
    }

    /**
     * Rotates by an angle in degrees and fills uncovered destination pixels with backgroundArgb.
     * With resizeImage the destination grows to the rotated bounding box; otherwise it keeps the
     * current size, and source pixels that fall outside it are not sampled.
     */
    @Override
    public void applyFilter(float angle, boolean resizeImage, int backgroundArgb) {
        this.throwIfDisposed();
        PixelBuffer resultBuffer = null;
        try {
            // For example, -30 becomes 330 and 725 becomes 5.
            angle = RotateByAngle.normalizeAngle(angle);
            // Float.MIN_VALUE is the smallest positive float, so after normalizing this returns
            // only for an angle of exactly 0, which includes every whole multiple of 360.
            if (angle < Float.MIN_VALUE) {
                return;
            }
            // createRotated decides the destination size; the source size is still passed so
            // rotatePoint can derive the bounding box from it.
            resultBuffer = RotateByAngle.createRotated(this.getWidth(), this.getHeight(), angle, resizeImage,
                    backgroundArgb);
            this.readPixels(this.getPixelFormat().copy(), resultBuffer);
            this.applyTransform(resultBuffer.getWidth(), resultBuffer.getHeight(), resultBuffer);
        } finally {
            if (resultBuffer != null) {
                resultBuffer.dispose();
            }
        }
    }

    /**
     * Replaces the cache with a copy of the given rectangle, so the image becomes that rectangle's
     * size and the rectangle's top-left pixel moves to the origin.
     */
    @Override
    public void clipTo(Rectangle2 rectangle) {
        this.throwIfDisposed();
        // Rejects empty rectangles and negative coordinates or sizes before the bounds test runs.
        if (rectangle.isEmpty() || rectangle.getLeft() < 0 || rectangle.getTop() < 0 || rectangle.getWidth() < 0
                || rectangle.getHeight() < 0) {
            throw new ArgumentException2("Rectangle incorrect.", "rectangle");
        }

        // getPixelFormat supplies the image's bounds rectangle here, as it does elsewhere in this
        // class.
        if (!this.getPixelFormat().containsRect(rectangle.copy())) {
            throw new ArgumentException2("Rectangle must be contained in the image bounds.", "rectangle");
        }

        com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 clippedImage = null;
        try {
            clippedImage = new com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2(rectangle.getWidth(), rectangle.getHeight());
            int[] pixels = this.getPixels(rectangle.copy());
            // The copy is written at the origin with the rectangle's size, so for a rectangle at
            // (10, 20) of size 30 by 40, the source pixel (10, 20) lands at (0, 0) of the new
            // image.
            clippedImage.writePixels(
                    new Rectangle2(Point2.getEmpty().copy(), rectangle.getSize().copy()),
                    pixels);
        } catch (RuntimeException e) {
            // Any runtime failure while building the copy disposes the partial image and is
            // rethrown wrapped in ImagingException, leaving the current cache untouched.
            if (clippedImage != null) {
                clippedImage.dispose();
            }
            throw new ImagingException("Can't clone cache image.", e);
        }

        // Reached only after the copy succeeded; replaceCacheImage then calls resize with the
        // rectangle's width and height.
        this.replaceCacheImage(clippedImage);
    }

    /**
     * Returns a sink that collects written pixels into a fresh RasterImage2 of the given size and
     * installs it as the cache when finish is called.
     */
    PixelTarget createTarget(int width, int height) {
        return new CacheImageSink(this, width, height);
    }

    /**
     * Called by replaceCacheImage with the new cache's width and height whenever a non-null cache
     * is installed.
     */
    protected abstract void resize(int width, int height);

    /**
     * Hook that runs after every replaceCacheImage call, including one with a null image; empty by
     * default.
     */
    protected void onCacheReplaced() {
    }

    /**
     * Writes pixels into the cache, creating the cache first if the pixel source is not yet a
     * RasterImage2. A null pixel array writes nothing, which flushPixels relies on to materialize
     * the cache without changing any pixel.
     */
    @Override
    protected final void writePixelsInternal(Rectangle2 rectangle, int[] pixels) {
        if (!com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(this.getPixelSource(),
                com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2.class)) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 clippedImage = null;
            try {
                clippedImage = new com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2(this.getWidth(), this.getHeight());
                // The new cache takes the current color model, and onColorModelChanging keeps it
                // in step from then on.
                clippedImage.setColorModel(this.getColorModel2());

                // When the write covers the whole image with real data, every existing pixel would
                // be overwritten anyway, so reading them is skipped.
                if (Rectangle2.areEqual(rectangle, this.getPixelFormat()) && pixels != null) {
                    clippedImage.writePixels(rectangle.copy(), pixels);
                } else {
                    // Otherwise every current pixel is copied into the new image through
                    // readPixelsInternal, and only then is the requested rectangle laid over it.
                    CacheImageWriter target = new CacheImageWriter(clippedImage);
                    this.readPixelsInternal(this.getPixelFormat().copy(), target);
                    if (pixels != null) {
                        clippedImage.writePixels(rectangle.copy(), pixels);
                    }
                }
            } catch (RuntimeException e) {
                // A failure disposes the half-built image and rethrows the same exception, so the
                // previous pixel source stays in place.
                if (clippedImage != null) {
                    clippedImage.dispose();
                }
                throw e;
            }

            // Reached only when the new image is complete; this swaps the source and calls resize
            // with the image's own width and height.
            this.replaceCacheImage(clippedImage);
        } else if (pixels != null) {
            // The cache already exists, so the pixels go straight into it without a replace or a
            // resize call.
            com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 clippedImage = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .castTo(this.getPixelSource(), com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2.class);
            clippedImage.writePixels(rectangle.copy(), pixels);
        }
    }

    /**
     * Keeps the cache's color model in step with the image before the base class handles the
     * change; without a cache, only the base class runs.
     */
    @Override
    protected void onColorModelChanging(PixelPalette colorModel, PixelPalette newValue) {
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(this.getPixelSource(),
                com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2.class)) {
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(this.getPixelSource(),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2.class).setColorModel(newValue);
        }

        super.onColorModelChanging(colorModel, newValue);
    }

    /**
     * Installs a new pixel source, runs resize for a non-null image, then calls onCacheReplaced.
     * For null, resize is skipped but the hook is still called.
     */
    protected void replaceCacheImage(com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 image) {
        this.setPixelSource((PixelSource) image);
        if (image != null) {
            this.resize(image.getWidth(), image.getHeight());
        }

        this.onCacheReplaced();
    }

    /**
     * Builds a width by height cache with the current color model and fills it from the transform
     * buffer through PixelDataWriter over the full rectangle at (0, 0).
     */
    private void applyTransform(int width, int height, PixelBuffer transform) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 clippedImage = new com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2(width,
                height);
        try {
            clippedImage.setColorModel(this.getColorModel2());
            PixelDataWriter sink = new PixelDataWriter(transform, clippedImage);
            // AreaProcessor.processPartial gets the whole area and the sink. The sink's write
            // copies each rectangle it is given from the buffer into the new image, and it throws
            // OutOfMemoryException2 when maxCachePixels is exceeded.
            AreaProcessor.processPartial(new Rectangle2(0, 0, width, height), sink);
        } catch (RuntimeException e) {
            clippedImage.dispose();
            throw e;
        }

        this.replaceCacheImage(clippedImage);
    }

    /**
     * Destination pixel store for one transform. At most one of pixels or bytes is set, and stream
     * is created only when both are null; each convert implementation checks them in that order.
     */
    private static abstract class PixelBuffer extends DisposableBase
            implements IndexedRowConverter {
        private SubStream stream = null;
        private int[] pixels = null;
        private byte[] bytes = null;
        private final int width;
        private final int height;

        /**
         * Sizes the store for width times height pixels. The int array holds one int per pixel,
         * while the byte array and the stream hold four bytes per pixel.
         */
        protected PixelBuffer(int width, int height) {
            this.width = width;
            this.height = height;
            // The count is an int product; it is multiplied by 4 for the byte forms and widened to
            // long only when the stream is created.
            int len = width * height;

            // try an int array first
            if (com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.cacheMode == CacheMode.REGULAR) {
                this.pixels = allocateInts(len);
            }

            // The byte array is tried only in BYTE_ARRAY mode, so a failed allocation in REGULAR
            // mode goes straight to the stream, as do STREAM and any unregistered mode value.
            if (this.pixels == null) {
                // fall back to a byte array, then to a stream
                len *= 4;

                if (com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.cacheMode == CacheMode.BYTE_ARRAY) {
                    this.bytes = allocateBytes(len);
                }

                if (this.bytes == null) {
                    // Created with the four-bytes-per-pixel length; the convert implementations
                    // seek to an absolute pixel offset before each write.
                    this.stream = PixelStreamFactory.createStream((long) len);
                    this.stream.rewind();
                }
            }
        }

        public int[] getPixels() {
            return this.pixels;
        }

        public byte[] getBytes() {
            return this.bytes;
        }

        public SubStream getStream() {
            return this.stream;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        @Override
        public abstract void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout);

        @Override
        protected void releaseManaged() {
            if (this.stream != null) {
                this.stream.dispose();
            }

            super.releaseManaged();
        }

        /**
         * Returns null instead of throwing when the JVM cannot allocate the array, which lets the
         * constructor fall back to another form. A negative count still throws
         * NegativeArraySizeException, which is not caught here.
         */
        private static int[] allocateInts(int count) {
            int[] ret = null;
            try {
                ret = new int[count];
            } catch (OutOfMemoryError ignored) {
            }

            return ret;
        }

        /**
         * Same null-on-OutOfMemoryError rule as allocateInts, applied to the byte form.
         */
        private static byte[] allocateBytes(int count) {
            byte[] ret = null;
            try {
                ret = new byte[count];
            } catch (OutOfMemoryError ignored) {
            }

            return ret;
        }
    }

    /**
     * Built as height by width of the source. A source pixel at column sx, row sy goes to column
     * destWidth - 1 - sy, row sx: for a 3 by 2 source the destination is 2 wide, pixel (0, 0)
     * lands at index 1 and pixel (2, 1) at index 4.
     */
    private static class Rotate90 extends PixelBuffer {
        public Rotate90(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(destWidth - (y + dy) - 1) + (x + dx) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((destWidth - (y + dy) - 1) + (x + dx) * destWidth));
                    }
                }
            } else {
                // Stream form: each pixel seeks to the same four-times offset with origin 0, then
                // writes the four bytes from BitConverter2.getBytes2, one seek per pixel.
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(4 * ((destWidth - (y + dy) - 1) + (x + dx) * destWidth),
                                0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Same size as the source; column sx, row sy goes to column destWidth - 1 - sx, row destHeight
     * - 1 - sy. In a 3 by 2 image, pixel (0, 0) goes to index 5 and pixel (2, 0) to index 3.
     */
    private static class Rotate180 extends PixelBuffer {
        public Rotate180(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destHeight = this.getHeight();
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(destWidth - (x + dx) - 1) + (destHeight - (y + dy) - 1) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((destWidth - (x + dx) - 1) + (destHeight - (y + dy) - 1) * destWidth));
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(
                                4 * ((destWidth - (x + dx) - 1) + (destHeight - (y + dy) - 1) * destWidth),
                                0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Built as height by width; column sx, row sy goes to column sy, row destHeight - 1 - sx. For
     * a 3 by 2 source the destination is 2 wide and 3 tall, so pixel (0, 0) lands at index 4 and
     * pixel (2, 1) at index 1.
     */
    private static class Rotate270 extends PixelBuffer {
        public Rotate270(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destHeight = this.getHeight();
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(y + dy) + (destHeight - (x + dx) - 1) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((y + dy) + (destHeight - (x + dx) - 1) * destWidth));
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(
                                4 * ((y + dy) + (destHeight - (x + dx) - 1) * destWidth),
                                0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Same size as the source; only the column mirrors, to destWidth - 1 - sx, and the row is
     * kept. In a 4-wide image, column 0 goes to 3 and column 1 to 2.
     */
    private static class FlipHorizontal extends PixelBuffer {
        public FlipHorizontal(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            this.getHeight();
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(destWidth - (x + dx) - 1) + (y + dy) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((destWidth - (x + dx) - 1) + (y + dy) * destWidth));
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(4 * ((destWidth - (x + dx) - 1) + (y + dy) * destWidth),
                                0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Same size as the source; the column is kept and the row becomes destHeight - 1 - sy, so in a
     * 3-row image row 0 swaps with row 2 and row 1 stays in place.
     */
    private static class FlipVertical extends PixelBuffer {
        public FlipVertical(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destHeight = this.getHeight();
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int dstPos = (x + dx) + (destHeight - (y + dy) - 1) * destWidth;
                        pix[dstPos] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int dstPos = (x + dx) + (destHeight - (y + dy) - 1) * destWidth;
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * dstPos);
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int dstPos = (x + dx) + (destHeight - (y + dy) - 1) * destWidth;
                        this.getStream().seek(4 * dstPos, 0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Built as height by width; column sx, row sy goes to column sy, row sx. For a 3 by 2 source
     * the destination is 2 wide, so pixel (2, 1) lands at index 1 + 2 * 2 = 5.
     */
    private static class Transpose extends PixelBuffer {
        public Transpose(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(y + dy) + (x + dx) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((y + dy) + (x + dx) * destWidth));
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(4 * ((y + dy) + (x + dx) * destWidth), 0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Built as height by width; column sx, row sy goes to column destWidth - 1 - sy, row
     * destHeight - 1 - sx. For a 3 by 2 source, pixel (0, 0) lands at index 1 + 2 * 2 = 5 and
     * pixel (2, 1) at index 0.
     */
    private static class Transverse extends PixelBuffer {
        public Transverse(int width, int height) {
            super(width, height);
        }

        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destHeight = this.getHeight();
            int destWidth = this.getWidth();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;
            int dy = area.getTopEdge();
            int dx = area.getLeftEdge();

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();
            if (pix != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pix[(destWidth - (y + dy) - 1) + (destHeight - (x + dx) - 1) * destWidth] = pixels[k++];
                    }
                }
            } else if (bytes != null) {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter.writeInt(pixels[k++], bytes,
                                4 * ((destWidth - (y + dy) - 1) + (destHeight - (x + dx) - 1) * destWidth));
                    }
                }
            } else {
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        this.getStream().seek(
                                4 * ((destWidth - (y + dy) - 1) + (destHeight - (x + dx) - 1) * destWidth),
                                0);
                        this.getStream()
                                .write(com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2
                                        .getBytes2(pixels[k++]), 0, 4);
                    }
                }
            }
        }
    }

    /**
     * Destination store for an arbitrary-angle rotation. Unlike the other buffers, it fills every
     * destination pixel in a single convert call by sampling the source, and positions with no
     * source pixel get the background value.
     */
    private static class RotateByAngle extends PixelBuffer {
        private final float radians;
        private final int background;

        /**
         * The degree value is converted to radians and passed through TypeHelper.toFixedFloat
         * before it is stored.
         */
        private RotateByAngle(int width, int height, double degrees, int background) {
            super(width, height);
            this.radians = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .toFixedFloat(degrees * 3.141592653589793 / 180.0, 14);
            this.background = background;
        }

        /**
         * With resizeImage the destination takes the bounding size from rotatePoint; otherwise it
         * takes the source size.
         */
        public static RotateByAngle createRotated(int width, int height, float degrees, boolean resizeImage,
                int background) {
            if (resizeImage) {
                Size2 size = rotatePoint(width, height, degrees).copy();
                return new RotateByAngle(size.getWidth(), size.getHeight(), degrees, background);
            } else {
                return new RotateByAngle(width, height, degrees, background);
            }
        }

        /**
         * Treats area's width and height as the whole source and pixels as its full row-major
         * data, and does not read area's position. k counts destination pixels in row order, so in
         * the int form it equals y * destWidth + x.
         */
        @Override
        public void convert(Rectangle2 area, int[] pixels, Point2 offset, Point2 pixelLayout) {
            int destWidth = this.getWidth();
            int destHeight = this.getHeight();

            int w = area.getWidth();
            int h = area.getHeight();

            int k = 0;

            int[] pix = this.getPixels();
            byte[] bytes = this.getBytes();

            // Row start offsets for the source, so a source pixel at (cx, cy) is found at
            // pixels[startIndices[cy] + cx].
            int[] startIndices = createIndexTable(w, h);

            // Integer halves locate the centres; for a 10 by 7 destination the centre is (5, 3),
            // so pixel (0, 0) has x2 = -5 and y2 = -3.
            int destWidth2 = destWidth / 2;
            int destHeight2 = destHeight / 2;

            int srcWidth2 = w / 2;
            int srcHeight2 = h / 2;

            // Sine and cosine of the negated stored angle are computed once per call and reused
            // for every destination pixel.
            double cosRad = MathUtil.cos(-this.radians);
            double sinRad = MathUtil.sin(-this.radians);

            // each destination pixel is mapped back to its source pixel around the centres
            if (pix != null) {
                for (int y = 0; y < destHeight; y++) {
                    int y2 = y - destHeight2;
                    for (int x = 0; x < destWidth; x++) {
                        int x2 = x - destWidth2;

                        // cx combines sine times x2 and minus cosine times y2, and cy combines
                        // cosine times x2 and sine times y2, each offset by the source half size;
                        // both are then floored so they index whole source pixels.
                        double cx = sinRad * x2 - cosRad * y2 + srcWidth2;
                        double cy = cosRad * x2 + sinRad * y2 + srcHeight2;
                        cx = TypeHelper.toFixedInt(MathUtil.floor(cx),
                                14);
                        cy = TypeHelper.toFixedInt(MathUtil.floor(cy),
                                14);

                        // Coordinates outside 0 to w - 1 or 0 to h - 1 have no source pixel and
                        // take the background value.
                        if (cx >= 0 && cx < w && cy >= 0 && cy < h) {
                            pix[k++] = pixels[startIndices[(int) cy] + (int) cx];
                        } else {
                            pix[k++] = this.background;
                        }
                    }
                }
            } else if (bytes != null) {
                // In the byte form, k still counts destination pixels and advances after each
                // write at offset k * 4.
                k = 0;
                // The background is converted to four bytes once, then copied into each uncovered
                // slot with Array2.copy.
                byte[] backBytes = ByteWriter.toBytes(this.background);

                for (int y = 0; y < destHeight; y++) {
                    int y2 = y - destHeight2;
                    for (int x = 0; x < destWidth; x++) {
                        int x2 = x - destWidth2;

                        double cx = sinRad * x2 - cosRad * y2 + srcWidth2;
                        double cy = cosRad * x2 + sinRad * y2 + srcHeight2;
                        cx = TypeHelper.toFixedInt(MathUtil.floor(cx),
                                14);
                        cy = TypeHelper.toFixedInt(MathUtil.floor(cy),
                                14);

                        if (cx >= 0 && cx < w && cy >= 0 && cy < h) {
                            ByteWriter.writeInt(pixels[startIndices[(int) cy] + (int) cx], bytes, k * 4);
                        } else {
                            Array2
                                    .copy(ArrayWrapper.wrap(backBytes), 0, ArrayWrapper.wrap(bytes), k * 4,
                                            4);
                        }

                        k++;
                    }
                }
            } else {
                // The stream form writes every destination pixel, background included, as a seek
                // to k * 4 followed by a four-byte write.
                k = 0;
                byte[] backBytes =
                        com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2.getBytes2(this.background);

                for (int y = 0; y < destHeight; y++) {
                    int y2 = y - destHeight2;
                    for (int x = 0; x < destWidth; x++) {
                        int x2 = x - destWidth2;

                        double cx = sinRad * x2 - cosRad * y2 + srcWidth2;
                        double cy = cosRad * x2 + sinRad * y2 + srcHeight2;
                        cx = TypeHelper.toFixedInt(MathUtil.floor(cx),
                                14);
                        cy = TypeHelper.toFixedInt(MathUtil.floor(cy),
                                14);

                        byte[] cnvBytes;

                        if (cx >= 0 && cx < w && cy >= 0 && cy < h) {
                            cnvBytes = com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2.getBytes2(
                                    pixels[startIndices[(int) cy] + (int) cx]);
                        } else {
                            cnvBytes = backBytes;
                        }

                        this.getStream().seek(k * 4, 0);
                        this.getStream().write(cnvBytes, 0, 4);

                        k++;
                    }
                }
            }
        }

        /**
         * Brings an angle into the range from 0 inclusive to 360 exclusive by whole turns, one 360
         * step per loop pass; 360 itself becomes 0.
         */
        public static float normalizeAngle(float angle) {
            if (angle < 0) {
                do {
                    angle += 360;
                }
                while (angle < 0);
            } else {
                while (angle >= 360) {
                    angle -= 360;
                }
            }

            return angle;
        }

        /**
         * Maps a normalized angle into 0 to 90 degrees while keeping the same absolute sine and
         * cosine, which is all the bounding-size formula needs: 120 becomes 60, 300 becomes 60,
         * and 200 becomes 160 and then 20.
         */
        private static float foldAngle(float angle) {
            float result;

            if (angle <= 180) {
                result = angle;
            } else {
                result = 360 - angle;
            }

            if (result > 90) {
                result = 180 - result;
            }

            return result;
        }

        /**
         * Computes the rotated bounding box as width times cosine plus height times sine, and
         * width times sine plus height times cosine, each rounded. For 100 by 50 at 30 degrees
         * these are 86.6 + 25, rounded to 112, and 50 + 43.3, rounded to 93. The Size2 is
         * constructed with height2 first and width2 second.
         */
        private static Size2 rotatePoint(int width, int height, float degrees) {
            degrees = foldAngle(degrees);
            float radians = TypeHelper
                    .toFixedFloat(degrees * 3.141592653589793 / 180.0, 14);

            int width2 = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toFixedInt(MathUtil.round(
                    width * MathUtil.cos(radians) + height
                            * MathUtil.sin(radians)), 14);

            int height2 = TypeHelper.toFixedInt(MathUtil.round(
                    width * MathUtil.sin(radians) + height
                            * MathUtil.cos(radians)), 14);

            return new Size2(height2, width2);
        }

        /**
         * Returns each row's starting index in a row-major array of the given width: width 5 and
         * height 3 give 0, 5 and 10.
         */
        private static int[] createIndexTable(int width, int height) {
            int[] ret = new int[height];

            int pos = 0;

            for (int i = 0; i < ret.length; i++) {
                ret[i] = pos;
                pos += width;
            }

            return ret;
        }
    }

    /**
     * Copies rectangles of a filled PixelBuffer into the new cache image. applyTransform creates
     * the buffer and the image at the same size, so the target's width also serves as the buffer's
     * row stride.
     */
    private static class PixelDataWriter implements ScanlineSink {
        private final PixelBuffer source;
        private final com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 target;

        public PixelDataWriter(PixelBuffer source, com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 target) {
            this.source = source;
            this.target = target;
        }

        @Override
        public void write(Rectangle2 sourceArea) {
            // Rejects any rectangle whose pixel count is above a positive maxCachePixels before
            // allocating a copy; with a limit of 1000, a 40 by 30 rectangle (1200 pixels) throws
            // OutOfMemoryException2.
            if (com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage.getMaxCachePixels() > 0 &&
                    sourceArea.getWidth() * sourceArea.getHeight() > com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage
                            .getMaxCachePixels()) {
                throw new OutOfMemoryException2();
            }

            int w = sourceArea.getWidth();
            int h = sourceArea.getHeight();
            int dx = sourceArea.getLeftEdge();
            int dy = sourceArea.getTopEdge();
            int destWidth = this.target.getWidth();
            int destHeight = this.target.getHeight();

            if (this.source.getPixels() != null) {
                // A rectangle covering the whole image hands the buffer's own array to writePixels
                // without copying.
                if (dx == 0 && dy == 0 && w == destWidth && h == destHeight) {
                    this.target.writePixels(sourceArea.copy(), this.source.getPixels());
                } else {
                    // Otherwise the sub-rectangle is gathered into a packed w by h array; with a
                    // destination width of 10 and an area at (2, 1) of width 3, row 0 reads buffer
                    // indices 12 to 14.
                    int[] pixels = new int[w * h];

                    int[] buffer = this.source.getPixels();
                    for (int y = 0; y < h; y++) {
                        int row0 = y * w;
                        int row1 = (y + dy) * destWidth;
                        for (int x = 0; x < w; x++) {
                            pixels[row0 + x] = buffer[row1 + (x + dx)];
                        }
                    }

                    this.target.writePixels(sourceArea.copy(), pixels);
                }
            } else if (this.source.getBytes() != null) {
                // Byte form: each pixel is read back with ByteWriter.readInt from four times its
                // index in the full image, the same layout convert wrote.
                int k = 0;
                int sh = w * h;
                int[] pixels = new int[sh];

                byte[] buffer = this.source.getBytes();
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        pixels[k] = ByteWriter.readInt(buffer, 4 * ((y + dy) * destWidth + (x + dx)));
                        k++;
                    }
                }

                this.target.writePixels(sourceArea.copy(), pixels);
            } else {
                byte[] bytes = new byte[4];

                int k = 0;
                int sh = w * h;
                int[] pixels = new int[sh];

                // The whole stream is copied into a new array-backed stream on every call, and
                // that copy is disposed in finally.
                SubStream buffer = new SubStream(new MemoryStream2(this.source.getStream().toArray()));
                try {
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            // The shift by 2 multiplies the pixel index by four bytes.
                            int ofs = ((y + dy) * destWidth + (x + dx)) << 2;
                            buffer.seek(ofs, 0);
                            // A short read means the buffer stream ended before this pixel, which
                            // stops the copy with ImagingException.
                            if (buffer.read(bytes) == bytes.length) {
                                pixels[k] = com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitConverter2.toInt32Unsigned(bytes, 0);
                            } else {
                                throw new ImagingException("Cannot read color data. Unable to continue execution.");
                            }

                            k++;
                        }
                    }
                } finally {
                    if (buffer != null) {
                        buffer.dispose();
                    }
                }

                this.target.writePixels(sourceArea.copy(), pixels);
            }
        }
    }

    /**
     * PixelTarget that writes incoming rectangles into its own RasterImage2 and, on finish, gives
     * that image to the owner as its new cache.
     */
    private static class CacheImageSink extends DisposableBase implements PixelTarget {
        private final CachedRasterImage owner;
        private com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2 target;

        public CacheImageSink(CachedRasterImage owner, int width, int height) {
            this.target = new com.belvovio.editor.internal.c.a.pd.internal.imaging4.RasterImage2(width, height);
            this.owner = owner;
        }

        @Override
        public void write(int[] rawData, Rectangle2 area, Point2 offset, Point2 pixelLayout) {
            // Each delivered rectangle is written straight into the target image at its area.
            this.target.writePixels(area.copy(), rawData);
        }

        @Override
        public void finish() {
            // Ownership passes to the owner here; clearing the field stops releaseManaged from
            // disposing an image that is now the cache.
            this.owner.replaceCacheImage(this.target);
            this.target = null;
        }

        @Override
        protected void releaseManaged() {
            // Disposes the target only if finish was never called, so an abandoned sink does not
            // leave its image allocated.
            if (this.target != null) {
                this.target.dispose();
            }

            super.releaseManaged();
        }
    }

    /**
     * Int constants for cacheMode, registered with EnumBase under display names; PixelBuffer
     * compares cacheMode against them when choosing its store.
     */
    public static final class CacheMode extends EnumBase {
        public final static int REGULAR = 0;
        public final static int BYTE_ARRAY = 1;
        public final static int STREAM = 2;

        private CacheMode() {
        }

        static {
            // Registers each display name with its value, and the values match the int fields
            // above.
            register(new EnumRegistration(CacheMode.class, Integer.class) {{
                addValue("RegularMode", 0L);
                addValue("ByteArrayMode", 1L);
                addValue("StreamMode", 2L);
            }});
        }
    }

}
