/*
 * Walks a packed, row-major stream of fixed-width pixels whose rows are padded to whole bytes, and
 * turns the bytes given to convert into pixel writes through the advanceSource hook, optionally
 * limited to a rectangle of the image. All methods share one absolute bit position, and the
 * current column and row are derived from it: setPosition and seekRow set it, and convert advances
 * it. Bytes that end inside a pixel, or that are left when the output limit is reached, become
 * pending data. convertRow drains a pending run of whole pixels, and the next convert call
 * completes a partial pixel first. Position, row, sample and conversion calls are repeated on an
 * optional chain of further processors.
 */
package com.belvovio.editor.internal.c.a.i.internal.rowconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.ht.StripPixelProcessor;

public abstract class RawRowConverter implements StripPixelProcessor
{
    //#region Fields
    private final int bitsPerPixel;
    private final int width;
    private final int height;
    /**
     * Bits per row rounded up to a multiple of 8 and kept in bits, so dividing a position by it
     * gives the row; width 3 at 4 bits per pixel gives 12 bits and a stride of 16.
     */
    private final long rowStride;

    /**
     * Unused bits at the end of each row, from 0 to 7; the 3-pixel, 4-bit row above has 4.
     */
    private final long rowPadding;

    /** current buffer stored as array from incoming buffer and offset in it till the end (used when there are some data of the incoming row left) */
    private ByteSource pendingSource;
    /** array size */
    private int pendingCount;
    /** offset for reading from array started from */
    private int pendingIndex;
    /** offset inside the byte when pendingSource is not empty */
    private int pendingOffset;
    /** number of meaningful bits stored in pendingSource */
    private long pendingBits;

    /** total number of bytes to be skipped at the beginning (this number is based on imageBounds top coordinate) */
    private int skipBytes;

    /** bit position of the current image bounds justification  */
    private long lastBoundary;

    /**
     * Bounds of the converted area; an empty rectangle means whole rows are converted with no
     * region checks.
     */
    private final Rectangle region = new Rectangle();

    /**
     * Running total of the byte counts passed to convert, including bytes that were skipped or
     * left pending.
     */
    private int convertedCount;

    /**
     * Absolute bit index into the image stream, row * rowStride plus column * bitsPerPixel; every
     * x and y in this class is derived from it.
     */
    private long bitPosition;

    /**
     * Next link of a singly linked chain; position, row, sample and conversion calls reach it with
     * their own copy of the cursor.
     */
    private StripPixelProcessor nextConverter;
    /**
     * Sent down the chain when set and to each newly attached processor; convertRun multiplies its
     * byte advance by it.
     */
    private int samplesPerPixel;
    //#endregion

    //#region Constructors
    protected RawRowConverter(int bitsPerPixel, int width, int height, Rectangle imageBounds)
    {
        this.width = width;
        this.height = height;

        // The product is taken in long so a large width times bits per pixel does not overflow
        // int.
        long bitsPerRow = (long)this.width * bitsPerPixel;
        this.rowPadding = (8 - bitsPerRow % 8) % 8;
        this.rowStride = (bitsPerRow + 7) / 8 * 8;

        this.bitsPerPixel = bitsPerPixel;

        imageBounds.CloneTo(region);

        // Bytes before the first region row that convert drops before converting; top 2 with a
        // 16-bit stride gives 4 bytes.
        this.skipBytes = (int) (region.getTop() * this.rowStride / 8);
    }
    //#endregion

    //#region Properties
     @Override
    public final Point getPosition()
    {
        // The stride is in bits, so division gives the row and the remainder gives the bit within
        // it; at stride 16 and 4 bits per pixel, bit 20 is column 1 of row 1.
        int y = (int)(this.bitPosition / this.rowStride);
        int x = (int)(this.bitPosition % this.rowStride / this.bitsPerPixel);

        return new Point(x, y);
    }

    @Override
    public final int getConvertedCount()
    {
        return this.convertedCount;
    }

    @Override
    public final boolean hasPendingData()
    {
        return this.pendingSource != null;
    }
    @Override
    public final int getSamplesPerPixel()
    {
        return samplesPerPixel;
    }

    @Override
    public final void setSamplesPerPixel(int value)
    {
        samplesPerPixel = value;
        if (this.nextConverter != null)
        {
            this.nextConverter.setSamplesPerPixel(value);
        }
    }

    protected final int getBitsPerPixel()
    {
        return bitsPerPixel;
    }
    //#endregion

