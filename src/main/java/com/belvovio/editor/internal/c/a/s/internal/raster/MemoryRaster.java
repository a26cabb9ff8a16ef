/*
 * Keeps an image's pixels as packed ints in one of three stores chosen at construction: an int
 * array, a byte array with four big-endian bytes per pixel, or a swap stream. writePixelData
 * stores a rectangle of pixels, and the nested PixelAccessor, registered as the data source, reads
 * one back in drawImage. Both address pixel (px, py) at index py * width + px, times four for the
 * byte and stream stores. When a rectangle spans whole rows, they copy it as one contiguous block;
 * otherwise they copy row by row. Stream access goes through a temporary buffer in chunks of whole
 * pixels.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.GraphicsCallback;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ArrayAllocator;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ColorHelper2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImageRegion;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelCache;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ProcessingOptions;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SwapMemoryManager;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Raster image that keeps its pixel data in an int array, a byte array or a swap stream.
 */
public final class MemoryRaster extends ImagePlacement2
{
    // 0 selects the int buffer, 1 the byte buffer
    private static int backingMode;
    private final int width;
    private final int height;
    /**
     * One element per pixel; null when another store was chosen.
     */
    private int[] intBuffer;
    /**
     * Four bytes per pixel in big-endian order; null when another store was chosen.
     */
    private byte[] byteBuffer;

    /**
     * Creates a new instance of the MemoryRaster class.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public MemoryRaster(int width, int height)
    {
        this.width = width;
        this.height = height;
        // Must run after width and height are assigned, because the buffer size is derived from
        // them.
        this.allocateBuffer();
        // The accessor keeps a reference to this raster and reads its buffers and stream directly,
        // so the store set up above is the one it reads.
        this.setDataSource(new PixelAccessor(this));
    }

    @Override
    public int getWidth()
    {
        return this.width;
    }

    @Override
    public int getHeight()
    {
        return this.height;
    }

    @Override
    public boolean isReadOnly()
    {
        throw new NotImplementedException();
    }

    @Override
    public void rewindSource()
    {
        throw new NotImplementedException();
    }

    @Override
    protected void loadStream(SeekableStream stream)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void writePixelData(Rectangle2 rect, int[] values)
    {
        // The clipped rectangle is copied back into rect, so the coordinates read below are the
        // clipped ones.
        ImageRegion.clipToSizeChecked(rect.copy(), values, this.width, this.height).copyTo(rect);
        int x = rect.getLeft();
        int xend = rect.getRight();
        int y = rect.getTop();
        int w = rect.getWidth();
        int h = rect.getHeight();
        // A rectangle that starts at column 0 and ends at the image width covers whole rows, so
        // its pixels are one contiguous run in every store.
        if (x == 0 && xend == this.width)
        {
            if (this.intBuffer != null)
            {
                // Example: width 100, y 3, height 2 copies 200 ints into indices 300 to 499.
                System.arraycopy(values, 0, this.intBuffer, y * xend, xend * h);
            }
            else if (this.byteBuffer != null)
            {
                int n = xend * h;
                // Byte offset of the first pixel of row y, at four bytes per pixel.
                int offset = y * xend * 4;
                for (int i = 0; i < n; i++)
                {
                    BigEndianBytes.writeInt32BigEndian(values[i], this.byteBuffer, offset);
                    offset += 4;
                }
            }
            else
            {
                int n = xend * h * 4;
                // The allocator may return fewer bytes than requested, so the chunk size is taken
                // from the buffer's actual length.
                byte[] buffer = ArrayAllocator.allocateBytes(n);
                // Rounding down to a multiple of four keeps every chunk made of whole pixels, so
                // no pixel is split between two writes.
                int limit = buffer.length / 4 * 4;
                if (limit == 0)
                {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                }

                int offset = y * xend * 4;
                int k = 0;

                // k keeps its place in values across chunks. Example: 40 bytes with an 18-byte
                // buffer gives a limit of 16, and chunks of 16, 16 and 8 bytes hold 4, 4 and 2
                // pixels.
                while (n > 0)
                {
                    int chunk = MathHelper.min(limit, n);
                    for (int i = 0; i < chunk; i += 4, k++)
                    {
                        BigEndianBytes.writeInt32BigEndian(values[k], buffer, i);
                    }

                    // Each chunk is positioned explicitly before it is written, at the running
                    // byte offset.
                    this.getSubStream().seek(offset, 0);
                    this.getSubStream().writeRange(buffer, 0, chunk);
                    offset += chunk;
                    n -= chunk;
                }
            }
        }
        else
        {
            if (this.intBuffer != null)
            {
                // values holds the rectangle row-major with stride w, while the int store uses
                // stride width, so each row is copied on its own.
                int offset = y * this.width + x;
                for (int i = 0; i < h; i++)
                {
                    System.arraycopy(values, i * w, this.intBuffer, offset, w);
                    offset += this.width;
                }
            }
            else if (this.byteBuffer != null)
            {
                int k = 0;
                for (int i = 0; i < h; i++)
                {
                    // Byte offset of the pixel at column x in row y + i.
                    int offset = ((y + i) * this.width + x) * 4;
                    for (int j = 0; j < w; j++)
                    {
                        BigEndianBytes.writeInt32BigEndian(values[k++], this.byteBuffer, offset);
                        offset += 4;
                    }
                }
            }
            else
            {
                // The temporary buffer only needs to hold one row of the rectangle.
                int n = w * 4;
                byte[] buffer = ArrayAllocator.allocateBytes(n);
                int limit = buffer.length / 4 * 4;
                if (limit == 0)
                {
                    throw new OutOfMemoryException("The buffer allocated is too small to continue partial saving.");
                }

                // k is not reset per row, so it walks values straight through all h rows.
                int k = 0;

                for (int i = 0; i < h; i++)
                {
                    int offset = ((y + i) * this.width + x) * 4;
                    // m counts the bytes of the current row still to write, split into chunks of
                    // at most limit bytes.
                    int chunk, m = n;
                    while (m > 0)
                    {
                        chunk = MathHelper.min(m, limit);
                        for (int j = 0; j < chunk; j += 4, k++)
                        {
                            BigEndianBytes.writeInt32BigEndian(values[k], buffer, j);
                        }

                        this.getSubStream().seek(offset, 0);
                        this.getSubStream().writeRange(buffer, 0, chunk);
                        offset += chunk;
                        m -= chunk;
                    }
                }
            }
        }
    }

    /**
     * Initializes a new pixel buffer.
     */
    private void allocateBuffer()
    {
        // The pixel count is computed in int, and the byte and stream stores need four times it.
        int size = this.width * this.height;
        // Swap mode 1 skips the in-memory arrays and always stores pixels in a stream.
        if (SwapMemoryManager.getMode() == 1)
        {
            this.setSubStream(SwapMemoryManager.allocate(size * 4));
        }
        else
        {
            try
            {
                // The int array is only attempted when backingMode is 0.
                if (backingMode != 0)
                {
                    throw new OutOfMemoryException();
                }

                this.intBuffer = new int[size];
            }
            catch (OutOfMemoryError e)
            {
            }

            // A null int buffer here means it was not chosen or could not be allocated, so the
            // byte store is tried next.
            if (this.intBuffer == null)
            {
                size *= 4;
                try
                {
                    if (backingMode != 1)
                    {
                        throw new OutOfMemoryException();
                    }

                    this.byteBuffer = new byte[size];
                }
                catch (OutOfMemoryError e)
                {
                }

                // When neither array exists, the pixels go to a swap stream of the same byte size.
                if (this.byteBuffer == null)
                {
                    this.setSubStream(SwapMemoryManager.allocate(size));
                }
            }
        }
    }

