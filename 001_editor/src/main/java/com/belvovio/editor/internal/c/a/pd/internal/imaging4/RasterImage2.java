package com.belvovio.editor.internal.c.a.pd.internal.imaging4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.MemoryPolicy;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.c.a.pd.internal.interop.PixelExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 * Generic raster image which uses pixels for its operations.
 */
public final class RasterImage2 extends RasterImage {
    /**
     * The divisor of image height to get chunk size.
     */
    private static final int chunkDivisor = 4;

    /**
     * The mode of cache for pixels.
     */
    private static int cacheMode;

    /**
     * Gets or Sets the Cache Mode to use when caching pixels of a image.
     *
     * @return Cache mode.
     */
    public static int getCacheMode() {
        // This is a single setting shared by all instances. It is read only in allocatePixels, and
        // defaults to 0 (RegularMode).
        return cacheMode;
    }

    /**
     * A change affects only images allocated afterwards. Existing images keep the storage they
     * already picked.
     */
    public static void setCacheMode(int value) {
        cacheMode = value;
    }

    /**
     * The width of the image.
     */
    private final int width;
    /**
     * The height of the image.
     */
    private final int height;
    /**
     * The pixels stored as 4 bytes each.
     */
    private byte[] byteBuffer;
    /**
     * At most one of pixels and byteBuffer is set; otherwise the data lives in the stream. Readers
     * and writers check them in that order.
     */
    private int[] pixels;
    private RenderedImage sourceImage = null;

    /**
     * Gets the width of the image.
     * @return The width of the image.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of the image.
     * @return The height of the image.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets the size of pixel in bits.
     * @return The size of pixel in bits.
     */
    @Override
    public int getBitDepth() {
        // The depth is always 32: one ARGB int per pixel, or 4 bytes in the byte and stream forms.
        return 32;
    }

    public RasterImage2(int width, int height) {
        this.width = width;
        this.height = height;

        allocatePixels();
        // The loader reads whichever storage the owner holds at call time, not a snapshot of it.
        setPixelSource(new PixelLoader(this));
    }

    public RasterImage2(int width, int height, RenderedImage sourceImage) {
        this.width = width;
        this.height = height;

        if (MemoryPolicy.getMode() == 1) {
            allocatePixels();
            try {
                Rectangle2 boundsWhole = new Rectangle2(0, 0, width, height);
                this.writePixelsInternal(boundsWhole,
                        PixelExtractor.extractPixels((BufferedImage) sourceImage, boundsWhole));
            } catch (java.lang.OutOfMemoryError tr) {
                // The retry copies the image in horizontal bands of height / chunkDivisor rows,
                // and the last band is cut to the rows left. For height 11 the bands are 2 rows
                // each at 0, 2, 4, 6 and 8, then a single row at 10.
                int chunkSize = (height / chunkDivisor);
                for (int i = 0; i < height; ) {
                    Rectangle2 bounds = new Rectangle2(0, i, width, chunkSize);
                    this.writePixelsInternal(bounds,
                            PixelExtractor.extractPixels((BufferedImage) sourceImage, bounds));
                    i = i + chunkSize;
                    if ((i + chunkSize) > height) {
                        chunkSize = (height - i);
                    }
                }
            }
        } else {

            // In other modes the extracted array becomes the storage directly and allocatePixels
            // is skipped. The cast requires a BufferedImage, otherwise it throws
            // ClassCastException.
            int[] buffer = PixelExtractor.extractPixels((BufferedImage) sourceImage);
            this.pixels = buffer;
        }

        setPixelSource(new PixelLoader(this));
    }

    /**
     * Determines whether it is possible to write pixels directly to the original
     * object's stream.
     *
     * @return <c>true</c> if it is possible to write pixels directly to the original object's stream;
     * otherwise, <c>false</c>.
     */
    @Override
    public boolean canSaveInPlace() {
        // This class supports only pixel reads and writes. The editing and stream operations below
        // all throw NotSupportedException3.
        throw new NotSupportedException3();
    }

    /**
     * Sets a pixel to the specified palette indexed value.
     *
     * @param x         The x.
     * @param y         The y.
     * @param indexValue The index value.
     */
    public void setPixel(int x, int y, PixelPalette indexValue) {
        throw new NotSupportedException3();
    }

    /**
     * Fills the all pixels to black color.
     */
    @Override
    public void clearPixels() {
        throw new NotSupportedException3();
    }

