/*
 * Converts a packed raster that arrives in byte chunks. decode first drops bytes above the region,
 * then completes a pixel left pending by the last chunk, and convertRun walks the rest, moving
 * bitPosition and the caller's output cursor while advanceToRegion jumps over pixels outside the
 * region. keepPending keeps what did not fit: a partial pixel as a copy, whole pixels by reference
 * until decodePending converts them. The caller's bytes are rewritten in place before the
 * delegates get them, so each delegate works on this converter's output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.RawDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Walks packed raw rows (rows padded to whole bytes, samples most significant bit first) pixel by
 * pixel, and hands the pixels to the subclass: pixels inside the region through processPixels with
 * the output cursor advanced, pixels left of the region in a row that reaches it through
 * processPixels only (a predictor must see them too). A pixel split between two calls is kept
 * pending. Every call is passed on along the delegate chain.
 */
public abstract class RawConverterBase implements RawDataConverter
{
    private final int bitsPerPixel;
    private final int width;
    private final int height;
    /** Row size in bits, padded to whole bytes. */
    private final long rowStride;
    /**
     * Bits after a row's last pixel up to the byte boundary; width 5 at 3 bits per pixel is 15
     * bits, so padding 1 and rowStride 16.
     */
    private final long rowPadding;
    private final Rectangle2 region = new Rectangle2();

    /** The data of an incomplete pixel (copied) or of unconverted whole pixels (referenced). */
    private ByteRasterBuffer pendingSource;
    /** Byte count of the copied data, or the end index in the referenced data. */
    private int pendingCount;
    /**
     * Byte index and bit offset where the pending data starts in pendingSource; pendingBits counts
     * the bits from there.
     */
    private int pendingIndex;
    private int pendingOffset;
    private long pendingBits;

    /** Bytes still to skip before the region's first row. */
    private int skipBytes;
    /** Bit position of the next place inside the region. */
    private long lastBoundary;
    /**
     * Sum of every byte count given to decode, skipped and pending bytes included; getPosition
     * returns it.
     */
    private int convertedCount;
    /**
     * Bit position of the next pixel as y * rowStride + x * bitsPerPixel; x and y are derived from
     * it by division.
     */
    private long bitPosition;
    private RawDataConverter next;
    /**
     * Byte step per converted byte in convertRun, where 0 counts as 1; it is passed on to the
     * delegates.
     */
    private int stride;

    protected RawConverterBase(int bitsPerPixel, int width, int height, Rectangle2 bounds)
    {
        this.bitsPerPixel = bitsPerPixel;
        this.width = width;
        this.height = height;
        long bitsPerRow = (long) width * bitsPerPixel;
        this.rowPadding = (8 - bitsPerRow % 8) % 8;
        this.rowStride = (bitsPerRow + 7) / 8 * 8;
        bounds.CloneTo(this.region);
        // Bytes of all rows above the region; with top 2 and a 16-bit row stride, 4 bytes are
        // dropped before any pixel is read.
        this.skipBytes = (int) (this.region.getTop() * this.rowStride / 8);
    }

    protected final int getBitsPerPixel()
    {
        return this.bitsPerPixel;
    }

    @Override
    public final int getPosition()
    {
        return this.convertedCount;
    }

    @Override
    public final boolean isAtEnd()
    {
        return this.bitPosition >= (long) this.height * this.rowStride;
    }

    @Override
    public final int getStride()
    {
        return this.stride;
    }

    @Override
    public final void setStride(int value)
    {
        this.stride = value;
        if (this.next != null)
        {
            this.next.setStride(value);
        }
    }

    @Override
    public final void setDelegate(RawDataConverter next)
    {
        if (next == null)
        {
            return;
        }

        // A new delegate goes to the end of the chain and is handed the stride of the converter it
        // is attached to.
        if (this.next == null)
        {
            this.next = next;
            next.setStride(this.stride);
        }
        else
        {
            this.next.setDelegate(next);
        }
    }