    //#region methods
    @Override
    public final void convertRow(int xOffset, int[] outputCursor)
    {
        // Only a pending run holding at least one whole pixel is drained here; a partial pixel
        // waits for more bytes in convert.
        if (this.pendingSource != null && this.pendingBits >= this.bitsPerPixel)
        {
            convertRun(xOffset, outputCursor, this.pendingSource, this.pendingIndex, this.pendingCount);
        }

        if (this.nextConverter != null)
        {
            // The next processor gets a fresh cursor array starting where this one stopped, so its
            // advances do not move the caller's cursor.
            int[] offset = new int[] { outputCursor[0] };
            this.nextConverter.convertRow(xOffset, offset);
        }
    }

    @Override
    public final void setPosition(int x, int y)
    {
        this.bitPosition = y * this.rowStride + (long)x * this.bitsPerPixel;

        // Any outstanding top skip is cleared, so the next convert starts converting at this
        // position.
        this.skipBytes = 0;

        if (this.nextConverter != null)
        {
            this.nextConverter.setPosition(x, y);
        }
    }

    @Override
    public final void setNextProcessor(StripPixelProcessor next)
    {
        // A null processor is ignored; otherwise it is appended at the end of the chain, and only
        // the newly attached link receives the current samples-per-pixel value.
        if (next == null)
        {
            return;
        }

        if (this.nextConverter == null)
        {
            this.nextConverter = next;
            next.setSamplesPerPixel(this.samplesPerPixel);
        }
        else
        {
            this.nextConverter.setNextProcessor(next);
        }
    }

    @Override
    public final void seekRow(int rowIndex)
    {
        this.bitPosition = rowIndex * this.rowStride;
        // Unlike setPosition, the skip is recomputed as the bytes between this row and the region
        // top; top 5, row 2 and stride 16 give 3 * 16 / 8 = 6 bytes. For rows at or below the top
        // it is zero or negative, and convert then skips nothing.
        this.skipBytes = (int)(((long)region.getTop() - rowIndex) * this.rowStride / 8);

        if (this.nextConverter != null)
        {
            this.nextConverter.seekRow(rowIndex);
        }
    }

    @Override
    public final void convert(ByteSource buffer, int count, int xMax, int[] outputCursor)
    {
        // The starting cursor is saved so the next processor in the chain converts the same bytes
        // into the same output range.
        int offset = outputCursor[0];

        // The cursor must be left of xMax, so that at least one pixel can be written.
        if (xMax - outputCursor[0] <= 0)
        {
            throw new ArgumentOutOfRangeException("pixelsOffset", "Cannot convert raw data. Check the incoming array.");
        }

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
        }

        int localIndex = 0;