    /**
     * Converts to a specified pixel formats.
     *
     * @param newBitsPerPixel The target bpp.
     */
    @Override
    public void setBitDepth(int newBitsPerPixel) {
        throw new NotSupportedException3();
    }

    /**
     * Applies the gain to the raster image.
     *
     * @param value The gain value for conversion.
     */
    @Override
    public void applyGain(float value) {
        throw new NotSupportedException3();
    }

    /**
     * Clips the specified rectangle from the original image. The resulting image
     * is resized to fit the rectangle.
     *
     * @param rectangle The bounding rectangle.
     */
    @Override
    public final void clipTo(Rectangle2 rectangle) {
        throw new NotSupportedException3();
    }

    /**
     * Crops the current image. The resulting image is resized to fit the
     * rectangle.
     */
    @Override
    public void crop(int crop1, int crop2, int crop3, int crop4) {
        throw new NotSupportedException3();
    }

    /**
     * Assigns the stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void assignStream(Stream stream) {
        throw new NotSupportedException3();
    }

    /**
     * This loader serves regions from the owner's storage. It reports no random access.
     */
    private static class PixelLoader implements FrameHandler {
        public PixelLoader(RasterImage2 parent) {
            this.owner = parent;
        }

        private final RasterImage2 owner;

        /**
         * Gets a value indicating whether reading frames is possible from random
         * offsets.
         */
        @Override
        public boolean isRandomAccess() {
            return false;
        }

        /**
         * Gets the supplemental render info used for rendering the files.
         *
         * @return Supplemental render info used for rendering the files.
         */
        @Override
        public RenderSettings getRenderSettings() {
            throw new NotSupportedException3();
        }

