/*
 * Keeps an image's pixels in a CachedRaster set as its delegate, and rebuilds that cache for
 * whole-image edits: right-angle rotations and flips, rotation by any angle, cropping and
 * dithering. Rotations and flips take two passes. First, loadPixels feeds the current pixels into
 * a PixelBuffer subclass that writes each pixel to its new position. Then renderRegion copies that
 * buffer into a fresh CachedRaster through RegionCopier and installs it with setCache. Each
 * PixelBuffer keeps its pixels in an int array, a byte array or a stream, chosen from a static
 * cache mode that every instance shares, and it falls back to a stream when an array cannot be
 * allocated. Crop, dither and writePixels build their new cache first, dispose it if building
 * fails, and only then call setCache, which swaps the delegate, calls resetCache with the new size
 * and then onCacheChanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.imaging.internal.dithering.Ditherer;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.imaging.pixels2.CachedRaster;
import com.belvovio.editor.internal.c.a.i.internal.processing.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.processing.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.processing.RectangleHandler;
import com.belvovio.editor.internal.c.a.i.internal.processing.RegionSink;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Provides raster-specific image functionality abstractions.
 *
 * @see CacheMode
 */
public abstract class RasterImage2 extends RasterImage3 {
    /**
     * Shared by every image rather than held per instance. The default of 0 equals
     * CacheMode.REGULAR_MODE, so int arrays are tried first until the mode is changed.
     */
    private static int cacheMode;
    /**
     * The default of 0 turns the limit off. RegionCopier.handle reads it for each rectangle it
     * copies and throws OutOfMemoryException when a rectangle is larger.
     */
    private static int maxPixels;

    protected RasterImage2() {
    }

    protected RasterImage2(ColorMap2 colorMap) {
        super(colorMap);
    }

    /**
     * Gets the cache mode.
     * 
     * @return int
     */
    public static int getCacheMode() {
        return cacheMode;
    }

    /**
     * Sets the cache mode.
     * 
     * @param value
     *            int
     */
    public static void setCacheMode(int value) {
        // The value is not validated. PixelBuffer tests only for REGULAR_MODE and BYTE_ARRAY_MODE,
        // so any other value, STREAM_MODE included, makes new buffers use a stream. The mode is
        // read when each buffer is constructed, so a change affects only buffers created
        // afterwards.
        cacheMode = value;
    }

    /**
     * Gets the maximum number of pixels a single copied region may have; zero or less means no limit.
     * 
     * @return int
     */
    public static int getMaxPixels() {
        return maxPixels;
    }

    /**
     * Sets the maximum number of pixels a single copied region may have; zero or less means no limit.
     * 
     * @param value
     *            int
     */
    public static void setMaxPixels(int value) {
        // Because the field is static, a new limit applies to every image from the next rectangle
        // that RegionCopier copies.
        maxPixels = value;
    }

    /**
     * The image counts as cached only when its delegate is a CachedRaster. Any other delegate is
     * read through loadPixels whenever writePixels or an edit needs the pixels.
     */
    @Override
    public final boolean isCached() {
        return TypeHelper.isInstanceOf(getDelegate(), CachedRaster.class);
    }

    /**
     * Passing an empty rectangle with null pixels makes writePixels load every current pixel into
     * a new cache when none exists, because a null pixels array always forces the full load. When
     * the image is already cached, null pixels make writePixels do nothing, so repeated calls are
     * cheap.
     */
    @Override
    public final void cacheData() {
        writePixels(IntRectangle.getEmpty().copy(), null);
    }

    @Override
    public final void applyPixelOperation(int index, int alpha, int pixelColor) {
        PixelOperationHelper.apply(this, index, alpha, pixelColor);
    }

    /**
     * Codes come in pairs that share one transform: 1/15, 2/12, 3/13, 4/10, 5/11, 6/8 and 7/9. The
     * finally block disposes the staging buffer on success and on failure. Only the new cache
     * built by renderRegion outlives the call.
     */
    @Override
    public final void rotateFlip(int rotateFlipType) {
        // Codes 0 and 14 leave the image unchanged, so no buffer is allocated and the cache is not
        // replaced.
        if (rotateFlipType == 14
                || rotateFlipType == 0) {
            return;
        }

        PixelBuffer rotated = null;
        try {
            // Transforms that turn rows into columns get height and width swapped, so the buffer
            // already has the output's shape. For example, a 300x200 image under code 1 gets a
            // 200x300 Rotate90Transform.
            switch (rotateFlipType) {
                case 1:
                case 15:
                    rotated = new Rotate90Transform(getHeight(), getWidth());
                    break;
                case 2:
                case 12:
                    rotated = new Rotate180Transform(getWidth(), getHeight());
                    break;
                case 3:
                case 13:
                    rotated = new Rotate270Transform(getHeight(), getWidth());
                    break;
                case 4:
                case 10:
                    rotated = new FlipHorizontalTransform(getWidth(), getHeight());
                    break;
                case 5:
                case 11:
                    rotated = new Rotate90FlipTransform(getHeight(), getWidth());
                    break;
                case 6:
                case 8:
                    rotated = new FlipVerticalTransform(getWidth(), getHeight());
                    break;
                case 7:
                case 9:
                    rotated = new Rotate270FlipTransform(getHeight(), getWidth());
                    break;
                // An unsupported code throws before any buffer exists, so rotated is still null
                // and the finally block has nothing to dispose.
                default:
                    throw new CacheReadException("Unsupported rotate flip operation.");
            }
            // loadPixels pushes the current pixels into the buffer's handlePixels, which writes
            // each one at its transformed index. renderRegion then sizes the new cache from the
            // buffer, not from the old image, which is how a right-angle rotation swaps width and
            // height.
            loadPixels(getBounds().copy(), rotated);
            renderRegion(rotated.getWidth(), rotated.getHeight(), rotated);
        }
        finally {
            if (rotated != null) {
                rotated.dispose();
            }
        }
    }

