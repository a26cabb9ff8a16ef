/*
 * Holds the pixels of a fixed-size image as ARGB ints in one of three stores: an int array, a byte
 * array with four big-endian bytes per pixel, or an output stream from StreamAllocator with the
 * same byte layout. writePixels copies a rectangle of caller pixels into whichever store is set.
 * The nested Loader, installed as the image source by both constructors, reads a rectangle back
 * out and hands it to a RowDecoder. Both directions index the store row-major, so pixel (x, y)
 * sits at y * width + x, or four times that in bytes. The int array is checked first, then the
 * byte array, then the stream.
 */
package com.belvovio.editor.internal.c.a.e.internal.pixelcache;

import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.CompressionException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.imaging.CachedLookup;
import com.belvovio.editor.internal.imaging.ColorUtils;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionProcessor;
import com.belvovio.editor.internal.imaging.StreamAllocator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A raster cache which keeps the pixels in an int array, a byte array or an allocated stream.
 */
public final class CachedRaster extends ImageBase {
    /**
     * The width of this image.
     */
    private final int width;
    /**
     * The height of this image.
     */
    private final int height;
    /**
     * Pixel store with four bytes per pixel, written and read through BigEndianConverter;
     * consulted only when intData is null.
     */
    private byte[] byteData;
    /**
     * Pixel store with one ARGB int per pixel; when non-null it takes precedence over byteData and
     * the output stream.
     */
    private int[] intData;
    /**
     * The allocation mode.
     */
    private static int allocationMode;

    /**
     * Initializes a new instance of the CachedRaster class.
     *
     * @param width The width of this image.
     * @param height The height of this image.
     */
    public CachedRaster(int width, int height) {
        this.width = width;
        this.height = height;
        // allocate picks and sizes the store from width * height; for example 100 x 50 gives 5000
        // ints or 20000 bytes.
        allocate();

        // Loader.decode serves reads from whichever store allocate left set.
        setSource(new Loader(this));
    }

    /**
     * Initializes a new instance of the CachedRaster class.
     *
     * @param width The width of this image.
     * @param height The height of this image.
     * @param pixels The raw pixel data.
     */
    public CachedRaster(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        // The array itself is kept, not copied, so writePixels changes the caller's array. No
        // allocation is made, and the array is expected to hold width * height pixels in row-major
        // order.
        intData = pixels;
        setSource(new Loader(this));
    }

    /**
     * Gets the width of this image.
     *
     * @return The width of this image.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of this image.
     *
     * @return The height of this image.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Not implemented.
     *
     * @return Never returns; always throws {@link NotImplementedException}.
     */
    @Override
    public boolean isReusable() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    @Override
    public void reset() {
        throw new NotImplementedException();
    }

    /**
     * Saves this image to the stream.
     *
     * @param stream The stream.
     */
    @Override
    protected void writeTo(Stream stream) {
        throw new NotImplementedException();
    }