        /**
         * Reads a given region and optionally converts index values to pixels.
         *
         * @param iconverter The index color converter.
         * @param region  The region to read.
         */
        @Override
        public void readPixels(Rectangle2 region, IndexedRowConverter iconverter) {
            int[] buffer;
            int pixelCount = (region.getWidth() * region.getHeight());
            // A limit of 0 or below means no limit. The check runs before any region buffer is
            // allocated.
            if ((ImageHelper.getMaxPixels() > 0) && (pixelCount > ImageHelper.getMaxPixels())) {
                throw new OutOfMemoryException2();
            }

            int arrLeft = region.getLeftEdge();
            int arrRight = region.getRight();
            int arrTop = region.getTopEdge();
            int arrBottom = region.getBottom();

            int width = region.getWidth();
            int height = region.getHeight();

            // When the region spans the full width, its rows are contiguous in storage and can be
            // taken as one block.
            boolean fullscanline = (arrLeft == 0) && (arrRight == owner.width);

            if (fullscanline) {
                if (owner.pixels != null) {
                    int fullcount = (arrRight * height);
                    // Offset of the first row: with width 100 and top 5 it is 500, and a 3-row
                    // region copies 300 pixels.
                    int stride = arrTop * arrRight;
                    int[] brushPixels;
                    // For the whole image the owner's own array is handed on. If a color model is
                    // set, transformPixels then rewrites the stored pixels in place.
                    if (stride == 0 && fullcount == owner.pixels.length) {
                        // whole stream, buffer == _pixels.
                        brushPixels = owner.pixels;
                    } else {
                        brushPixels = new int[pixelCount];

                        // just copy the rectangular region of colors.
                        System.arraycopy(owner.pixels, stride, brushPixels, 0, fullcount);
                    }

                    // need to convert the colors (and indices)?
                    deliverPixels(iconverter, region, brushPixels, region.getLocation().copy(), new Point2(arrRight, arrBottom));
                    return;
                } else if (owner.byteBuffer != null) {
                    // actually the base _pixels source use 4 bytes in the stream, so we'll
                    // just pull the data from the raw array.
                    int fullcount = (arrRight * height);
                    // At 4 bytes per pixel, the same row offset is multiplied by 4.
                    int seek = (arrTop * arrRight * 4);

                    buffer = new int[pixelCount];
                    for (int i = 0; i < fullcount; i++) {
                        buffer[i] = ByteWriter.readInt32(owner.byteBuffer, seek);
                        seek += 4;
                    }

                    deliverPixels(iconverter, region, buffer, region.getLocation().copy(), new Point2(arrRight, arrTop));
                    return;
                } else {
                    // we don't have real data in memory, so in this case, we must deliver.
                    int total = (arrRight * height * 4);
                    // The cache covers the whole region. Rows are still delivered one at a time as
                    // they fill.
                    byte[] cache = ByteArrays.allocate((long) total);
                    int read;
                    int i;

                    int currentPixel;

                    // cache calculations
                    int cacheSize = (cache.length / 4) * 4; // 4 possible colors in 1 pixel (argb)
                    int seek;

                    // we must send rows to the delegate as they come in.
                    if (cacheSize == 0) {
                        // gak, not even one line of image will fit.  The user must not have
                        // allowed for that much memory, or the image is simply too big for this machine.
                        throw new OutOfMemoryException2("The buffer allocated is too small to continue partial loading.");
                    }

                    int j = 0;
                    int row = 0;
                    int[] rgb = new int[arrRight];

                    seek = (arrTop * arrRight * 4);
                    while (total > 0) {
                        read = MathUtil.min(total, cacheSize);

                        owner.getStream().seek(seek, 0);
                        // A short read from the cache stream is fatal. No partial rows are
                        // delivered for it.
                        if (owner.getStream().read(cache, 0, read) != read) {
                            throw new CacheReadException("Cannot read the cached color data. Cannot continue execution.");
                        }

                        cacheSize = read;
                        seek += cacheSize;

                        total -= cacheSize;

                        for (i = 0; i < cacheSize; i += 4) {
                            currentPixel = ByteWriter.readInt32(cache, i);
                            rgb[j++] = currentPixel;

                            if (rgb.length == j) {
                                Rectangle2 rowRect = new Rectangle2(arrLeft, arrTop + row, arrRight, 1);
                                deliverPixels(iconverter, rowRect, rgb,
                                        new Point2(arrLeft, arrTop + row),
                                        new Point2(arrRight, arrTop + row));
                                // A fresh array is used for each row, so the converter can keep
                                // the one it was given without it being overwritten.
                                rgb = new int[arrRight];
                                j = 0;
                                row++;
                            }
                        }
                    }

                    return;
                }
            } else {
                buffer = new int[pixelCount];

                if (owner.pixels != null) {
                    // For a narrower region, rows are copied one by one. The source advances by
                    // the owner width, the target by the region width. With owner width 100 and
                    // left 10, top 5, the first row starts at 510 and the next at 610.
                    int stride = arrTop * owner.width + arrLeft;
                    for (int i = 0; i < height; i++) {
                        System.arraycopy(owner.pixels, stride, buffer, i * width, width);
                        stride += owner.width;
                    }
                } else if (owner.byteBuffer != null) {
                    int seek;
                    int j = 0;
                    for (int i = 0; i < height; i++) {
                        // This is the byte offset of the region's row start, at 4 bytes per pixel.
                        seek = (((arrTop + i) * owner.width + arrLeft) * 4);
                        for (int x = 0; x < width; x++) {
                            buffer[j++] = ByteWriter.readInt32(owner.byteBuffer, seek);
                            seek += 4;
                        }
                    }
                } else {
                    // we don't have real data in memory, so in this case, we must deliver.
                    int rowBytes = width * 4;
                    // The cache holds one region row. Each row is sought and read separately,
                    // because rows are not adjacent in the stream.
                    byte[] cache = ByteArrays.allocate((long) rowBytes);
                    int read;

                    int currentPixel;

                    // cache calculations
                    int cacheSize = (cache.length / 4) * 4; // 4 possible colors in 1 pixel (argb)
                    int seek;

                    if (cacheSize == 0) {
                        throw new OutOfMemoryException2("The buffer allocated is too small to continue partial loading.");
                    }

                    int i;
                    int j = 0;
                    for (int row = 0; row < height; row++) {
                        // cacheSize is reset for each row.
                        int rowCacheSize = cacheSize;
                        int remainingRowBytes = rowBytes;

                        seek = (((arrTop + row) * owner.width + arrLeft) * 4);
                        while (remainingRowBytes > 0) {
                            read = MathUtil.min(remainingRowBytes, rowCacheSize);

                            owner.getStream().seek(seek, 0);
                            if (owner.getStream().read(cache, 0, read) != read) {
                                throw new CacheReadException("Cannot read the cached color data. Cannot continue execution.");
                            }

                            seek += read;
                            remainingRowBytes -= read;
                            rowCacheSize = read;

                            for (i = 0; i < rowCacheSize; i += 4) {
                                currentPixel = ByteWriter.readInt32(cache, i);
                                buffer[j++] = currentPixel;
                            }
                        }
                    }
                }
            }

            // Every partial-width path delivers the whole region at once, from its location to
            // (right, bottom).
            deliverPixels(iconverter, region, buffer, region.getLocation().copy(), new Point2(arrRight, arrBottom));
        }