    /**
     * normalizeAngle brings any angle into the range 0 up to but not including 360 before anything
     * is allocated. For example, -90 becomes 270 and 725 becomes 5.
     */
    @Override
    public void rotate(float angle, boolean expand, int fillColor) {
        checkNotDisposed();
        PixelBuffer rotatedBuffer = null;
        try {
            float normalizedAngle = ArbitraryRotateTransform.normalizeAngle(angle);
            // After normalizing, the angle is zero or positive, and Float.MIN_VALUE is the
            // smallest positive float, so this returns only when the angle is exactly 0. That
            // happens for inputs such as 360 or -720, and the cache is then left untouched.
            if (normalizedAngle < Float.MIN_VALUE) {
                return;
            }

            // With expand set, the buffer takes the bounding size of the rotated image from
            // rotateOffset. Without it, the buffer keeps the original size: parts rotated past the
            // edges are lost, and uncovered corners receive fillColor.
            rotatedBuffer = ArbitraryRotateTransform.createRotated(getWidth(), getHeight(), normalizedAngle, expand, fillColor);

            // This is the same two-pass sequence as rotateFlip: fill the buffer from the current
            // pixels, then copy it into a new cache of the buffer's size.
            loadPixels(getBounds().copy(), rotatedBuffer);
            renderRegion(rotatedBuffer.getWidth(), rotatedBuffer.getHeight(), rotatedBuffer);
        }
        finally {
            if (rotatedBuffer != null) {
                rotatedBuffer.dispose();
            }
        }
    }

    @Override
    public void crop(IntRectangle rectangle) {
        checkNotDisposed();

        // The rectangle must be non-empty and have a non-negative position and size, and then must
        // lie wholly inside getBounds. Both checks throw ArgumentException before any cache is
        // allocated, so a bad rectangle leaves the image untouched.
        if (rectangle.isEmpty()
                || rectangle.getLeft() < 0
                || rectangle.getTop() < 0
                || rectangle.getWidth() < 0
                || rectangle.getHeight() < 0) {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }

        if (!getBounds().contains(rectangle.copy())) {
            throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
        }

        CachedRaster newCache = null;
        try {
            // The new cache has the rectangle's size, and the read pixels are saved at the origin.
            // For example, cropping (10, 20, 50, 40) gives a 50x40 image whose pixel (0, 0) was
            // the old pixel (10, 20).
            newCache = new CachedRaster(rectangle.getWidth(), rectangle.getHeight());

            int[] newPixels = readRegion(rectangle.copy());
            newCache.savePixels(new IntRectangle(Point2.getEmpty().copy(), rectangle.getSize().copy()), newPixels);
        }
        catch (RuntimeException ex) {
            if (newCache != null) {
                newCache.dispose();
            }

            throw new CacheReadException("Can't clone cache image.", ex);
        }

        // The delegate is replaced only after the new cache is complete.
        setCache(newCache);
    }

    @Override
    public void dither(int ditheringThreshold, int ditheringType, ColorMap2 colorMap) {
        checkNotDisposed();

        CachedRaster newCache = null;
        try {
            // The new cache has the same size as the image. The Ditherer receives a Pen2 over that
            // cache together with the dithering settings, and loadPixels then feeds it the image's
            // current pixels.
            newCache = new CachedRaster(getWidth(), getHeight());
            Pen2 pen = new Pen2(newCache);
            Ditherer ditherer =
                    Ditherer.create(ditheringThreshold, ditheringType, colorMap, getWidth(), getHeight(), getBounds()
                            .copy(), pen);
            loadPixels(getBounds().copy(), ditherer);
        }
        catch (RuntimeException ex) {
            if (newCache != null) {
                newCache.dispose();
            }

            throw new CacheReadException("Can't perform dithering.", ex);
        }

        setCache(newCache);
    }