    /**
     * Writes pixel data to the image.
     *
     * @param area The image area to write.
     * @param pixels The raw ARGB pixel data.
     */
    @Override
    protected void writePixels(Rectangle2 area, int[] pixels) {
        // Validates the pixel buffer against the area and the image bounds, then copies the
        // resulting rectangle back into area, so the coordinates read below come from the
        // validated rectangle.
        RegionProcessor.validatePixelBuffer(area.copy(), pixels, this.width, this.height).copyTo(area);
        int left = area.getLeft();
        int right = area.getRight();
        int top = area.getTop();
        int width = area.getWidth();
        int height = area.getHeight();

        // A full-width area is one contiguous run in every store, so it is copied as one block;
        // here right equals this.width, which is why right serves as the row length. Example:
        // width 100, top 2 and height 3 copy 300 pixels starting at pixel 200.
        if (left == 0 && right == this.width) {
            int empty;
            if (intData != null) {
                System.arraycopy(pixels, 0, intData, top * right, right * height);
            } else if (byteData != null) {
                empty = right * height;
                // Byte offset of the first pixel; top 2 in a 100-wide image gives 800.
                int offset = top * right * 4;
                for (int i = 0; i < empty; i++) {
                    BigEndianConverter.writeInt(pixels[i], byteData, offset);
                    offset += 4;
                }
            } else {
                empty = right * height * 4;
                // The loop uses whatever length the returned buffer has, rounded down to whole
                // four-byte pixels, and writes the run in chunks of at most that size; a buffer
                // shorter than one pixel stops the write with OutOfMemoryException.
                byte[] buffer = MemoryUtils.allocateBytes(empty);
                int maxPixels = (int) ((long) buffer.length / 4);
                int bytesInBuffer = maxPixels * 4;
                if (bytesInBuffer == 0) {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                }

                int targetPosition = top * right * 4;
                int position = 0;
                // Each pass fills the buffer from pixels, continuing where the previous chunk
                // stopped, then seeks to the absolute byte offset and writes. Example: 1200 bytes
                // with a 512-byte buffer go out as 512, 512 and 176.
                while (empty > 0) {
                    int step = MathHelper.min(bytesInBuffer, empty);
                    int bufferPosition = 0;

                    while (bufferPosition < step) {
                        BigEndianConverter.writeInt(pixels[position++], buffer, bufferPosition);
                        bufferPosition += 4;
                    }

                    getOutput().seek(targetPosition, 0);
                    getOutput().write(buffer, 0, step);
                    targetPosition += step;
                    empty -= step;
                }
            }
        } else if (intData != null) {
            // With a partial width the rows are not contiguous in the store, so each row of width
            // pixels is copied on its own. The store index advances by the image width and the
            // source index by the area width.
            int pos = top * this.width + left;
            int pixelPos = 0;

            for (int row = 0; row < height; ++row) {
                System.arraycopy(pixels, pixelPos, intData, pos, width);
                pos += this.width;
                pixelPos = pixelPos + width;
            }
        } else if (byteData != null) {
            int pos = 0;

            for (int row = 0; row < height; ++row) {
                // Byte offset of the row start; for left 10, row 1 of an area at top 2 in a
                // 100-wide image it is (3 * 100 + 10) * 4 = 1240.
                int bufferPos = ((top + row) * this.width + left) * 4;

                for (int col = 0; col < width; ++col) {
                    BigEndianConverter.writeInt(pixels[pos++], byteData, bufferPos);
                    bufferPos += 4;
                }
            }
        } else {
            // The stream path stages one area row at a time, in chunks no larger than the buffer.
            // position runs through pixels across all rows, so the source stays packed while the
            // target jumps to each row's offset.
            int empty = width * 4;
            byte[] buffer = MemoryUtils.allocateBytes(empty);
            int maxPixels = (int) ((long) buffer.length / 4);
            int bytesInBuffer = maxPixels * 4;
            if (bytesInBuffer == 0) {
                throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
            }

            int position = 0;
            for (int row = 0; row < height; ++row) {
                int targetPosition = ((top + row) * this.width + left) * 4;

                int rowEmpty = empty;
                while (rowEmpty > 0) {
                    int step = MathHelper.min(rowEmpty, bytesInBuffer);
                    int bufferPosition = 0;

                    while (bufferPosition < step) {
                        BigEndianConverter.writeInt(pixels[position++], buffer, bufferPosition);
                        bufferPosition += 4;
                    }

                    getOutput().seek(targetPosition, 0);
                    getOutput().write(buffer, 0, step);
                    targetPosition += step;
                    rowEmpty -= step;
                }
            }
        }

    }

    /**
     * Prepares this instance to be loaded with the raw pixel data.
     */
    private void allocate() {
        int length = this.width * this.height;
        // With StreamAllocator mode 1 the stream store is used directly and neither array is
        // created.
        if (StreamAllocator.getMode() == 1) {
            setOutput(StreamAllocator.allocate(length * 4));
        } else {
            try {
                if (allocationMode != 0) {
                    throw new OutOfMemoryException();
                }

                intData = new int[length];
            } catch (OutOfMemoryError exception) {
                // Fall back to the byte array storage.
            }

            // Reached when the int array was not created; the byte store needs four bytes per
            // pixel.
            if (intData == null) {
                int empty = length * 4;
                try {
                    if (allocationMode != 1) {
                        throw new OutOfMemoryException();
                    }

                    byteData = new byte[empty];
                } catch (OutOfMemoryError exception) {
                    // Fall back to the stream storage.
                }

                if (byteData == null) {
                    // The stream is sized to the same byte count and is used when neither array
                    // exists.
                    setOutput(StreamAllocator.allocate(empty));
                }
            }
        }

    }

    /**
     * Source of data for the caching raster.
     */
    private static class Loader implements ImageCodec2 {
        /**
         * The cached raster.
         */
        private final CachedRaster owner;

        /**
         * Initializes a new instance of the Loader class.
         *
         * @param owner The owner.
         */
        public Loader(CachedRaster owner) {
            this.owner = owner;
        }


        /**
         * Always returns false.
         *
         * @return IsReady property value.
         */
        @Override
        public boolean isReady() {
            return false;
        }


        /**
         * Not implemented.
         *
         * @return Never returns; always throws {@link NotImplementedException}.
         */
        @Override
        public RawDataSettings2 getHeader() {
            throw new NotImplementedException();
        }