    @Override
    public final void setPosition(int x, int y)
    {
        this.bitPosition = y * this.rowStride + (long) x * this.bitsPerPixel;
        // An explicit position cancels the region skip set up by the constructor or seek.
        this.skipBytes = 0;
        if (this.next != null)
        {
            this.next.setPosition(x, y);
        }
    }

    @Override
    public final void seek(int row)
    {
        this.bitPosition = row * this.rowStride;
        // Bytes from the row's start to the region's top row; for a row at or below the top this
        // is zero or negative, which decode's skipBytes > 0 test ignores.
        this.skipBytes = (int) (((long) this.region.getTop() - row) * this.rowStride / 8);
        if (this.next != null)
        {
            this.next.seek(row);
        }
    }

    @Override
    public final void decodePending(int xMax, int[] outputCursor)
    {
        // Only whole pixels kept by reference are converted here; a partial pixel waits for more
        // bytes from decode.
        if (this.pendingSource != null && this.pendingBits >= this.bitsPerPixel)
        {
            convertRun(xMax, outputCursor, this.pendingSource, this.pendingIndex, this.pendingCount);
        }

        if (this.next != null)
        {
            // The delegate gets its own array holding this converter's cursor after the run, so
            // its moves do not reach the caller.
            this.next.decodePending(xMax, new int[] { outputCursor[0] });
        }
    }

    @Override
    public final void decode(byte[] data, int count, int xMax, int[] outputCursor)
    {
        decode(new ByteArrayBuffer(data), count, xMax, outputCursor);
    }

    @Override
    public final void decode(ByteRasterBuffer data, long byteCount, int xMax, int[] outputCursor)
    {
        int count = (int) byteCount;
        // Kept so every delegate starts from the cursor as it was on entry, not as this converter
        // left it.
        int start = outputCursor[0];
        if (xMax - outputCursor[0] <= 0)
        {
            throw new ArgumentOutOfRangeException("xMax", "Cannot convert raw data. Check the incoming array.");
        }

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", "Expected positive integer.");
        }

        int index = 0;
        // When the chunk is shorter than the skip, the rest of the skip carries over to the next
        // call.
        if (this.skipBytes > 0)
        {
            int skip = Math.min(count, this.skipBytes);
            index += skip;
            this.bitPosition += skip * 8L;
            this.skipBytes -= skip;
        }
        else if (this.pendingSource != null)
        {
            // Whole pending pixels mean the last call stopped at xMax; converting new bytes first
            // would put them out of order.
            if (this.pendingBits >= this.bitsPerPixel)
            {
                throw new InvalidOperationException("The pending pixels must be converted by decodePending before more data is converted.");
            }

            // Bytes needed to complete the pixel; for example 24 bits per pixel with 10 pending bits need 2.
            long remaining = (this.bitsPerPixel - this.pendingBits + 7) / 8;
            // With a short chunk the pixel stays incomplete: the bytes are appended and
            // pendingBits grows, but nothing is converted until remaining bytes have come.
            long chunkSize = Math.min(count - index, remaining);
            byte[] joined = new byte[(int) (this.pendingCount + chunkSize)];
            int i = 0;
            for (; i < this.pendingCount; i++)
            {
                joined[i] = this.pendingSource.getByteAt(i);
            }

            for (; i < joined.length; i++)
            {
                joined[i] = data.getByteAt(index++);
                this.pendingCount++;
            }

            this.pendingSource = new ByteArrayBuffer(joined);
            this.pendingBits += chunkSize * 8;

            if (chunkSize == remaining)
            {
                int y = (int) (this.bitPosition / this.rowStride);
                int x = (int) (this.bitPosition % this.rowStride / this.bitsPerPixel);
                // With 24 bits per pixel, 10 pending bits plus 2 new bytes make 26, which gives 1.
                int pixels = (int) (this.pendingBits / this.bitsPerPixel);
                int run = this.region.isEmpty() ? this.width - x : this.region.getRight() - x;
                run = Math.min(run, pixels);
                if (x == 0)
                {
                    beginRow();
                }

                ByteArrayBuffer joinedBuffer = new ByteArrayBuffer(joined);
                // A pixel left of the region is worked on without moving the output cursor, so a
                // predictor's running values stay right.
                if (x < this.region.getLeft())
                {
                    int skipped = Math.min(this.region.getLeft() - x, run);
                    processPixels(joinedBuffer, this.pendingIndex, this.pendingOffset, skipped);
                    this.bitPosition += skipped * (long) this.bitsPerPixel;
                }
                else
                {
                    int converts = Math.min(run, xMax - outputCursor[0]);
                    processPixels(joinedBuffer, this.pendingIndex, this.pendingOffset, converts);
                    outputCursor[0] += converts;
                    // A pixel ending the row jumps to the next row's start, passing over its
                    // padding.
                    if (x + converts == this.width)
                    {
                        this.bitPosition = (y + 1) * this.rowStride;
                    }
                    else
                    {
                        this.bitPosition += converts * (long) this.bitsPerPixel;
                    }
                }

                // The completed pixel was worked on in the copy: write its bytes back to the
                // caller's data (the ones taken from it), and read again the byte shared with the
                // next pixel.
                int taken = (int) chunkSize;
                for (int k = 0; k < taken; k++)
                {
                    data.setByteAt(index - taken + k, joined[joined.length - taken + k]);
                }

                // With 12 bits per pixel, one pending byte plus one new byte ends the pixel at bit
                // 4 of the new byte, so convertRun restarts at that byte with bit offset 4.
                if (this.bitPosition % 8 > 0)
                {
                    index--;
                }

                clearPending();
            }
        }

