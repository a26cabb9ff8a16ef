/*
 * Holds a width-by-height raster of packed int pixels in one of three stores: an int array, a byte
 * array of four bytes per pixel, or the cache stream from RasterImage3, also four bytes per pixel.
 * The size-only constructor picks the store once, and nothing else reallocates it. writePixels
 * copies a rectangle of caller pixels into that store, and the nested PartialLoader, installed as
 * the delegate by both constructors, reads a rectangle back, can snap it to the color map, and
 * hands it to an InputHandler. Both directions use the same row-major layout: pixel (x, y) is at
 * index y * width + x, or at four times that as a byte offset.
 */
package com.belvovio.editor.internal.imaging.pixels2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.ColorData;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.ColorMap2;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.InputHandler;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.PixelSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.resample.StreamCache;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class CachedRaster extends RasterImage3 {
    private static final int BYTES_PER_PIXEL = 4;

    /**
     * Shared by every instance and read only by allocateBuffer, so a change affects rasters built
     * afterwards with the size-only constructor, not existing ones or those built from an array.
     */
    private static int cacheMode = CacheMode.REGULAR_MODE;

    private final int width;
    private final int height;
    /**
     * writePixels and loadPixels test intData first, then byteData, and use the cache stream only
     * when both are null.
     */
    private int[] intData;
    private byte[] byteData;

    public CachedRaster(final int width, final int height) {
        this.width = width;
        this.height = height;

        this.allocateBuffer();
        this.setDelegate(new PartialLoader(this));
    }

    public CachedRaster(final int width, final int height, final int[] data) {
        this.width = width;
        this.height = height;
        // Stores the caller's array itself, not a copy, so writes through this raster change that
        // array; cacheMode is not consulted here, and the array needs at least width * height
        // entries.
        this.intData = data;

        this.setDelegate(new PartialLoader(this));
    }

    public static int getCacheMode() {
        return CachedRaster.cacheMode;
    }

    public static void setCacheMode(final int value) {
        CachedRaster.cacheMode = value;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getChannelCount() {
        return 32;
    }

    @Override
    public boolean isAvailable() {
        throw new NotImplementedException();
    }

    @Override
    public void readPixelsInto(int i, int i1, ColorMap2 colorMap) {
        throw new NotImplementedException();
    }

    @Override
    public void refresh() {
        throw new NotImplementedException();
    }

    @Override
    public void fillLine(int i) {
        throw new NotImplementedException();
    }

    @Override
    public void setCompressionLevel(float v) {
        throw new NotImplementedException();
    }

    @Override
    public final void setClipRegion(IntRectangle rectangle) {
        throw new NotImplementedException();
    }

    @Override
    public void crop(int i, int i1, int i2, int i3) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void writePixels(IntRectangle rect, int[] data) {
        // The offset arithmetic below assumes the rectangle lies inside the width-by-height raster
        // and that data holds its pixels row by row.
        RasterLayer.checkPixelBuffer(rect.getRectangle(), data, this.width, this.height).validate(rect);

        final int rectLeft = rect.getLeft();
        final int rectRight = rect.getRight();
        final int rectTop = rect.getTop();
        final int rectWidth = rect.getWidth();
        final int rectHeight = rect.getHeight();

        // A full-width rectangle is one contiguous run, so rectRight equals the row width and the
        // copy is done in one pass; e.g. width 100, top 3, height 2 starts at int index 300 and
        // copies 200 ints, or starts at byte 1200 in byte storage.
        if ((rectLeft == 0) && (rectRight == this.width)) {
            if (this.intData != null) {
                System.arraycopy(data, 0, this.intData, rectTop * rectRight, rectRight * rectHeight);
            } else if (this.byteData != null) {
                int length = rectRight * rectHeight;
                int pos = rectTop * rectRight * 4;
                int idx = 0;
                // y counts pixels here, not rows, with one 4-byte write per pixel.
                for (int y = 0; y < length; y++) {
                    BigEndianWriter.writeInt32(data[idx++], this.byteData, pos);
                    pos += 4;
                }
            } else {
                // Stream path: whatever length allocateBytes returns is rounded down to whole
                // pixels and the run is written in chunks of that size; e.g. a 10-byte buffer
                // gives 8-byte chunks of two pixels each.
                int length = rectRight * rectHeight * 4;
                byte[] buffer = MemoryAllocator.allocateBytes((long) length);
                int segmentSize = (buffer.length / 4) * 4;

                // A buffer under 4 bytes holds no pixel, and with count 0 the loop would never
                // advance, so it is rejected.
                if (segmentSize == 0) {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                }

                int pos = rectTop * rectRight * 4;
                int idx = 0;
                while (length > 0) {
                    int count = MathUtils.min(segmentSize, length);

                    for (int i = 0; i < count; i += 4) {
                        BigEndianWriter.writeInt32(data[idx++], buffer, i);
                    }

                    // Seeks to each chunk's absolute byte offset before writing, because pos
                    // advances by exactly the bytes written.
                    this.getCacheStream().seek(pos, 0);
                    this.getCacheStream().write(buffer, 0, count);
                    pos += count;
                    length -= count;
                }
            }
        } else if (this.intData != null) {
            int idx = rectTop * this.width + rectLeft;
            int srcIdx = 0;
            for (int y = 0; y < rectHeight; y++) {
                System.arraycopy(data, srcIdx, this.intData, idx, rectWidth);
                srcIdx += rectWidth;
                idx += this.width;
            }
        } else if (this.byteData != null) {
            int srcIdx = 0;
            for (int y = 0; y < rectHeight; y++) {
                int pos = ((rectTop + y) * this.width + rectLeft) * 4;
                for (int x = 0; x < rectWidth; x++) {
                    BigEndianWriter.writeInt32(data[srcIdx++], this.byteData, pos);
                    pos += 4;
                }
            }
        } else {
            // The buffer here is sized for one rectangle row and is reused for every row, with
            // each row split into chunks as in the full-width case.
            int length = rectWidth * 4;
            byte[] buffer = MemoryAllocator.allocateBytes((long) length);
            int segmentSize = (buffer.length / 4) * 4;

            if (segmentSize == 0) {
                throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
            }

            int srcIdx = 0;
            for (int y = 0; y < rectHeight; y++) {
                int pos = ((rectTop + y) * this.width + rectLeft) * 4;
                int remaining = length;
                while (remaining > 0) {
                    int count = MathUtils.min(remaining, segmentSize);

                    for (int i = 0; i < count; i += 4) {
                        BigEndianWriter.writeInt32(data[srcIdx++], buffer, i);
                    }

                    this.getCacheStream().seek(pos, 0);
                    this.getCacheStream().write(buffer, 0, count);
                    pos += count;
                    remaining -= count;
                }
            }
        }
    }

    // Picks the pixel storage: an int array, then a byte array, then a stream cache.
    private void allocateBuffer() {
        // The int array is used only when cacheMode is REGULAR_MODE and new int[] succeeds; an
        // OutOfMemoryError there is swallowed so intData stays null, and the byte array follows
        // the same rule under BYTE_ARRAY_MODE.
        int bufferSize = this.width * this.height;

        // When StreamCache reports mode 1, cacheMode is not consulted and both arrays stay null.
        if (StreamCache.getCacheMode() == 1) {
            this.setCacheStream(StreamCache.allocate((long) (bufferSize * 4)));
        } else {
            try {
                if (cacheMode != CacheMode.REGULAR_MODE) {
                    throw new OutOfMemoryException();
                }

                this.intData = new int[bufferSize];
            } catch (OutOfMemoryError ignored) {
            }

            if (this.intData == null) {
                int length = bufferSize * 4;
                try {
                    if (cacheMode != CacheMode.BYTE_ARRAY_MODE) {
                        throw new OutOfMemoryException();
                    }

                    this.byteData = new byte[length];
                } catch (OutOfMemoryError ignored) {
                }
                // The cache stream is the last resort, used whenever neither array was created.
                if (this.byteData == null) {
                    this.setCacheStream(StreamCache.allocate((long) length));
                }
            }
        }
    }

    /**
     * Pairs the three int constants 0, 1 and 2 with the names RegularMode, ByteArrayMode and
     * StreamMode in the Enum registry.
     */
    public static final class CacheMode extends Enum {
        public static final int REGULAR_MODE = 0;
        public static final int BYTE_ARRAY_MODE = 1;
        public static final int STREAM_MODE = 2;

        static {
            register(new SimpleEnum(CacheMode.class, Integer.class) {{
                addConstant("RegularMode", 0L);
                addConstant("ByteArrayMode", 1L);
                addConstant("StreamMode", 2L);
            }});
        }

        private CacheMode() {
        }
    }

    /**
     * Serves the delegate role for its owner by reading the owner's fields directly; it keeps no
     * state beyond the owner reference.
     */
    private static class PartialLoader implements PixelSource {
        private final CachedRaster owner;

        public PartialLoader(final CachedRaster owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasPalette() {
            return false;
        }

        @Override
        public RawDataSettings2 getRawDataSettings() {
            throw new NotImplementedException();
        }

        @Override
        public void loadPixels(IntRectangle indexedRectangle, InputHandler returnPixels) {
            // The rectangle's area in pixels, which is also the length of the output array.
            int lenght = indexedRectangle.getWidth() * indexedRectangle.getHeight();

            // A max-pixels value of zero or less turns the limit off; otherwise an oversized
            // rectangle is refused before the output array is allocated.
            if ((ImageAllocator.getMaxPixels() > 0) && (lenght > ImageAllocator.getMaxPixels())) {
                throw new OutOfMemoryException();
            }

            int left = indexedRectangle.getLeft();
            int right = indexedRectangle.getRight();
            int top = indexedRectangle.getTop();
            int bottom = indexedRectangle.getBottom();

            int rows = indexedRectangle.getHeight();
            int cols = indexedRectangle.getWidth();
            final int[] data = new int[lenght];

            // Mirrors writePixels: full-width rectangles are read as one contiguous run and
            // narrower ones row by row, from whichever store is present.
            if ((left == 0) && (right == this.owner.width)) {
                if (this.owner.intData != null) {
                    System.arraycopy(this.owner.intData, top * right, data, 0, right * rows);
                } else if (this.owner.byteData != null) {
                    int length = right * rows;
                    int pos = top * right * 4;
                    for (int i = 0; i < length; i++) {
                        data[i] = BigEndianWriter.readInt32(this.owner.byteData, pos);
                        pos += 4;
                    }
                } else {
                    int length = right * rows * 4;
                    byte[] buffer = MemoryAllocator.allocateBytes((long) length);
                    int segmentSize = (buffer.length / 4) * 4;
                    int pos;
                    int arrayPos;
                    int index;

                    if (segmentSize == 0) {
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    }

                    pos = top * right * 4;
                    arrayPos = 0;
                    while (length > 0) {
                        index = MathUtils.min(length, segmentSize);
                        this.owner.getCacheStream().seek(pos, 0);

                        // A short read means the cache holds fewer bytes than the raster needs,
                        // and it is raised as an error rather than leaving zeros in the output.
                        if (this.owner.getCacheStream().read(buffer, 0, index) != index) {
                            throw new CacheReadException("Cannot read the cached color data. Cannot continue execution.");
                        }

                        // Narrowing segmentSize to the bytes just read stops the decode loop at
                        // the end of the final chunk, which is the only chunk that can be shorter.
                        segmentSize = index;
                        pos += index;
                        length -= index;

                        for (int i = 0; i < segmentSize; i += 4) {
                            int pixel = BigEndianWriter.readInt32(buffer, i);
                            data[arrayPos++] = pixel;
                        }
                    }
                }
            } else if (this.owner.intData != null) {
                int index = top * this.owner.width + left;
                int arrayPos = 0;
                for (int i = 0; i < rows; i++) {
                    System.arraycopy(this.owner.intData, index, data, arrayPos, cols);
                    arrayPos += cols;
                    index += this.owner.width;
                }
            } else if (this.owner.byteData != null) {
                int arrayPos = 0;
                for (int i = 0; i < rows; i++) {
                    int pos = ((top + i) * this.owner.width + left) * 4;
                    for (int j = 0; j < cols; j++) {
                        int pixel = BigEndianWriter.readInt32(this.owner.byteData, pos);
                        data[arrayPos++] = pixel;
                        pos += 4;
                    }
                }
            } else {
                // The buffer holds at most one rectangle row, and each row is read in chunks
                // starting from its own byte offset.
                int length = cols * 4;
                byte[] buffer = MemoryAllocator.allocateBytes((long) length);
                int segmentSize = (buffer.length / 4) * 4;

                if (segmentSize == 0) {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                }

                int arrayPos = 0;
                for (int i = 0; i < rows; i++) {
                    int count = segmentSize;
                    int pos = ((top + i) * this.owner.width + left) * 4;
                    int remaining = length;
                    while (remaining > 0) {
                        int segment = MathUtils.min(remaining, count);
                        this.owner.getCacheStream().seek(pos, 0);

                        if (this.owner.getCacheStream().read(buffer, 0, segment) != segment) {
                            throw new CacheReadException("Cannot read the cached color data. Cannot continue execution.");
                        }

                        pos += segment;
                        remaining -= segment;
                        // As in the full-width branch, count tracks the chunk just read so only
                        // its pixels are decoded.
                        count = segment;

                        for (int j = 0; j < count; j += 4) {
                            int pixel = BigEndianWriter.readInt32(buffer, j);
                            data[arrayPos++] = pixel;
                        }
                    }
                }
            }

            // Color mapping runs after the raw copy, so every storage path yields the same mapped
            // result.
            if (this.owner.getColorMap() != null) {
                this.applyColorMap(data);
            }

            // Passes the pixels along with the rectangle's partition index and its right and
            // bottom edges.
            returnPixels.process(indexedRectangle.getRectangle(), data, indexedRectangle.getPartition().getIndex(), new Point2(right, bottom));
        }

        @Override
        public void loadRawData(IntRectangle rectangle, RawDataSettings2 desiredSettings, ColorData returnPixels) {
            throw new NotImplementedException();
        }

        /**
         * Replaces each pixel with the color-map entry that CachedPalette picks as nearest; the
         * palette is rebuilt on every call.
         */
        private void applyColorMap(int[] pixels) {
            final ColorMap2 colorMap = this.owner.getColorMap();
            final CachedPalette cachedPalette = new CachedPalette(colorMap);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = colorMap.getArgb(cachedPalette.getNearestColorIndex(pixels[i]));
            }
        }
    }
}