        private void deliverPixels(IndexedRowConverter iconverter, Rectangle2 region, int[] buffer, Point2 from, Point2 to) {
            // need to convert the colors (and indices)?
            if (owner.getColorModel2() != null) {
                transformPixels(buffer);
            }

            iconverter.convert(region, buffer, from, to);
        }

        /**
         * Saves pixels as index values. This method should only be called whenever
         * the underlying data source is of indexed format.
         *
         * @param rect    <see cref="Rectangle"/> which holds the saving bounds.
         * @param settings Supplemental render info used for rendering the files.
         * @param pixels   Indexed pixels data.
         */
        @Override
        public void savePixels(Rectangle2 rect, RenderSettings settings, ScanlineDecoder pixels) {
            throw new NotSupportedException3();
        }

        /**
         * Applies the palette to the raw pixel data.
         *
         * @param pixels The pixel data.
         */
        private void transformPixels(int[] pixels) {
            PixelPalette palette = owner.getColorModel2();
            CachedColorMap colors = new CachedColorMap(palette);

            // This rewrites the buffer it was given, which can be the owner's own array.
            for (int i = 0; i < pixels.length; ++i) {
                // get the color index of the pixel.
                int index = colors.lookup(pixels[i]);

                // replace the pixel in the buffer.
                pixels[i] = palette.getChannel(index);
            }
        }
    }

    private void allocatePixels() {
        // Example: 1000 x 800 gives 800,000 pixels, or 3,200,000 bytes in the byte forms.
        int totalPixels = (width * height);
        if (MemoryPolicy.getMode() == 1) {
            assignStream(MemoryPolicy.allocate((long) (totalPixels * 4)));
        } else {
            try {
                // The int array is used only when cacheMode is RegularMode.
                if (cacheMode != CacheMode.RegularMode) {
                    throw new OutOfMemoryException2();
                }

                // try to allocate space for all the ARGB colors.
                this.pixels = new int[totalPixels];
            } catch (java.lang.OutOfMemoryError tr) {
                // don't care, eat the exception.
            }

            // Only a failed int allocation (OutOfMemoryError) is absorbed above. pixels then stays
            // null and the byte array is tried.
            if (this.pixels == null) {
                int byteCount = totalPixels * 4;
                // instead, allocate 4 bytes per pixel.
                try {
                    // The byte array is used only when cacheMode is ByteArrayMode.
                    if (cacheMode != CacheMode.ByteArrayMode) {
                        throw new OutOfMemoryException2();
                    }

                    // try to allocate space for all the bytes.  If possible, we'll just work with a raw byte array.
                    // if not, we'll just push bytes in the stream.
                    this.byteBuffer = new byte[byteCount];
                } catch (java.lang.OutOfMemoryError tr) {
                    // don't care, eat the exception.
                }

                if (this.byteBuffer == null) {
                    assignStream(MemoryPolicy.allocate((long) byteCount));
                }
            }
        }
    }