        // While bytes before the region top remain, this call only consumes up to count of them
        // and moves the bit position; any rest of the buffer goes to convertRun below.
        if (this.skipBytes > 0)
        {
            int skip = MathUtils.min(count, this.skipBytes);
            localIndex += skip;
            this.bitPosition += skip * 8L;
            this.skipBytes -= skip;
        }
        else if (this.pendingSource != null)
        {
            //if there is remaining data from current row - append incoming data till scan line is complete then process scan line
            if (this.pendingBits >= this.bitsPerPixel)
            {
                throw new FrameworkException(
                        "The method Convert was called incorrectly. " +
                                "Method FillLeftValues should be called first as there is some data pending to fill.");
            }

            // Bytes still needed to complete one pixel: 24 bits per pixel with 8 pending bits
            // needs (24 - 8 + 7) / 8 = 2 bytes. If fewer are available, the partial pixel stays
            // pending.
            long remaining = (this.bitsPerPixel - this.pendingBits + 7) / 8;
            long chunkSize = MathUtils.min(count - localIndex, remaining);

            //append incoming data to remaining data till the count of bytes becomes sufficient to process the scan line
            //there should be availableBytes count of bytes
            long sumSize = this.pendingCount + chunkSize;

            // The pending bytes and the new chunk are merged into one array, so the pixel that
            // straddles both buffers can be read from one source.
            byte[] allData = new byte[(int) sumSize];

            //write up to storage size
            int i = 0;
            for (; i < this.pendingCount; i++)
            {
                allData[i] = this.pendingSource.readByte(i);
            }

            for (; i < sumSize; i++)
            {
                allData[i] = buffer.readByte(localIndex++);
                // pendingCount grows with each appended byte, so after the loop it equals sumSize.
                this.pendingCount++;
            }

            this.pendingSource = new ByteArrayBuffer(allData);
            // Whole appended bytes are counted even when the pixel needs only part of the last
            // one.
            this.pendingBits += chunkSize * 8;

            // if there finally enough data - then process it
            if (chunkSize == remaining)
            {
                int y = (int)(this.bitPosition / this.rowStride);
                int x = (int)(this.bitPosition % this.rowStride / this.bitsPerPixel);
                int pixels = (int)(this.pendingBits / this.bitsPerPixel);
                // Pixels this run may cover: up to the region right edge, or the row end with no
                // region, but no more than the whole pixels now held.
                int subsequent = this.region.isEmpty() ? this.width - x : this.region.getRight() - x;
                subsequent = MathUtils.min(subsequent, pixels);

                // Get new group of pixels
                if (x == 0)
                {
                    beginPixelGroup();
                }

                // Pixels left of the region go to convertTail instead of the output, and only the
                // position advances.
                if (x < this.region.getLeft())
                {
                    int skipPixelAmount = MathUtils.min(this.region.getLeft() - x, subsequent);
                    convertTail(new ByteArrayBuffer(allData), this.pendingIndex, this.pendingOffset, skipPixelAmount);
                    this.bitPosition += skipPixelAmount * (long)this.bitsPerPixel;
                }
                else
                {
                    int converts = MathUtils.min(subsequent, xMax - outputCursor[0]);

                    advanceSource(
                            outputCursor,
                            new ByteArrayBuffer(allData),
                            this.pendingIndex,
                            this.pendingOffset,
                            converts);
                    // Finishing a row jumps to the start of the next one, which also steps over
                    // the row padding bits.
                    if (x + converts == this.width)
                    {
                        y++;
                        this.bitPosition = y * this.rowStride;
                    }
                    else
                    {
                        this.bitPosition += converts * (long)this.bitsPerPixel;
                    }
                }

                // If the position now sits inside a byte, the last appended byte still has unread
                // bits, so the index steps back and convertRun reads that byte again from the
                // caller's buffer.
                if (this.bitPosition % 8 > 0)
                {
                    localIndex--;
                }

                // The merged array is dropped; any partial bytes left are collected again by
                // fillPending.
                this.pendingSource = null;
                this.pendingIndex = 0;
                this.pendingCount = 0;
                this.pendingOffset = 0;
                this.pendingBits = 0;
            }
        }

        //if there are data left - convert it
        if (localIndex < count)
        {
            convertRun(xMax, outputCursor, buffer, localIndex, count);
        }

        this.convertedCount += count;