    /**
     * The returned RegionWriter collects pixels into its own CachedRaster of the given size. That
     * raster becomes this image's cache only when commit is called, and disposing the writer
     * without committing releases it.
     */
    RegionSink newRegion(int width, int height) {
        return new RegionWriter(this, width, height);
    }

    /**
     * Called by setCache with the new cache's width and height after the delegate has already been
     * switched. It is not called when the cache is null.
     */
    protected abstract void resetCache(int width, int height);

    /**
     * An empty hook that setCache calls last, after setDelegate and resetCache. It is called even
     * when the new cache is null.
     */
    protected void onCacheChanged() {
    }

    /**
     * There are three cases. Without a cache, a new cache is built, filled and installed. With a
     * cache and non-null pixels, the pixels are saved into it directly. With a cache and null
     * pixels, nothing happens.
     */
    @Override
    protected final void writePixels(IntRectangle rectangle, int[] pixels) {
        if (!TypeHelper.isInstanceOf(getDelegate(),
                CachedRaster.class)) {
            CachedRaster newCache = null;
            try {
                newCache = new CachedRaster(getWidth(), getHeight());
                // The new cache takes the image's current palette before any pixels go in, so it
                // matches the image it replaces.
                newCache.setPalette(getPalette());

                // A partial write, or a call with no pixels, must keep the pixels it does not
                // cover, so every current pixel is loaded first and the new block is laid on top.
                // For example, writing a 10x10 block into a 100x100 image loads 10000 pixels and
                // then overwrites 100 of them.
                if (!IntRectangle.areEqual(rectangle, getBounds()) || pixels == null) {
                    Pen2 pen = new Pen2(newCache);
                    loadPixelsInto(getBounds().copy(), pen);

                    if (pixels != null) {
                        newCache.savePixels(rectangle.copy(), pixels);
                    }
                }
                else {
                    // The rectangle covers the whole image and pixels are supplied, so reading the
                    // old pixels would be wasted work and the new ones are saved directly.
                    newCache.savePixels(rectangle.copy(), pixels);
                }
            }
            catch (RuntimeException ex) {
                if (newCache != null) {
                    newCache.dispose();
                }

                throw ex;
            }

            setCache(newCache);
        }
        else if (pixels != null) {
            TypeHelper.castTo(getDelegate(),
                    CachedRaster.class).savePixels(rectangle.copy(), pixels);
        }
    }

    @Override
    protected void onPaletteChanged(ColorMap2 colorMap, ColorMap2 colorMap1) {
        // The cache's palette is set to colorMap1 before super.onPaletteChanged runs, and only
        // when the delegate is a CachedRaster. Other delegates are left alone.
        if (TypeHelper.isInstanceOf(getDelegate(), CachedRaster.class)) {
            TypeHelper.castTo(getDelegate(), CachedRaster.class).setPalette(colorMap1);
        }

        super.onPaletteChanged(colorMap, colorMap1);
    }

    /**
     * The order matters: the delegate is switched first, so resetCache and onCacheChanged both see
     * the new cache.
     */
    protected void setCache(CachedRaster cache) {
        setDelegate(cache);
        // A null cache clears the delegate and skips resetCache, because there is no size to pass.
        // onCacheChanged is still called.
        if (cache != null) {
            resetCache(cache.getWidth(), cache.getHeight());
        }

        onCacheChanged();
    }

    private void renderRegion(int width, int height, PixelBuffer pixelBuffer) {
        // The cache is created before the try block, so a failure in its constructor leaves
        // nothing to dispose.
        CachedRaster rotatedCache = new CachedRaster(width, height);
        try {
            rotatedCache.setPalette(getPalette());

            RegionCopier copier = new RegionCopier(pixelBuffer, rotatedCache);
            // RegionCopier.handle accepts any sub-rectangle of the target, so the full area may be
            // passed to it whole or in pieces.
            RectangleTiler.processFullArea(new IntRectangle(0, 0, width, height), copier);
        }
        catch (RuntimeException ex) {
            // On failure the unused cache is released and the exception is rethrown. setCache runs
            // only after the copy succeeds.
            rotatedCache.dispose();
            throw ex;
        }

        setCache(rotatedCache);
    }

    /**
     * A staging store of width times height pixels in row-major order. Exactly one of the int
     * array, the byte array and the stream is set. Subclasses write into it in handlePixels, and
     * RegionCopier reads it back, both checking the storages in the same order: int array, byte
     * array, stream.
     */
    private static abstract class PixelBuffer extends DisposableObject2 implements InputHandler {
        private final int width;
        private final int height;
        private OffsetStream pixelStream = null;
        private int[] pixels = null;
        private byte[] pixelBytes = null;