    /**
     * Writes the pixels to memory stream.
     *
     * @param restricted    <see cref="Rectangle"/> which holds the bounds for writing.
     * @param iremotePixels The colors to write.
     */
    @Override
    protected void writePixelsInternal(Rectangle2 restricted, int[] iremotePixels) {
        // ensure in bounds.
        ImageBase.wrapPixels(restricted.copy(), iremotePixels, this.width, this.height).ensureInBounds(restricted);

        // The region edges and size are read from restricted after the bounds call above.
        int left = restricted.getLeftEdge();
        int right = restricted.getRight();
        int top = restricted.getTopEdge();
        int width = restricted.getWidth();
        int height = restricted.getHeight();

        // A full-width region is one contiguous block in every storage form.
        boolean wholeStream = left == 0
                && right == this.width;

        if (!wholeStream) {
            if (this.pixels != null) {
                // in-memory data.
                int sourcePos = 0;
                // This uses the same offsets as readPixels: the target row starts at top * width +
                // left and moves down by the image width per row.
                int stride = top * this.width + left;
                for (int i = 0; i < height; i++) {
                    System.arraycopy(iremotePixels, sourcePos, this.pixels, stride, width);
                    sourcePos += width;
                    stride += this.width;
                }
            } else if (this.byteBuffer != null) {
                // in-memory where all colors are represented by 4 bytes (ARGB).
                int k = 0;
                int seek;
                for (int y = 0; y < height; y++) {
                    seek = (((top + y) * this.width + left) * 4);
                    for (int x = 0; x < width; x++) {
                        ByteWriter.writeInt32(iremotePixels[k++], this.byteBuffer, seek);
                        seek += 4;
                    }
                }
            } else {
                // data taken from stream directly.

                int rowBytes = width * 4;
                // One region row is buffered at a time, then written at that row's offset in the
                // stream.
                byte[] cache = ByteArrays.allocate((long) rowBytes);
                int read;

                // cache calculations
                int cacheSize = (cache.length / 4) * 4; // 4 possible colors in 1 pixel (argb)
                int seek;

                if (cacheSize == 0) {
                    throw new OutOfMemoryException2("The buffer allocated is too small to continue partial saving.");
                }

                int k = 0;
                for (int i = 0; i < height; i++) {
                    // cacheSize is reset for each row.
                    int rowCacheSize = cacheSize;
                    int remainingRowBytes = rowBytes;

                    int f;
                    seek = (((top + i) * this.width + left) * 4);
                    while (remainingRowBytes > 0) {
                        read = MathUtil.min(remainingRowBytes, rowCacheSize);

                        // populate the cache.
                        for (f = 0; f < read; f += 4) {
                            // The cache is filled from iremotePixels in order. k keeps counting
                            // across rows and chunks.
                            ByteWriter.writeInt32(iremotePixels[k++], cache, f);
                        }

                        // now write the data to the stream.
                        getStream().seek(seek, 0);
                        getStream().write(cache, 0, read);

                        // reset the row data based on cachesize.
                        seek += read;
                        remainingRowBytes -= read;
                        rowCacheSize = read;
                    }
                }
            }
        } else {
            // Full width: the destination starts at top * width and gets width * height pixels.
            // With width 100, top 5 and 3 rows, that is 300 pixels from offset 500.
            if (this.pixels != null) {
                // in-memory data.

                // get the part of the array we need.
                System.arraycopy(iremotePixels, 0, this.pixels, (top * right), (right * height));
            } else if (this.byteBuffer != null) {
                // in-memory data where we store all colors in bytes.
                int fullcount = (right * height);
                int seek = (top * right * 4);
                int i = 0;
                for (; i < fullcount; i++) {
                    ByteWriter.writeInt32(iremotePixels[i], this.byteBuffer, seek);
                    seek += 4;
                }
            } else {
                // no in-memory data, so the only real way is to stream to the output.
                int total = (right * height * 4);
                // The cache is sized for the whole region. The loop below still writes it in
                // chunks of at most cacheSize bytes.
                byte[] cache = ByteArrays.allocate((long) total);
                int read;

                // cache calculations
                int cacheSize = (cache.length / 4) * 4; // 4 possible colors in 1 pixel (argb)
                int seek;
                if (cacheSize == 0) {
                    // gak, not all there, must not have allowed for that much memory.
                    throw new OutOfMemoryException2("The buffer allocated is too small to continue partial saving.");
                }

                // for each chunk of cache, we must write.
                seek = (top * right * 4);
                for (int i = 0; total > 0; ) {
                    read = MathUtil.min(cacheSize, total);

                    // populate the cache.
                    for (int f = 0; f < read; f += 4) {
                        // i counts pixels across chunks, so every chunk continues where the last
                        // one ended.
                        ByteWriter.writeInt32(iremotePixels[i++], cache, f);
                    }

                    // now write the data to the stream.
                    getStream().seek(seek, 0);
                    getStream().write(cache, 0, read);

                    // reset the row data based on cachesize.
                    seek += read;
                    total -= read;
                }
            }
        }
    }

    /**
     * The modes of caching pixels.
     */
    public static final class CacheMode extends EnumBase {
        /**
         * These values are compared against cacheMode. RegularMode is 0, which is also the default
         * of the static field.
         */
        public static final int RegularMode = 0;
        public static final int ByteArrayMode = 1;
        public static final int StreamMode = 2;

        static {
            // The registered names and values must match the constants above when a mode is added.
            EnumBase.register(new EnumBase.EnumRegistration(CacheMode.class, Integer.class) {
                {
                    define("RegularMode", 0L);
                    define("ByteArrayMode", 1L);
                    define("StreamMode", 2L);
                }
            });
        }

        /**
         * This class holds constants only and is never instantiated.
         */
        private CacheMode() {}
    }
}