        if (this.nextConverter != null)
        {
            int[] nextCursor = new int[] { offset };
            this.nextConverter.convert(buffer, count, xMax, nextCursor);
        }
    }

    @Override
    public final void convert(byte[] buffer, int count, int xMax, int[] outputCursor)
    {
        this.convert(new ByteArrayBuffer(buffer), count, xMax, outputCursor);
    }

    /** Is called when we have new pixel group beginning */
    protected void beginPixelGroup(){}

    /** Is called when there are pending bytes to write to the output. Writes them to the output destination */
    protected void convertTail(ByteSource data, int byteIndex, int bitOffset, int pixels){}

    /** Writes pixels into data destination */
    protected abstract void advanceSource(int[] output, ByteSource data, int byteIndex, int bitOffset, int pixels);

    /**
     * Converts whole pixels from data between dataOffset and dataEnd, starting at the current bit
     * position. It stops when less than one pixel remains or the cursor reaches xOffset, then
     * records the leftover through fillPending. Once the position is past the last row or column,
     * nothing is converted or recorded.
     */
    private void convertRun(int xOffset, int[] outputCursor, ByteSource data, int dataOffset, int dataEnd)
    {
        int y = (int)(this.bitPosition / this.rowStride);
        int x = (int)(this.bitPosition % this.rowStride / this.bitsPerPixel);

        int samplesBetweenBytes = this.samplesPerPixel;

        if (y < this.height && x < this.width)
        {
            int bitOffset = (int)(this.bitPosition % 8);
            long bitsRemaining = (long)(dataEnd - dataOffset) * 8 - bitOffset;
            while (bitsRemaining >= this.bitsPerPixel && outputCursor[0] < xOffset)
            {
                // Support image bounds
                int subRow = 0;
                // With no region, each step takes the rest of the row or as many whole pixels as
                // remain, whichever is fewer.
                if (this.region.isEmpty())
                {
                    subRow = MathUtils.min(this.width - x, (int)(bitsRemaining / this.bitsPerPixel));
                }
                else
                {
                    int[] tmpDataOffset = new int[]{dataOffset};
                    int[] tmpx = new int[]{x};
                    int[] tmpy = new int[]{y};
                    // Moves the position and data offset toward the next region pixel as far as
                    // the data allows, returning the new column and row through one-element
                    // arrays. Pixels are converted in this step only if the position then equals
                    // lastBoundary.
                    advanceToRegion(data, tmpDataOffset, bitsRemaining, tmpx, tmpy);
                    dataOffset = tmpDataOffset[0];
                    x = tmpx[0];
                    y = tmpy[0];
                    if (this.bitPosition == this.lastBoundary)
                    {
                        bitOffset = (int)(this.bitPosition % 8);
                        subRow = countPixels(dataOffset, dataEnd, bitOffset, x);
                    }
                }

                int converts = MathUtils.min(subRow, xOffset - outputCursor[0]);
                if (converts > 0)
                {
                    if (x == 0)
                    {
                        beginPixelGroup();
                    }

                    advanceSource(outputCursor, data, dataOffset, bitOffset, converts);
                    // Advances by the whole bytes the converted bits span from the starting bit
                    // offset, times samplesPerPixel; 3 pixels of 4 bits from bit 4 span (12 + 4) /
                    // 8 = 2 bytes.
                    dataOffset += (int)(((long)converts * this.bitsPerPixel + bitOffset) / 8) * samplesBetweenBytes;
                    x += converts;
                    this.bitPosition += converts * (long)this.bitsPerPixel;

                    if (x == this.width)
                    {
                        x = 0;
                        y++;

                        // Row padding is under 8 bits, so finishing the row's last partial byte is
                        // a single byte step.
                        if (this.rowPadding > 0)
                        {
                            dataOffset++;
                            this.bitPosition += this.rowPadding;
                        }
                    }
                }

                // Recomputed after each step, because both the bit offset and the byte offset may
                // have moved.
                bitOffset = (int)(this.bitPosition % 8);
                bitsRemaining = (long)(dataEnd - dataOffset) * 8 - bitOffset;
            }

            fillPending(data, dataOffset, dataEnd, bitOffset, bitsRemaining, x, y);
        }
    }

    /**
     * When the position is outside the region, sets lastBoundary to the bit position of the next
     * region pixel, or to the end of the image when no region rows remain, and moves toward it as
     * far as bitsRemaining allows. Pixels passed over on rows crossing the region are reported to
     * convertTail. Inside the region, the position is only recorded as the boundary.
     */
    private void advanceToRegion(ByteSource data, int[] dataOffset, long bitsRemaining, int[] x, int[] y)
    {
        if (this.region.contains(x[0], y[0]))
        {
            this.lastBoundary = this.bitPosition;
        }
        else
        {
            // Skipping rows
            if (this.bitPosition >= this.lastBoundary)
            {
                if (y[0] < this.region.getTop())
                {
                    this.lastBoundary = this.region.getTop() * this.rowStride +
                            (long)this.region.getLeft() * this.bitsPerPixel;
                }
                else if (y[0] >= this.region.getBottom())
                {
                    // Below the region nothing more is converted, so the target is the end of the
                    // image.
                    this.lastBoundary = (long)this.height * this.rowStride;
                }
                else if (x[0] < this.region.getLeft())
                {
                    this.lastBoundary = y[0] * this.rowStride + (long)this.region.getLeft() * this.bitsPerPixel;
                }
                else
                {
                    // Seek to the beginning of pixels to be processed.
                    if (y[0] + 1 == this.region.getBottom())
                    {
                        this.lastBoundary = (long)this.height * this.rowStride;
                    }
                    else
                    {
                        this.lastBoundary = (y[0] + 1) * this.rowStride + (long)this.region.getLeft() * this.bitsPerPixel;
                    }
                }
            }

            // First whole rows that fit in the remaining bits are skipped, never past the target.
            long newBitPosition =
                    MathUtils.min(
                            this.bitPosition + bitsRemaining / this.rowStride * this.rowStride,
                            this.lastBoundary);
            bitsRemaining -= newBitPosition - this.bitPosition;

            // If the remaining bits reach the end of the current row, the position moves to that
            // row end, or to the target if it is nearer.
            if ((newBitPosition % this.rowStride) + bitsRemaining >= this.rowStride)
            {
                long endOfCurrentRow = MathUtils.min(newBitPosition + (this.rowStride - newBitPosition % this.rowStride), this.lastBoundary);
                bitsRemaining -= endOfCurrentRow - newBitPosition;
                newBitPosition = endOfCurrentRow;
            }

            // Then only whole pixels are taken, so the position stays pixel aligned; 10 bits left
            // at 4 bits per pixel moves 8 bits.
            newBitPosition =
                    MathUtils.min(newBitPosition + bitsRemaining / this.bitsPerPixel * this.bitsPerPixel, this.lastBoundary);

            // Seek bottom of the iterated region.
            int newY = (int)(newBitPosition / this.rowStride);
            int newX = (int)(newBitPosition % this.rowStride / this.bitsPerPixel);
            // The offset moves by the difference of byte indexes rather than bits / 8, so starts
            // and ends inside a byte are counted correctly.
            int byteShift = (int)(newBitPosition / 8 - this.bitPosition / 8);
            dataOffset[0] += byteShift;

            if (newY >= this.region.getTop() && newY < this.region.getBottom() && newX < this.region.getRight() && newX > 0)
            {
                if (y[0] < newY)
                {
                    // After a row change, the skipped part starts at the new row start, is newX
                    // pixels long and is byte aligned.
                    int bytesToProcess = (int)((newBitPosition - (newY * this.rowStride)) / 8);
                    beginPixelGroup();
                    convertTail(data, dataOffset[0] - bytesToProcess, 0, newX);
                }
                else
                {
                    //handle case when we're on the left region boarder
                    if (x[0] == 0)
                    {
                        beginPixelGroup();
                    }

                    int bitOffset = (int)(this.bitPosition % 8);
                    int pixelsToProcess = newX - x[0];

                    convertTail(data, dataOffset[0] - byteShift, bitOffset, pixelsToProcess);
                }
            }

            x[0] = newX;
            y[0] = newY;
            this.bitPosition = newBitPosition;
        }
    }

    /**
     * Counts the whole pixels left in the data after the bit offset, capped by the distance from
     * column x to the region right edge.
     */
    private int countPixels(long dataOffset, long dataEnd, long bitOffset, int x)
    {
        int bytesTillRegion = (int)(((dataEnd - dataOffset) * 8 - bitOffset) / this.bitsPerPixel);
        int widthToRegion = this.region.getRight() - x;

        return MathUtils.min(bytesTillRegion, widthToRegion);
    }

    /**
     * Records what convertRun left for the next call. No bytes left clears the pending state. Less
     * than one pixel is copied into a new array, or dropped when outside the region. A whole pixel
     * or more, left because the output limit was reached, is kept by reference to the caller's
     * source with pendingCount set to dataEnd, for convertRow to finish.
     */
    private void fillPending(ByteSource data, int dataOffset, int dataEnd, int bitOffset, long bitsRemaining, int x, int y)
    {
        if (dataEnd == dataOffset)
        {
            this.pendingSource = null;
            this.pendingCount = 0;
            this.pendingIndex = 0;
            this.pendingOffset = 0;
            this.pendingBits = 0;
        }
        else if (bitsRemaining < this.bitsPerPixel)
        {
            // Above, below or right of the region the partial pixel is not needed: the position
            // moves past it, and skipBytes is set to the bytes left in the row so the next convert
            // drops them.
            if (!this.region.isEmpty() && !this.region.contains(x, y) &&
                    (y < this.region.getTop() || y >= this.region.getBottom() || x >= this.region.getRight()))
            {
                // Skip line feed.
                this.bitPosition += bitsRemaining;
                this.skipBytes = (int)((this.rowStride - (this.bitPosition % this.rowStride)) / 8);
                this.pendingSource = null;
                this.pendingCount = 0;
                this.pendingIndex = 0;
                this.pendingOffset = 0;
                this.pendingBits = 0;
            }
            else
            {
                // The leftover bytes are copied into a new array, so this pending state does not
                // refer to the caller's buffer.
                this.pendingCount = (int)(dataEnd - dataOffset);
                this.pendingSource = new ByteArrayBuffer(new byte[this.pendingCount]);

                for (int i = 0; i < this.pendingCount; i++)
                {
                    this.pendingSource.writeByte(i, data.readByte(dataOffset++));
                }

                this.pendingIndex = 0;
                this.pendingOffset = bitOffset;
                this.pendingBits = bitsRemaining;
            }
        }
        else
        {
            this.pendingCount = dataEnd;
            this.pendingSource = data;
            this.pendingIndex = dataOffset;
            this.pendingOffset = bitOffset;
            this.pendingBits = bitsRemaining;
        }
    }
    //#endregion
}