        protected PixelBuffer(int width, int height) {
            this.width = width;
            this.height = height;
            // A pixel takes one int in the array, or four bytes in the byte array or stream.
            int pixelCount = width * height;

            // Only REGULAR_MODE tries an int array. If the allocation fails, pixels stays null and
            // the code below runs.
            if (RasterImage2.getCacheMode() == CacheMode.REGULAR_MODE) {
                pixels = allocatePixels(pixelCount);
            }

            // Falls back to a byte array and then to a stream when the array could not be allocated.
            if (pixels == null) {
                // For example, a 1000x800 buffer holds 800000 pixels, which is 3200000 bytes.
                int byteSize = pixelCount * 4;
                // Only BYTE_ARRAY_MODE tries a byte array. In REGULAR_MODE, a failed int array
                // therefore goes straight to the stream.
                if (RasterImage2.getCacheMode() == CacheMode.BYTE_ARRAY_MODE) {
                    pixelBytes = allocatePixelBytes(byteSize);
                }

                if (pixelBytes == null) {
                    // The stream is allocated at the full byte size and rewound to its start. Each
                    // write in handlePixels seeks to its own offset anyway.
                    pixelStream = StreamCache.allocate((long) byteSize);
                    pixelStream.rewind();
                }
            }
        }

        public int[] getPixels() {
            return pixels;
        }

        public byte[] getPixelBytes() {
            return pixelBytes;
        }

        public OffsetStream getPixelStream() {
            return pixelStream;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * The rectangle gives the position and size of the incoming chunk in source-image
         * coordinates, and the array holds that chunk's pixels row by row. The subclasses in this
         * file do not use destinationStart or sourceStart.
         */
        @Override
        public abstract void handlePixels(IntRectangle intRectangle, int[] ints, Point2 destinationStart, Point2 sourceStart);

        @Override
        protected void releaseManagedResources() {
            if (pixelStream != null) {
                pixelStream.dispose();
            }

            super.releaseManagedResources();
        }

        /**
         * Returns null instead of failing when the heap cannot hold the array. The constructor
         * then falls back to slower storage.
         */
        private static int[] allocatePixels(int size) {
            int[] pixels = null;

            try {
                pixels = new int[size];
            }
            catch (OutOfMemoryError ex) {
                // left null so that a slower storage is used
            }

            return pixels;
        }

        private static byte[] allocatePixelBytes(int size) {
            byte[] pixelBytes = null;

            try {
                pixelBytes = new byte[size];
            }
            catch (OutOfMemoryError ex) {
                // left null so that a stream is used
            }

            return pixelBytes;
        }
    }