        if (index < count)
        {
            convertRun(xMax, outputCursor, data, index, count);
        }

        // Counts the whole chunk, including bytes skipped or kept pending.
        this.convertedCount += count;
        if (this.next != null)
        {
            this.next.decode(data, count, xMax, new int[] { start });
        }
    }

    /**
     * Called at the first pixel of each row that is worked on.
     */
    protected void beginRow()
    {
    }

    /**
     * Works on the given pixels in place. The first starts at bit bitOffset (0 = most significant)
     * of the byte byteIndex; the others follow every getBitsPerPixel() bits.
     */
    protected abstract void processPixels(ByteRasterBuffer data, int byteIndex, int bitOffset, int pixels);

    private void clearPending()
    {
        this.pendingSource = null;
        this.pendingIndex = 0;
        this.pendingCount = 0;
        this.pendingOffset = 0;
        this.pendingBits = 0;
    }

    /**
     * Converts as many whole pixels of data from dataOffset up to dataEnd as the output cursor
     * allows, one row piece per pass, then hands what is left to keepPending.
     */
    private void convertRun(int xMax, int[] outputCursor, ByteRasterBuffer data, int dataOffset, int dataEnd)
    {
        int y = (int) (this.bitPosition / this.rowStride);
        int x = (int) (this.bitPosition % this.rowStride / this.bitsPerPixel);
        // The data offset moves by whole bytes times this step.
        int byteStep = this.stride == 0 ? 1 : this.stride;
        // Past the image nothing happens, and the pending state is left as it was.
        if (y >= this.height || x >= this.width)
        {
            return;
        }

        int bitOffset = (int) (this.bitPosition % 8);
        long bitsRemaining = (long) (dataEnd - dataOffset) * 8 - bitOffset;
        while (bitsRemaining >= this.bitsPerPixel && outputCursor[0] < xMax)
        {
            int run = 0;
            if (this.region.isEmpty())
            {
                // An empty region means the whole image, so each run goes to the row end.
                run = Math.min(this.width - x, (int) (bitsRemaining / this.bitsPerPixel));
            }
            else
            {
                int[] offsetRef = { dataOffset };
                int[] xRef = { x };
                int[] yRef = { y };
                advanceToRegion(data, offsetRef, bitsRemaining, xRef, yRef);
                dataOffset = offsetRef[0];
                x = xRef[0];
                y = yRef[0];
                // Equal only when the boundary was reached inside the data; otherwise run stays 0
                // and nothing is converted in this pass.
                if (this.bitPosition == this.lastBoundary)
                {
                    bitOffset = (int) (this.bitPosition % 8);
                    int available = (int) (((long) (dataEnd - dataOffset) * 8 - bitOffset) / this.bitsPerPixel);
                    run = Math.min(available, this.region.getRight() - x);
                }
            }

            int converts = Math.min(run, xMax - outputCursor[0]);
            if (converts > 0)
            {
                if (x == 0)
                {
                    beginRow();
                }

                processPixels(data, dataOffset, bitOffset, converts);
                outputCursor[0] += converts;
                // Whole bytes covered from the start bit: 3 pixels of 4 bits from bit offset 4
                // cover (12 + 4) / 8 = 2 bytes.
                dataOffset += (int) (((long) converts * this.bitsPerPixel + bitOffset) / 8) * byteStep;
                x += converts;
                this.bitPosition += converts * (long) this.bitsPerPixel;
                if (x == this.width)
                {
                    x = 0;
                    y++;
                    // The row's last byte holds padding, so the next row starts one byte on; width
                    // 5 at 3 bits ends at bit 15, and bitPosition moves to 16.
                    if (this.rowPadding > 0)
                    {
                        dataOffset++;
                        this.bitPosition += this.rowPadding;
                    }
                }
            }

            bitOffset = (int) (this.bitPosition % 8);
            bitsRemaining = (long) (dataEnd - dataOffset) * 8 - bitOffset;
            // Bytes after the last row are left to keepPending.
            if (y >= this.height)
            {
                break;
            }
        }

        keepPending(data, dataOffset, dataEnd, bitOffset, bitsRemaining, x, y);
    }

    /**
     * Moves bitPosition toward the next place inside the region (lastBoundary), within the data at
     * hand. The pixels passed over in a row of the region, left of it, are still worked on.
     */
    private void advanceToRegion(ByteRasterBuffer data, int[] dataOffset, long bitsRemaining, int[] x, int[] y)
    {
        if (this.region.contains(x[0], y[0]))
        {
            this.lastBoundary = this.bitPosition;
            return;
        }

        // A boundary not yet reached stays set, so a jump spread over several calls keeps its
        // target.
        if (this.bitPosition >= this.lastBoundary)
        {
            if (y[0] < this.region.getTop())
            {
                // Above the region: its top-left pixel.
                this.lastBoundary = this.region.getTop() * this.rowStride + (long) this.region.getLeft() * this.bitsPerPixel;
            }
            else if (y[0] >= this.region.getBottom())
            {
                // Below the region: the image end, so the rest is passed over.
                this.lastBoundary = (long) this.height * this.rowStride;
            }
            else if (x[0] < this.region.getLeft())
            {
                // Left of the region in one of its rows: the left edge in this row.
                this.lastBoundary = y[0] * this.rowStride + (long) this.region.getLeft() * this.bitsPerPixel;
            }
            else if (y[0] + 1 == this.region.getBottom())
            {
                // Right of the region on its last row: the image end.
                this.lastBoundary = (long) this.height * this.rowStride;
            }
            else
            {
                // Right of the region on another row: the left edge of the next row.
                this.lastBoundary = (y[0] + 1) * this.rowStride + (long) this.region.getLeft() * this.bitsPerPixel;
            }
        }

        // Whole rows, then the rest of the current row, then whole pixels, each capped at lastBoundary.
        long newPosition = Math.min(this.bitPosition + bitsRemaining / this.rowStride * this.rowStride, this.lastBoundary);
        bitsRemaining -= newPosition - this.bitPosition;
        if (newPosition % this.rowStride + bitsRemaining >= this.rowStride)
        {
            long rowEnd = Math.min(newPosition + (this.rowStride - newPosition % this.rowStride), this.lastBoundary);
            bitsRemaining -= rowEnd - newPosition;
            newPosition = rowEnd;
        }

        newPosition = Math.min(newPosition + bitsRemaining / this.bitsPerPixel * this.bitsPerPixel, this.lastBoundary);

        int newY = (int) (newPosition / this.rowStride);
        int newX = (int) (newPosition % this.rowStride / this.bitsPerPixel);
        int byteShift = (int) (newPosition / 8 - this.bitPosition / 8);
        dataOffset[0] += byteShift;
        // When landing at the left edge of a region row with pixels before it, those pixels are
        // worked on without output, as in decode.
        if (newY >= this.region.getTop() && newY < this.region.getBottom() && newX < this.region.getRight() && newX > 0)
        {
            if (y[0] < newY)
            {
                // Rows start on a byte boundary, so the landing row's first pixel lies rowBytes
                // bytes back at bit 0.
                int rowBytes = (int) ((newPosition - newY * this.rowStride) / 8);
                beginRow();
                processPixels(data, dataOffset[0] - rowBytes, 0, newX);
            }
            else
            {
                if (x[0] == 0)
                {
                    beginRow();
                }

                // Same row: the old position's byte is byteShift bytes back.
                processPixels(data, dataOffset[0] - byteShift, (int) (this.bitPosition % 8), newX - x[0]);
            }
        }

        x[0] = newX;
        y[0] = newY;
        this.bitPosition = newPosition;
    }

    private void keepPending(ByteRasterBuffer data, int dataOffset, int dataEnd, int bitOffset, long bitsRemaining, int x, int y)
    {
        if (dataEnd <= dataOffset)
        {
            clearPending();
        }
        else if (bitsRemaining < this.bitsPerPixel)
        {
            // Under a pixel left outside the region's rows, or right of it, is dropped:
            // bitPosition moves past it and the rest of the row is skipped in whole bytes.
            if (!this.region.isEmpty() && !this.region.contains(x, y)
                    && (y < this.region.getTop() || y >= this.region.getBottom() || x >= this.region.getRight()))
            {
                // Outside the region: the rest of the row is skipped on the next call.
                this.bitPosition += bitsRemaining;
                this.skipBytes = (int) ((this.rowStride - this.bitPosition % this.rowStride) / 8);
                clearPending();
            }
            else
            {
                // A partial pixel inside or left of the region is copied, so decode can append the
                // next bytes to it; pendingIndex is 0 in the copy.
                this.pendingCount = dataEnd - dataOffset;
                byte[] copy = new byte[this.pendingCount];
                for (int i = 0; i < this.pendingCount; i++)
                {
                    copy[i] = data.getByteAt(dataOffset + i);
                }

                this.pendingSource = new ByteArrayBuffer(copy);
                this.pendingIndex = 0;
                this.pendingOffset = bitOffset;
                this.pendingBits = bitsRemaining;
            }
        }
        else
        {
            // At least one whole pixel is left, because the cursor reached xMax or the last row
            // was passed; it is kept by reference with pendingCount as the end index.
            this.pendingSource = data;
            this.pendingCount = dataEnd;
            this.pendingIndex = dataOffset;
            this.pendingOffset = bitOffset;
            this.pendingBits = bitsRemaining;
        }
    }

    /**
     * Reads count bits (at most 32) starting at the bit index (0 = most significant bit of byte 0).
     */
    protected static int readBits(ByteRasterBuffer data, long bitIndex, int count)
    {
        // Bits are taken most significant first: byte 0xB0 read from bit 1 for 3 bits gives 011,
        // that is 3.
        int value = 0;
        for (int i = 0; i < count; i++)
        {
            long bit = bitIndex + i;
            int b = data.getByteAt(bit >> 3) & 0xFF;
            value = (value << 1) | ((b >> (7 - (int) (bit & 7))) & 1);
        }

        return value;
    }

    /**
     * Writes the low count bits of value starting at the bit index, leaving the other bits.
     */
    protected static void writeBits(ByteRasterBuffer data, long bitIndex, int count, int value)
    {
        for (int i = 0; i < count; i++)
        {
            long bit = bitIndex + i;
            int shift = 7 - (int) (bit & 7);
            int b = data.getByteAt(bit >> 3) & 0xFF;
            // Bit count - 1 of value goes first, so count 3 and value 5 writes 1, 0, 1.
            int v = (value >> (count - 1 - i)) & 1;
            b = (b & ~(1 << shift)) | (v << shift);
            data.setByteAt(bit >> 3, (byte) b);
        }
    }
}