    /**
     * Serves reads for the owning raster. The owner passes itself in on construction and registers
     * this object as its data source.
     */
    private static class PixelAccessor implements GraphicsCallback
    {
        private final MemoryRaster owner;

        /**
         * Creates a new instance of the PixelAccessor class.
         */
        public PixelAccessor(MemoryRaster owner)
        {
            this.owner = owner;
        }

        @Override
        public boolean isActive()
        {
            return false;
        }

        @Override
        public ProcessingOptions getTarget()
        {
            throw new NotImplementedException();
        }

        @Override
        public void drawImage(Rectangle2 rect, ColorHandler colorHandler)
        {
            // When ColorHelper2's sequence is positive, it caps the pixel count of one read;
            // larger rectangles throw OutOfMemoryException.
            int n = rect.getWidth() * rect.getHeight();
            if (ColorHelper2.getSequence() > 0)
            {
                if (n > ColorHelper2.getSequence())
                {
                    throw new OutOfMemoryException();
                }
            }

            int x = rect.getLeft();
            int xend = rect.getRight();
            int y = rect.getTop();
            int yend = rect.getBottom();
            int w = rect.getWidth();
            int h = rect.getHeight();

            // The result always holds w * h pixels in row-major order with stride w.
            int[] values = new int[n];
            if (x == 0 && xend == this.owner.width)
            {
                if (this.owner.intBuffer != null)
                {
                    System.arraycopy(this.owner.intBuffer, y * xend, values, 0, xend * h);
                }
                else if (this.owner.byteBuffer != null)
                {
                    n = xend * h;
                    int offset = y * xend * 4;
                    for (int i = 0; i < n; i++)
                    {
                        int value = BigEndianBytes.readInt32BigEndian(this.owner.byteBuffer, offset);
                        values[i] = value;
                        offset += 4;
                    }
                }
                else
                {
                    n = xend * h * 4;
                    // As in writePixelData, the chunk size comes from the buffer's actual length,
                    // rounded down to whole pixels.
                    byte[] buffer = ArrayAllocator.allocateBytes(n);
                    int chunk = buffer.length / 4 * 4;
                    if (chunk == 0)
                    {
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    }

                    int offset = y * xend * 4;

                    int k = 0;
                    while (n > 0)
                    {
                        // chunk only shrinks on the last, partial chunk, so earlier chunks use the
                        // full rounded buffer size.
                        chunk = MathHelper.min(n, chunk);
                        this.owner.getSubStream().seek(offset, 0);
                        // A short read leaves values incomplete, so any count other than chunk
                        // throws FontException.
                        if (this.owner.getSubStream().read(buffer, 0, chunk) != chunk)
                        {
                            throw new FontException(
                                "Cannot read the cached color data. Cannot continue execution.");
                        }

                        offset += chunk;
                        n -= chunk;

                        // The bytes just read are decoded into values, with k continuing from the
                        // previous chunk.
                        for (int i = 0; i < chunk; i += 4, k++)
                        {
                            int value = BigEndianBytes.readInt32BigEndian(buffer, i);
                            values[k] = value;
                        }
                    }
                }
            }
            else
            {
                if (this.owner.intBuffer != null)
                {
                    // Row-by-row copy, the reverse of the partial-row write in writePixelData.
                    int offset = y * this.owner.width + x;
                    for (int i = 0; i < h; i++)
                    {
                        System.arraycopy(this.owner.intBuffer, offset, values, i * w, w);
                        offset += this.owner.width;
                    }
                }
                else if (this.owner.byteBuffer != null)
                {
                    int k = 0;
                    for (int i = 0; i < h; i++)
                    {
                        int offset = ((y + i) * this.owner.width + x) * 4;
                        for (int j = 0; j < w; j++)
                        {
                            int value = BigEndianBytes.readInt32BigEndian(this.owner.byteBuffer, offset);
                            values[k++] = value;
                            offset += 4;
                        }
                    }
                }
                else
                {
                    n = w * 4;
                    byte[] buffer = ArrayAllocator.allocateBytes(n);
                    int limit = buffer.length / 4 * 4;
                    if (limit == 0)
                    {
                        throw new OutOfMemoryException("The buffer allocated is too small to continue partial loading.");
                    }

                    int k = 0;

                    for (int i = 0; i < h; i++)
                    {
                        // The stream offset is recomputed for each row, because the rows of a
                        // partial rectangle are not adjacent in the stream.
                        int offset = ((y + i) * this.owner.width + x) * 4;
                        int m = n;
                        // chunk is reset to the full limit at the start of every row, because the
                        // last chunk of the previous row may have shrunk it.
                        int chunk = limit;

                        while (m > 0)
                        {
                            chunk = MathHelper.min(m, chunk);
                            this.owner.getSubStream().seek(offset, 0);
                            if (this.owner.getSubStream().read(buffer, 0, chunk) != chunk)
                            {
                                throw new FontException(
                                    "Cannot read the cached color data. Cannot continue execution.");
                            }

                            offset += chunk;
                            m -= chunk;

                            for (int j = 0; j < chunk; j += 4, k++)
                            {
                                int value = BigEndianBytes.readInt32BigEndian(buffer, j);
                                values[k] = value;
                            }
                        }
                    }
                }
            }

            // When the owner has an index mapping, colors are turned into palette indices before
            // they are handed on.
            if (this.owner.getSource() != null)
            {
                this.convertToPalette(values);
            }

            // The handler receives copies of the rectangle and its location, plus the exclusive
            // right and bottom corner as a point.
            colorHandler.fillColors(rect.copy(), values, rect.getLocation().copy(), new Point2(xend, yend));
        }

        @Override
        public void process(Rectangle2 rect, ProcessingOptions options, DataHandler dataHandler)
        {
            throw new NotImplementedException();
        }

        /**
         * Each color is first looked up through a PixelCache built on the palette, then the result
         * is turned into an index by reverseIndex, in place.
         */
        private void convertToPalette(int[] values)
        {
            IndexMapping pal = this.owner.getSource();
            PixelCache cache = new PixelCache(pal);
            for (int i = 0; i < values.length; i++)
            {
                int color = values[i];
                color = cache.getValueAt(color);
                values[i] = pal.reverseIndex(color);
            }
        }
    }
}