    /**
     * Built with height and width swapped, so getWidth here is the source height. A source pixel
     * (sx, sy) moves to column width - 1 - sy, row sx.
     */
    private static class Rotate90Transform extends PixelBuffer {
        public Rotate90Transform(int targetWidth, int targetHeight) {
            super(targetWidth, targetHeight);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        // For example, with a 3x2 source the buffer is 2 wide. Source (0, 0) gives
                        // 1 + 0 * 2 = 1, and source (2, 1) gives 0 + 2 * 2 = 4.
                        destIndex = (width - (y + regionY) - 1) + ((x + regionX)) * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (width - (y + regionY) - 1) + ((x + regionX)) * width;
                        // Each pixel goes at byte offset destIndex * 4 via BigEndianWriter, which
                        // RegionCopier reads back with BigEndianWriter.readInt. The two must stay
                        // paired.
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (width - (y + regionY) - 1) + ((x + regionX)) * width;
                        // The stream is written through ByteConverter2 and read back by
                        // RegionCopier with ByteConverter2.readInt32Raw. Each pixel needs its own
                        // seek, because consecutive source pixels land a whole row apart.
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Keeps the source size and sends (sx, sy) to (width - 1 - sx, height - 1 - sy). For example,
     * in a 3x2 image, source (0, 0) lands at 2 + 1 * 3 = 5, the last index.
     */
    private static class Rotate180Transform extends PixelBuffer {
        public Rotate180Transform(int width, int height) {
            super(width, height);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int height = getHeight();
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        // Both the column and the row are mirrored. Within a source row,
                        // consecutive pixels land at decreasing indices.
                        destIndex =
                                (width - (x + regionX) - 1) + (height - (y + regionY) - 1)
                                        * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (width - (x + regionX) - 1) + (height - (y + regionY) - 1)
                                        * width;
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (width - (x + regionX) - 1) + (height - (y + regionY) - 1)
                                        * width;
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Mirrors columns and keeps rows, so (sx, sy) goes to (width - 1 - sx, sy). For example, with
     * width 4, source (0, 2) lands at 3 + 2 * 4 = 11.
     */
    private static class FlipHorizontalTransform extends PixelBuffer {
        public FlipHorizontalTransform(int targetWidth, int targetHeight) {
            super(targetWidth, targetHeight);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            getHeight();
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (width - (x + regionX) - 1) + (y + regionY) * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (width - (x + regionX) - 1) + (y + regionY) * width;
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (width - (x + regionX) - 1) + (y + regionY) * width;
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Built with swapped dimensions, and sends (sx, sy) to column sy, row sx, so source rows
     * become buffer columns. For example, with a 3x2 source (buffer width 2), source (2, 1) lands
     * at 1 + 2 * 2 = 5.
     */
    private static class Rotate90FlipTransform extends PixelBuffer {
        public Rotate90FlipTransform(int targetWidth, int targetHeight) {
            super(targetWidth, targetHeight);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    // The destination column depends only on the source row, so it is worked out
                    // once per row. Each pixel then adds a whole buffer row per step in x.
                    destIndex = y + regionY;
                    for (int x = 0; x < regionWidth; x++) {
                        pixelBuffer[(destIndex + ((x + regionX) * width))] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    destIndex = y + regionY;
                    for (int x = 0; x < regionWidth; x++) {
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes,
                                (destIndex + ((x + regionX) * width)) * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    destIndex = y + regionY;
                    for (int x = 0; x < regionWidth; x++) {
                        getPixelStream().seek((destIndex + ((x + regionX) * width)) * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Mirrors rows and keeps columns, so (sx, sy) goes to (sx, height - 1 - sy). For example, with
     * width 4 and height 3, source (1, 0) lands at 1 + 2 * 4 = 9.
     */
    private static class FlipVerticalTransform extends PixelBuffer {
        public FlipVerticalTransform(int targetWidth, int targetHeight) {
            super(targetWidth, targetHeight);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int height = getHeight();
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (x + regionX) + (height - (y + regionY) - 1) * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (x + regionX) + (height - (y + regionY) - 1) * width;
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex = (x + regionX) + (height - (y + regionY) - 1) * width;
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Built with swapped dimensions, so getHeight here is the source width. (sx, sy) goes to
     * column sy, row height - 1 - sx. For example, with a 3x2 source the buffer is 2x3, and source
     * (0, 0) lands at 0 + 2 * 2 = 4.
     */
    private static class Rotate270Transform extends PixelBuffer {
        public Rotate270Transform(int targetWidth, int targetHeight) {
            super(targetWidth, targetHeight);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int height = getHeight();
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (y + regionY) + (height - (x + regionX) - 1) * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (y + regionY) + (height - (x + regionX) - 1) * width;
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (y + regionY) + (height - (x + regionX) - 1) * width;
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * rotateFlip passes the source height and width, so these width and height parameters are
     * already swapped. (sx, sy) goes to column width - 1 - sy, row height - 1 - sx. For example,
     * source (0, 0) of a 3x2 image lands at 1 + 2 * 2 = 5.
     */
    private static class Rotate270FlipTransform extends PixelBuffer {
        public Rotate270FlipTransform(int width, int height) {
            super(width, height);
        }

        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int height = getHeight();
            int width = getWidth();

            int regionWidth = intRectangle.getWidth();
            int regionHeight = intRectangle.getHeight();

            int pixelsIndex = 0;

            int regionY = intRectangle.getY();
            int regionX = intRectangle.getX();

            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            int destIndex;
            if (pixelBuffer != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (width - (y + regionY) - 1) + (height - (x + regionX) - 1) * width;
                        pixelBuffer[destIndex] = pixels[pixelsIndex++];
                    }
                }
            }
            else if (pixelBytes != null) {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (width - (y + regionY) - 1) + (height - (x + regionX) - 1) * width;
                        BigEndianWriter.writeInt(pixels[pixelsIndex++], pixelBytes, destIndex * 4);
                    }
                }
            }
            else {
                for (int y = 0; y < regionHeight; y++) {
                    for (int x = 0; x < regionWidth; x++) {
                        destIndex =
                                (width - (y + regionY) - 1) + (height - (x + regionX) - 1) * width;
                        getPixelStream().seek(destIndex * 4, 0);
                        getPixelStream().writeFrom(ByteConverter2.getBytesFromInt32(pixels[pixelsIndex++]), 0,
                                4);
                    }
                }
            }
        }
    }

    /**
     * Rotates by any angle with nearest-neighbour sampling. Each output pixel is traced back to
     * one source pixel, and output pixels that map outside the source take the fill colour.
     */
    private static class ArbitraryRotateTransform extends PixelBuffer {
        private final float angleRadians;
        private final int fillColor;

        private ArbitraryRotateTransform(int width, int height, double angle, int fillColor) {
            super(width, height);
            // Degrees are turned into radians once here. For example, 90 becomes about 1.5708.
            this.angleRadians = (float) (angle * Math.PI / 180.0);
            this.fillColor = fillColor;
        }

        public static ArbitraryRotateTransform createRotated(int initialWidth,
                                                             int initialHeight,
                                                             float angle,
                                                             boolean expand,
                                                             int fillColor) {
            // With expand set, the size comes from rotateOffset, which receives the angle already
            // normalized by rotate.
            if (expand) {
                Size2 newSize = rotateOffset(initialWidth, initialHeight, angle);
                return new ArbitraryRotateTransform(newSize.getWidth(), newSize.getHeight(), angle,
                        fillColor);
            }

            return new ArbitraryRotateTransform(initialWidth, initialHeight, angle, fillColor);
        }

        /**
         * The rectangle's width and height are taken as the whole source size, and its position is
         * not used. The whole output is written on each call, pixel by pixel in row-major order.
         */
        @Override
        public void handlePixels(IntRectangle intRectangle, int[] pixels, Point2 destinationStart, Point2 sourceStart) {
            int destHeight = getHeight();
            int destWidth = getWidth();

            int sourceWidth = intRectangle.getWidth();
            int sourceHeight = intRectangle.getHeight();

            // Row start indices are computed once, so a source lookup needs only an addition per
            // pixel.
            int[] rowOffsets = buildRowOffsets(intRectangle.getWidth(), intRectangle.getHeight());
            int destHalfWidth = destWidth / 2;
            int destHalfHeight = destHeight / 2;
            int sourceHalfWidth = sourceWidth / 2;
            int sourceHalfHeight = sourceHeight / 2;

            // Mapping backwards with the negated angle gives every output pixel exactly one value
            // and leaves no gaps. A forward mapping could leave some output pixels unwritten.
            double sin = MathUtils.sin(-angleRadians);
            double cos = MathUtils.cos(-angleRadians);

            int pixelsIndex = 0;
            int[] pixelBuffer = getPixels();
            byte[] pixelBytes = getPixelBytes();
            if (pixelBuffer != null) {
                for (int y = 0; y < destHeight; y++) {
                    int deltaY = y - destHalfHeight;
                    for (int x = 0; x < destWidth; x++) {
                        int deltaX = x - destHalfWidth;
                        // The offset from the output centre is rotated and added to the source
                        // centre, so output (destHalfWidth, destHalfHeight) reads source
                        // (sourceHalfWidth, sourceHalfHeight). Rounding picks the nearest source
                        // pixel.
                        int sourceX =
                                TypeHelper.castToInt(MathUtils.round(cos * deltaX - sin * deltaY
                                        + sourceHalfWidth));

                        int sourceY =
                                TypeHelper.castToInt(MathUtils.round(sin * deltaX + cos * deltaY
                                        + sourceHalfHeight));

                        // Output pixels that map outside the source, such as the corners added by
                        // expand, get fillColor.
                        if (sourceX < 0 || sourceX >= sourceWidth || sourceY < 0
                                || sourceY >= sourceHeight) {
                            pixelBuffer[pixelsIndex++] = this.fillColor;
                        }
                        else {
                            pixelBuffer[pixelsIndex++] = pixels[rowOffsets[sourceY] + sourceX];
                        }
                    }
                }
            }
            else if (pixelBytes != null) {
                // The fill colour is encoded once with the same BigEndianWriter layout that
                // RegionCopier reads back.
                byte[] fillColorRgb = BigEndianWriter.toBytes(this.fillColor);
                for (int y = 0; y < destHeight; y++) {
                    int deltaY = y - destHalfHeight;
                    for (int x = 0; x < destWidth; x++) {
                        int deltaX = x - destHalfWidth;
                        int sourceX =
                                TypeHelper.castToInt(MathUtils.round(cos * deltaX - sin * deltaY
                                        + sourceHalfWidth));

                        int sourceY =
                                TypeHelper.castToInt(MathUtils.round(sin * deltaX + cos * deltaY
                                        + sourceHalfHeight));

                        if (sourceX < 0 || sourceX >= sourceWidth || sourceY < 0
                                || sourceY >= sourceHeight) {
                            // pixelsIndex << 2 is pixelsIndex * 4, the byte offset of the current
                            // output pixel.
                            ArrayUtils.copyBytes(fillColorRgb, 0, pixelBytes,
                                    (pixelsIndex << 2), 4);
                        }
                        else {
                            BigEndianWriter.writeInt(pixels[rowOffsets[sourceY] + sourceX],
                                    pixelBytes, (pixelsIndex << 2));
                        }

                        pixelsIndex++;
                    }
                }
            }
            else {
                // The stream path encodes with ByteConverter2, matching
                // ByteConverter2.readInt32Raw in RegionCopier.
                byte[] fillColorRgb = ByteConverter2.getBytesFromInt32(this.fillColor);
                for (int y = 0; y < destHeight; y++) {
                    int deltaY = y - destHalfHeight;
                    for (int x = 0; x < destWidth; x++) {
                        int deltaX = x - destHalfWidth;
                        int sourceX =
                                TypeHelper.castToInt(MathUtils.round(cos * deltaX - sin * deltaY
                                        + sourceHalfWidth));

                        int sourceY =
                                TypeHelper.castToInt(MathUtils.round(sin * deltaX + cos * deltaY
                                        + sourceHalfHeight));

                        byte[] rgb;
                        if (sourceX < 0 || sourceX >= sourceWidth || sourceY < 0
                                || sourceY >= sourceHeight) {
                            rgb = fillColorRgb;
                        }
                        else {
                            rgb = ByteConverter2.getBytesFromInt32(pixels[rowOffsets[sourceY]
                                    + sourceX]);
                        }

                        // Output pixels are written in order, so each seek moves exactly four
                        // bytes past the previous write.
                        getPixelStream().seek(pixelsIndex << 2, 0);
                        getPixelStream().writeFrom(rgb, 0, 4);
                        pixelsIndex++;
                    }
                }
            }
        }

        /**
         * Adds or subtracts 360 until the angle lies from 0 up to but not including 360. For
         * example, -30 becomes 330, and 725 becomes 365 and then 5.
         */
        public static float normalizeAngle(float angle) {
            if (angle < 0) {
                do {
                    angle += 360;
                }
                while (angle < 0);
            }
            else {
                while (angle >= 360) {
                    angle -= 360;
                }
            }

            return angle;
        }

        /**
         * Maps an angle in that range to the range 0 to 90 with the same absolute sine and cosine,
         * which is all the bounding size depends on. For example, 135 becomes 45, 200 becomes 160
         * and then 20, and 300 becomes 60.
         */
        private static float foldAngle(float angle) {
            float foldedAngle = angle <= 180 ? angle : 360 - angle;
            if (foldedAngle > 90) {
                foldedAngle = 180 - foldedAngle;
            }

            return foldedAngle;
        }

        private static Size2 rotateOffset(int width, int height, float angle) {
            // The bounding box of a rotated w x h rectangle is (w cos + h sin) by (w sin + h cos),
            // rounded up so no part is cut off. For example, 200x100 at 30 degrees gives
            // ceil(173.2 + 50) = 224 wide and ceil(100 + 86.6) = 187 high.
            float radians = (float) (foldAngle(angle) * Math.PI / 180.0);

            int newHeight =
                    TypeHelper.castToInt(MathUtils.ceiling(
                            (width * MathUtils.sin(radians)) + (height * MathUtils.cos(radians))));

            int newWidth =
                    TypeHelper.castToInt(MathUtils.ceiling(
                            (width * MathUtils.cos(radians)) + (height * MathUtils.sin(radians))));

            return new Size2(newWidth, newHeight);
        }

        /**
         * Each entry is the index where that row starts. For example, width 5 and height 3 give 0,
         * 5 and 10.
         */
        private static int[] buildRowOffsets(int width, int height) {
            int[] rowOffsets = new int[height];
            int sum = 0;

            for (int index = 0; index < rowOffsets.length; ++index) {
                rowOffsets[index] = sum;
                sum += width;
            }

            return rowOffsets;
        }
    }

    /**
     * Copies a rectangle of the buffer into the target cache at the same coordinates. Rows are
     * indexed with the target's width, which matches the buffer's because renderRegion sizes the
     * cache from the buffer.
     */
    private static class RegionCopier implements RectangleHandler {
        private final PixelBuffer source;
        private final CachedRaster target;

        public RegionCopier(PixelBuffer sourceBuffer, CachedRaster targetCache) {
            source = sourceBuffer;
            target = targetCache;
        }

        @Override
        public void handle(IntRectangle rect) {
            // For example, with a limit of 1000, a 40x30 rectangle of 1200 pixels throws before
            // anything is copied.
            if (RasterImage2.getMaxPixels() > 0) {
                if (rect.getWidth() * rect.getHeight() > RasterImage2.getMaxPixels()) {
                    throw new OutOfMemoryException();
                }
            }

            int regionWidth = rect.getWidth();
            int regionHeight = rect.getHeight();

            int regionX = rect.getX();
            int regionY = rect.getY();

            final int targetCacheWidth = target.getWidth();
            final int targetCacheHeight = target.getHeight();
            // When the rectangle covers the whole target, the buffer's int array already has the
            // right layout and is handed over without copying.
            boolean wholeCacheRead =
                    (regionX == 0 && regionY == 0 && regionWidth == targetCacheWidth && regionHeight == targetCacheHeight);
            if (source.getPixels() != null) {
                int[] sourcePixels;
                if (wholeCacheRead) {
                    sourcePixels = source.getPixels();
                    target.savePixels(rect.copy(), sourcePixels);
                }
                else {
                    // For a sub-rectangle, row y starts at (y + regionY) * width + regionX in the
                    // buffer. For example, with target width 100 and a rectangle at (10, 20), the
                    // first row is read from index 2010.
                    sourcePixels = new int[regionWidth * regionHeight];

                    int[] cachePixels = source.getPixels();
                    int sourceRowOffset;
                    int destRowOffset;

                    for (int y = 0; y < regionHeight; y++) {
                        destRowOffset = y * regionWidth;
                        sourceRowOffset = (y + regionY) * targetCacheWidth;
                        for (int x = 0; x < regionWidth; x++) {
                            sourcePixels[x + destRowOffset] =
                                    cachePixels[x + regionX + sourceRowOffset];
                        }
                    }

                    target.savePixels(rect.copy(), sourcePixels);
                }
            }
            else if (source.getPixelBytes() != null) {
                // Same row walk as above, but each pixel is decoded from four bytes at the pixel's
                // index times four.
                int[] sourcePixels = new int[regionWidth * regionHeight];
                byte[] cacheBytes = source.getPixelBytes();

                int sourceOffset;
                int sourceRowOffset;
                int destRowOffset;

                for (int y = 0; y < regionHeight; y++) {
                    sourceRowOffset = ((y + regionY) * targetCacheWidth);
                    destRowOffset = y * regionWidth;
                    for (int x = 0; x < regionWidth; x++) {
                        sourceOffset = (x + regionX + sourceRowOffset);
                        sourcePixels[x + destRowOffset] =
                                BigEndianWriter.readInt(cacheBytes,
                                        sourceOffset * 4);
                    }
                }

                target.savePixels(rect.copy(), sourcePixels);
            }
            else {
                byte[] rgb = new byte[4];
                int[] sourcePixels = new int[regionWidth * regionHeight];
                // The whole stream is read into memory for each rectangle, and the reads below
                // seek within that copy.
                OffsetStream byteStream =
                        new OffsetStream(new MemoryStream(source.getPixelStream().readAll()));
                try {
                    int byteOffset;
                    int pixelIndex;
                    int sourceRowOffset;
                    int destRowOffset;

                    for (int y = 0; y < regionHeight; y++) {
                        sourceRowOffset = (y + regionY) * targetCacheWidth;
                        destRowOffset = y * regionWidth;
                        for (int x = 0; x < regionWidth; x++) {
                            byteOffset = (x + regionX + sourceRowOffset) * 4;
                            pixelIndex = x + destRowOffset;
                            byteStream.seek(byteOffset, 0);
                            // A short read means the stream holds fewer bytes than the buffer's
                            // size implies, and the copy stops with CacheReadException.
                            if (byteStream.readBytes(rgb) != rgb.length) {
                                throw new CacheReadException(
                                        "Cannot read color data. Unable to continue execution.");
                            }

                            sourcePixels[pixelIndex] =
                                    ByteConverter2.readInt32Raw(rgb, 0);
                        }
                    }
                }
                finally {
                    if (byteStream != null) {
                        byteStream.dispose();
                    }
                }

                target.savePixels(rect.copy(), sourcePixels);
            }
        }
    }

    /**
     * Collects pixels for a new cache, and owns that cache until commit hands it to the image.
     */
    private static class RegionWriter extends DisposableObject2 implements RegionSink {
        private final RasterImage2 owner;
        private CachedRaster region;

        public RegionWriter(RasterImage2 generic, int width, int height) {
            region = new CachedRaster(width, height);
            this.owner = generic;
        }

        @Override
        public void acceptPixels(int[] pixels,
                      IntRectangle sourceRect,
                      Point2 startposDest,
                      Point2 startposSrc) {
            // Saves the pixels at sourceRect within the new cache. The two start points are not
            // used.
            region.savePixels(sourceRect.copy(), pixels);
        }

        @Override
        public void commit() {
            // Ownership passes to the image, and clearing the field keeps dispose from releasing
            // the installed cache. Commit must come after every acceptPixels call and only once,
            // because a second commit would pass null to setCache.
            owner.setCache(region);
            region = null;
        }

        @Override
        protected void releaseManagedResources() {
            // The cache is released only when it was never committed.
            if (region != null) {
                region.dispose();
            }

            super.releaseManagedResources();
        }
    }

    /**
     * Int constants used as the cache mode values. The private constructor keeps the class from
     * being instantiated.
     */
    public static final class CacheMode extends Enum {
        /**
         * Pixels are kept in an int array.
         */
        public static final int REGULAR_MODE = 0;

        /**
         * Pixels are kept in a byte array.
         */
        public static final int BYTE_ARRAY_MODE = 1;

        /**
         * Pixels are kept in a stream.
         */
        public static final int STREAM_MODE = 2;

        static {
            // Registers a name for each constant with Enum. The numbers given here must stay equal
            // to the constants above.
            register(new SimpleEnum(CacheMode.class, Integer.class) {
                {
                    addConstant("RegularMode", 0L);
                    addConstant("ByteArrayMode", 1L);
                    addConstant("StreamMode", 2L);
                }
            });
        }

        private CacheMode() {
        }
    }
}
