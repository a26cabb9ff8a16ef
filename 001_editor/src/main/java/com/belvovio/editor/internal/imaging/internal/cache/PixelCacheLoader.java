/*
 * Moves 32-bit ARGB pixels between caller buffers and a CachedRaster, which holds them either in
 * an in-memory IntRasterBuffer or, when that is null, in a byte stream at 4 bytes per pixel in
 * row-major order. Reads run processRegion, then processTile for each strip, filling row segments
 * from the cache or the stream, mapping them to the palette if one is set, and handing them to an
 * ImageProcessor. Writes go through savePixels with the same cache-or-stream choice. CacheSource
 * exposes reading as a RawDataProvider, and a read failure becomes a CacheError that is thrown at
 * once when cacheEnabled is true.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

import java.util.Iterator;

public final class PixelCacheLoader
{
    /**
     * Passed to every CacheError as its throwException flag, so when true a failed read throws
     * inside the CacheError constructor instead of being returned.
     */
    private final boolean cacheEnabled;
    /**
     * Supplies the image size, the optional in-memory cache, the backing stream, the palette and
     * the memory manager used for tile buffers.
     */
    private final CachedRaster source;

    PixelCacheLoader(boolean cacheEnabled, CachedRaster source)
    {
        this.cacheEnabled = cacheEnabled;
        this.source = source;
    }

    /**
     * Each call wraps this loader in a new adapter that can only load ARGB32 pixels.
     */
    RawDataProvider createSource()
    {
        return new CacheSource(this);
    }

    public CacheError processRegion(Rectangle2 rectangle, ImageProcessor processor)
    {
        CacheError error;
        // This int product can overflow to a negative value, which the loop below treats as too
        // large, just as it treats a byte count above Integer.MAX_VALUE.
        int areaOfRegion = rectangle.getWidth() * rectangle.getHeight();
        long memoryNeeded = rectangle.getWidth() * (long)rectangle.getHeight() * 4L;
        boolean recommend = false;
        // The 4 is never used as a strip count: the first pass of the loop doubles it to 8, or to
        // the height if the height is smaller.
        int numberOfRegions = ExtendedMath.min(4, rectangle.getHeight());
        int maxRegionHeight = rectangle.getHeight();
        int regionWidth = rectangle.getWidth();
        int regionHeight = maxRegionHeight;
        // Split into horizontal strips until one strip fits into an int-indexed buffer
        while (areaOfRegion < 0 || memoryNeeded > 2147483647L) {
            recommend = true;
            // The count is capped at the height so that each strip keeps at least one row; the
            // strip height is the integer quotient of the height by the count.
            numberOfRegions = ExtendedMath.min(numberOfRegions * 2, rectangle.getHeight());
            maxRegionHeight = rectangle.getHeight() / numberOfRegions;
            regionWidth = rectangle.getWidth();
            regionHeight = maxRegionHeight;
            areaOfRegion = regionWidth * regionHeight;
            memoryNeeded = regionWidth * (long)regionHeight * 4L;
        }

        ObjectList<Rectangle2> regions = new ObjectList<Rectangle2>();
        if (recommend == true) {
            for (int nr = 0; nr < numberOfRegions; ++nr) {
                regions.addItem(new Rectangle2(rectangle.getX(), rectangle.getY() + nr * regionHeight, regionWidth, regionHeight));
            }

            // Integer division can leave rows over. For example, a height of 10 split into 8
            // strips gives strips of 1 row at offsets 0 to 7, and this adds one strip of 2 rows at
            // offset 8.
            if (maxRegionHeight * numberOfRegions < rectangle.getHeight()) {
                regions.addItem(new Rectangle2(
                        rectangle.getX(), rectangle.getY() + regionHeight * numberOfRegions, regionWidth, rectangle.getHeight() - regionHeight * numberOfRegions));
            }
        }
        else {
            // A region that fits is processed as a single tile, using a clone of the caller's
            // rectangle.
            regions.addItem(rectangle.Clone());
        }

        error = null;
        Iterator<Rectangle2> iterator = regions.iterator();
        try {
            while (iterator.hasNext()) {
                // Tiles are processed top to bottom, and the first non-null error stops the loop
                // and becomes the result.
                error = this.processTile(iterator.next(), processor);
                if (error != null) {
                    break;
                }
            }
        }
        finally {
            ((Disposable) iterator).dispose();
        }

        return error;
    }

    public void savePixels(Rectangle2 rectangle, int[] buffer)
    {
        int sourceWidth = source.getWidth();
        // The rectangle is clipped against the image and the buffer, and only the clipped area r
        // is written.
        Rectangle2 r = Image2.intersectWithPixels(rectangle, buffer, sourceWidth, source.getHeight());
        int x = r.getLeft();
        int right = r.getRight();
        int y = r.getTop();
        int w = r.getWidth();
        int h = r.getHeight();
        IntRasterBuffer cache = source.getCache();
        // A region narrower than the image is not contiguous in the image's row-major layout, so
        // it is copied one row at a time.
        if (x != 0 || right != sourceWidth) {
            if (cache != null) {
                // Despite its name, this is the target index in the cache. It starts at row y and
                // column x and moves forward by one full image row per step, while buffer rows are
                // packed w pixels apart.
                long srcOffset = y * (long)sourceWidth + x;
                for (long dstOffset = 0L; dstOffset < h; ++dstOffset) {
                    IntRasterBuffer.copyFromArray(buffer, dstOffset * w, cache, srcOffset, w);
                    srcOffset += sourceWidth;
                }
            }
            else {
                writeCachedRegion(buffer, x, y, w, h);
            }

            return;
        }

        // Here x is 0 and right equals the image width, so w equals the image width and the rows
        // are contiguous in both buffers. One copy of w*h pixels starting at y*w is enough.
        if (cache != null) {
            IntRasterBuffer.copyFromArray(buffer, 0L, cache, y * w, w * h);
        }
        else {
            // The length is passed in bytes, at 4 per pixel.
            writeCachedRows(buffer, w * h * 4, y, w);
        }
    }

    private static void applyPalette(int[] buffer, ColorPalette3 pal)
    {
        CachedPalette cachedPalette = new CachedPalette(pal);
        // Each pixel is replaced by the ARGB value of its nearest palette entry. CachedPalette is
        // built once per call to speed up the nearest-color lookups.
        for (int i = 0, length = buffer.length; i != length; i++) buffer[i] = pal.getArgb32Color(cachedPalette.getNearestColorIndex(buffer[i]));
    }

    private CacheError processTile(Rectangle2 region, ImageProcessor processor)
    {
        int area = region.getWidth() * region.getHeight();
        // The buffer for the whole tile comes from the source's memory manager and is disposed in
        // the outer finally block on every exit, including an early error return.
        IntRasterBuffer buffer = source.getMemoryManager().allocateIntRegion(region);
        try {
            Iterator<ArraySegment<Integer>> t = buffer.getRows(false).iterator();
            try {
                while (t.hasNext()) {
                    ArraySegment rowsSegment = t.next();

                    CacheError error = null;
                    int x = rowsSegment.stateCopy.getLeft();
                    int y = rowsSegment.stateCopy.getTop();
                    int h = rowsSegment.stateCopy.getHeight();
                    int w = rowsSegment.stateCopy.getWidth();
                    int[] arr = rowsSegment.getInts();
                    // This uses the same layout rule as savePixels, but in reverse: partial-width
                    // segments are read row by row, and full-width segments are read with one
                    // contiguous copy.
                    if (x != 0 || w != source.getWidth()) {
                        if (source.getCache() != null) {
                            long srcOffset = y * (long)source.getWidth() + x;
                            for (long dstOffset = 0L; dstOffset < h; ++dstOffset) {
                                IntRasterBuffer.copyToArray(source.getCache(), srcOffset, arr, dstOffset * w, w);
                                srcOffset += source.getWidth();
                            }
                        }
                        else {
                            // The one-element array acts as an output parameter that the stream
                            // readers fill when a read comes up short.
                            CacheError[] errors = { null };
                            readCachedRegion(arr, x, y, w, h, errors);
                            error = errors[0];
                        }
                    }
                    else if (source.getCache() != null) {
                        IntRasterBuffer.copyToArray(source.getCache(), (long)y * w, arr, 0L, (long)w * h);
                    }
                    else {
                        int length = w * h * 4;
                        CacheError[] errors = { null };
                        readCachedRows(arr, length, y, w, errors);
                        error = errors[0];
                    }

                    if (error != null) {
                        return error;
                    }

                    // The palette is applied after the read and before the processor runs, so the
                    // processor sees palette-mapped colors.
                    if (source.getValue() != null) {
                        applyPalette(arr, source.getValue());
                    }

                    // The last point is exclusive: for example, a segment at (0, 4) with size
                    // 100×2 passes (0, 4) and (100, 6).
                    processor.process(rowsSegment.stateCopy, arr, new Point2(x, y), new Point2(x + w, y + h));
                }
            }
            finally {
                if (TypeHelper.isInstanceOf(t, Disposable.class)) {
                    ((Disposable) t).dispose();
                }
            }

            return null;
        }
        finally {
            buffer.dispose();
        }
    }

    private void writeCachedRows(int[] buffer, int length, int y, int w)
    {
        // Pixels are written in chunks of at most 1 MiB. Both this capacity and the length are
        // multiples of 4, so every chunk holds whole pixels.
        int capacity = 1048576;
        byte[] bytes = new byte[ExtendedMath.min(capacity, length)];
        // Rows are full width, so the byte offset of row y is y*w*4, computed in long to avoid int
        // overflow.
        long position = y * (long)w * 4L;
        StreamContainer stream = source.getDataStreamContainer();
        stream.seek(position, 0);
        int byteOffset = 0;
        while (length > 0) {
            int batchSize = ExtendedMath.min(capacity, length);
            // byteOffset counts bytes already written, and dividing by 4 gives the index of the
            // first pixel in this chunk. For example, 3,000,000 bytes go out as chunks of 1048576,
            // 1048576 and 902848 bytes.
            PixelCopier.INSTANCE.copyToBytes(buffer, byteOffset / 4, bytes, 0, batchSize);
            stream.write(bytes, 0, batchSize);
            byteOffset += batchSize;
            length -= batchSize;
        }
    }

    private void writeCachedRegion(int[] buffer, int x, int y, int w, int h)
    {
        byte[] bytes = new byte[w * 4];
        StreamContainer stream = source.getDataStreamContainer();
        for (int row = 0; row < h; ++row) {
            PixelCopier.INSTANCE.copyToBytes(buffer, row * w, bytes, 0, bytes.length);
            // The stream is repositioned before every row because consecutive rows of a
            // partial-width region are one full image row apart.
            stream.seek(((y + row) * (long)source.getWidth() + x) * 4L, 0);
            stream.write(bytes, 0, bytes.length);
        }
    }

    private void readCachedRows(int[] buffer, int length, int y, int w, CacheError[] errors)
    {
        int capacity = 1048576;
        byte[] bytes = new byte[ExtendedMath.min(capacity, length)];
        long position = y * (long)w * 4L;
        StreamContainer stream = source.getDataStreamContainer();
        stream.seek(position, 0);
        int byteOffset = 0;
        while (length > 0) {
            int batchSize = ExtendedMath.min(capacity, length);
            // A short read is treated as a failure, and the remaining chunks are skipped.
            if (stream.read(bytes, 0, batchSize) != batchSize) {
                errors[0] = new CacheError("Cannot read the cached color data. Cannot continue execution.",
                        CacheError.ErrorCodes.IMAGE_EXCEPTION, cacheEnabled);
                break;
            }

            PixelCopier.INSTANCE.copyToInts(bytes, 0, buffer, byteOffset / 4, batchSize);
            byteOffset += batchSize;
            length -= batchSize;
        }
    }

    private void readCachedRegion(int[] buffer, int x, int y, int w, int h, CacheError[] errors)
    {
        byte[] arr = new byte[w * 4];
        StreamContainer stream = source.getDataStreamContainer();
        int sourceW = source.getWidth();
        for (int row = 0; row < h; ++row) {
            // The byte offset of each row is ((y + row) * imageWidth + x) * 4, computed in long.
            stream.seek(((y + row) * (long)sourceW + x) * 4L, 0);
            if (stream.read(arr, 0, arr.length) != arr.length) {
                errors[0] = new CacheError("Cannot read the cached color data. Cannot continue execution.",
                        CacheError.ErrorCodes.IMAGE_EXCEPTION, cacheEnabled);
                break;
            }

            PixelCopier.INSTANCE.copyToInts(arr, 0, buffer, row * w, arr.length);
        }
    }

    /**
     * Exposes the owner's region processing through the RawDataProvider interface. Only ARGB32
     * loading is supported; the raw-data queries report no data or throw.
     */
    private static class CacheSource implements RawDataProvider
    {
        private final PixelCacheLoader owner;

        CacheSource(PixelCacheLoader owner) {
            this.owner = owner;
        }

        @Override
        public final boolean isRawDataAvailable() {
            return false;
        }

        @Override
        public final RawDataSettings2 getRawDataSettings() {
            throw new NotSupportedException();
        }

        @Override
        public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
            CacheError error = owner.processRegion(rectangle, processor);
            if (error != null) {
                // Turns a returned CacheError into the matching exception, so callers of this
                // adapter never receive a null-or-error result.
                error.throwError();
            }
        }

        @Override
        public void loadRawData(Rectangle2 rectangle, RawDataSettings2 rawDataSettings, RegionProcessor processor) {
            throw new NotSupportedException();
        }
    }

    public static class CacheError
    {
        private final String message;
        private final int code;

        /**
         * If throwException is true, the constructor throws at once and the object is never
         * returned to the caller.
         */
        CacheError(String message, int numericErrorCode, boolean throwException) {
            this.message = message;
            this.code = numericErrorCode;
            if (throwException) {
                throwError();
            }
        }

        void throwError() {
            // Only IMAGE_EXCEPTION maps to EditorCodedException; every other code, including
            // OUT_OF_MEMORY, raises OutOfMemoryError.
            if (code == ErrorCodes.IMAGE_EXCEPTION) {
                throw new EditorCodedException(message);
            }
            else {
                throw new OutOfMemoryError(message);
            }
        }

        /**
         * This holds plain int constants, and the private constructor prevents any instances from
         * being created.
         */
        public static final class ErrorCodes extends EnumBase {
	        public static final int OUT_OF_MEMORY = 0;
	        public static final int IMAGE_EXCEPTION = 1;

	        static {
                // The static initializer registers the constant names with EnumBase when the class
                // loads.
                register(new ErrorCodeRegistrar());
            }

            private ErrorCodes() {
            }

            private static final class  ErrorCodeRegistrar extends ConstantEnumBuilder {
                 ErrorCodeRegistrar() {
                    super(ErrorCodes.class, Integer.class);

                    // The registered values 0 and 1 must stay equal to the OUT_OF_MEMORY and
                    // IMAGE_EXCEPTION fields above.
                    addConstant("OutOfMemoryException", 0L);
                    addConstant("ImageException", 1L);
                }
            }
        }

    }
}