        /**
         * Reads the cached pixels of the area and passes them to the target row decoder.
         *
         * @param area The row rectangle.
         * @param decoder The target row decoder.
         */
        @Override
        public void decode(Rectangle2 area, RowDecoder decoder) {
            // The area's pixel count sizes the output array. A positive value from
            // ColorUtils.getDefaultArgb acts as an upper limit on that count, and larger areas
            // throw OutOfMemoryException before anything is allocated.
            int empty = area.getWidth() * area.getHeight();
            if (ColorUtils.getDefaultArgb() > 0 && empty > ColorUtils.getDefaultArgb()) {
                throw new OutOfMemoryException();
            }

            int left = area.getLeft();
            int right = area.getRight();
            int top = area.getTop();
            int bottom = area.getBottom();
            int height = area.getHeight();
            int width = area.getWidth();

            int[] pixels = new int[empty];
            int position;
            int i;
            // The layout cases follow writePixels in the same order, reading instead of writing; a
            // full-width area is one contiguous run starting at top * width.
            if (left == 0 && right == this.owner.width) {
                if (owner.intData != null) {
                    System.arraycopy(owner.intData, top * right, pixels, 0, right * height);
                } else if (owner.byteData != null) {
                    position = right * height;
                    int offset = top * right * 4;

                    for (i = 0; i < position; ++i) {
                        pixels[i] = BigEndianConverter.readInt(this.owner.byteData, offset);
                        offset += 4;
                    }
                } else {
                    position = right * height * 4;
                    byte[] buffer = MemoryUtils.allocateBytes(position);
                    i = (int) ((long) buffer.length / 4);
                    int maxBytes = i * 4;
                    if (maxBytes == 0) {
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    }

                    int offset = top * right * 4;
                    int arrayPosition = 0;

                    // Reads the run in chunks of at most maxBytes, seeking to the absolute offset
                    // before each read; a short read throws CompressionException. The unpack loop
                    // then covers exactly the bytes just read, four per pixel.
                    while (position > 0) {
                        int bytes = MathHelper.min(position, maxBytes);
                        this.owner.getOutput().seek(offset, 0);
                        if (this.owner.getOutput().read(buffer, 0, bytes) != bytes) {
                            throw new CompressionException("Cannot read the cached color data. Cannot continue execution.");
                        }

                        maxBytes = bytes;
                        offset += bytes;
                        position -= bytes;

                        for (i = 0; i < maxBytes; i += 4) {
                            int entry = BigEndianConverter.readInt(buffer, i);
                            pixels[arrayPosition++] = entry;
                        }
                    }
                }
            } else if (this.owner.intData != null) {
                // For a partial width from int storage there is one arraycopy per row, stepping
                // the source by the image width and the target by the area width.
                position = top * this.owner.width + left;
                int pos = 0;

                for (int row = 0; row < height; ++row) {
                    System.arraycopy(this.owner.intData, position, pixels, pos, width);
                    position += this.owner.width;
                    pos = pos + width;
                }
            } else if (this.owner.byteData != null) {
                position = 0;
                for (int row = 0; row < height; ++row) {
                    // Byte offset of this row's first pixel in the store, four bytes per pixel.
                    int rowStart = ((top + row) * this.owner.width + left) * 4;

                    for (int col = 0; col < width; ++col) {
                        int pixel = BigEndianConverter.readInt(this.owner.byteData, rowStart);
                        pixels[position++] = pixel;
                        rowStart += 4;
                    }
                }
            } else {
                // Stream storage with a partial width reads each area row from its own offset, in
                // chunks bounded by the buffer size; bufferPosition keeps filling pixels across
                // rows.
                position = width * 4;
                byte[] buffer = MemoryUtils.allocateBytes(position);
                i = (int) ((long) buffer.length / 4);
                int maxBytes = i * 4;
                if (maxBytes == 0) {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                }

                int bufferPosition = 0;
                for (int row = 0; row < height; ++row) {
                    i = maxBytes;
                    int offset = ((top + row) * this.owner.width + left) * 4;

                    int bytesRemaining = position;
                    while (bytesRemaining > 0) {
                        int bytesToRead = MathHelper.min(bytesRemaining, i);
                        this.owner.getOutput().seek(offset, 0);
                        if (this.owner.getOutput().read(buffer, 0, bytesToRead) != bytesToRead) {
                            throw new CompressionException("Cannot read the cached color data. Cannot continue execution.");
                        }

                        offset += bytesToRead;
                        bytesRemaining -= bytesToRead;
                        i = bytesToRead;

                        for (int j = 0; j < i; j += 4) {
                            int pixel = BigEndianConverter.readInt(buffer, j);
                            pixels[bufferPosition++] = pixel;
                        }
                    }
                }
            }

            // When a colour model is present, the raw values are mapped before decoding: the
            // lookup turns each value into an index, and the model's value at that index replaces
            // it.
            if (owner.getColorModel() != null) {
                applyPalette(pixels);
            }

            // The decoder receives a copy of the area, the pixels, a copy of the area's top-left
            // corner and the point (right, bottom).
            decoder.decodeRow(area.copy(), pixels, area.getLocation().copy(), new Point2(right, bottom));
        }

        /**
         * Encoding through the loader is not supported; every call throws NotImplementedException.
         */
        @Override
        public void encode(Rectangle2 area, RawDataSettings2 settings, RowWriter writer) {
            throw new NotImplementedException();
        }

        /**
         * Applies the palette to a pixel array.
         *
         * @param pixels The pixels.
         */
        private void applyPalette(int[] pixels) {
            // The CachedLookup is built over the colour model once per call and reused for every
            // pixel.
            FilterSource filterSource = owner.getColorModel();
            CachedLookup lookup = new CachedLookup(filterSource);
            for (int i = 0; i < pixels.length; ++i) {
                int index = lookup.getFilter(pixels[i]);
                pixels[i] = filterSource.getPrediction(index);
            }

        }
    }
}
