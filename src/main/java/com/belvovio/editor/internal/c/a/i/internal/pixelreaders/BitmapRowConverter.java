package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;

/**
 * Base class for converters that parse row data into bitmaps.
 */
public abstract class BitmapRowConverter implements PixelReader {
    private final int bitsPerPixel;
    private final Rectangle clipRectangle = new Rectangle();
    private final int width;
    private final int height;
    /**
     * Stride is a count of bits per padded row. Rows and columns are always derived from
     * bitPosition using this value.
     */
    private final long stride;
    private final long rowPadding;
    private int convertedCount;
    /**
     * Absolute bit offset into the padded source image. The row is bitPosition / stride and the
     * column is the remainder divided by bitsPerPixel.
     */
    private long bitPosition;
    private int samplesPerPixel;
    private long sampleIndex;
    private ByteSource pendingData;
    private int pendingLength;
    private int pendingOffset;
    private int pendingStart;
    private long pendingBitCount;
    /**
     * Counted in bytes, not bits. readSamples drops this many incoming bytes before converting
     * anything.
     */
    private int skipBits;
    /**
     * The next bit position inside the clip rectangle, as computed by advanceCursor. With a
     * non-empty clip, pixels are emitted only while bitPosition equals it.
     */
    private long lastPosition;

    protected BitmapRowConverter(int bitsPerPixel, int width, int height, Rectangle clipRectangle) {
        this.width = width;
        this.height = height;

        long bitsPerRow = (long) (this.width) * bitsPerPixel;
        // Example: width 3 at 12 bits per pixel gives 36 bits per row, so the padding is 4 bits
        // and the stride is 40 bits.
        rowPadding = (8 - bitsPerRow % 8) % 8;

        // Stride is measured in bits; it includes the row padding,
        // so it is aligned to a byte boundary.
        stride = (bitsPerRow + 7) / 8 * 8;

        this.bitsPerPixel = bitsPerPixel;

        clipRectangle.CloneTo(this.clipRectangle);

        // Rows above the clip rectangle are skipped as whole bytes. For example, top 2 with stride
        // 40 gives 10 bytes.
        skipBits = (int) (this.clipRectangle.getTop() * stride / 8);
    }

    /**
     * Gets the current position (origin) of the reader.
     *
     * @return Reader's position.
     */
    @Override
    public final Point getOrigin() {
        int y = (int) (bitPosition / stride);
        int x = (int) ((bitPosition % stride) / (long) (bitsPerPixel));

        return new Point(x, y);
    }

    /**
     * Gets the number of source bytes processed.
     *
     * @return Processed byte count.
     */
    @Override
    public final int getRowCount() {
        return convertedCount;
    }

    protected final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    @Override
    public final boolean isEndOfData() {
        // True exactly while leftover bytes from an earlier call are being held.
        return pendingData != null;
    }

    @Override
    public final int getBytePosition() {
        return samplesPerPixel;
    }

    @Override
    public final void seekTo(int position) {
        // This value, minus the one set through seekToLong, multiplies the byte advance after each
        // emitted run in convertRun.
        samplesPerPixel = position;
    }

    @Override
    public final long getLongPosition() {
        return sampleIndex;
    }

    @Override
    public final void seekToLong(long value) {
        sampleIndex = value;
    }

    @Override
    public final void readRaw(Object tag, int length, int[] offset) {
        // Drains pending data only when it holds at least one whole pixel. readSamples throws in
        // that state, so this call has to come first.
        if (pendingData != null && pendingBitCount >= bitsPerPixel) {
            convertRun(tag, length, offset, pendingData, pendingOffset, pendingLength);
        }
    }

    @Override
    public final void setRegion(int airLeft, int top) {
        // Moves to column airLeft of row top and cancels any pending byte skip.
        bitPosition = (long) (top) * stride + (long) airLeft * bitsPerPixel;
        skipBits = 0;
    }

    @Override
    public final void skip(int rows) {
        // Sets bitPosition to the absolute start of that row. skipBits becomes the bytes from that
        // row down to the clip top; it is zero or negative once rows reaches the top, and then
        // nothing is skipped.
        bitPosition = (long) rows * stride;
        skipBits = (int) (((long) clipRectangle.getTop() - rows) * stride / 8);
    }

    @Override
    public final void readSamples(ByteSource buffer, int endOffset, Object tag, int length, int[] offset) {
        if (tag == null) {
            throw new ArgumentNullException("colors");
        }

        // At least one destination slot must remain free.
        if (length - offset[0] <= 0) {
            throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array."
                    + "");
        }

        if (endOffset < 0) {
            throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer." + "");
        }

        int sourceOffset = 0;

        // Skipping and completing pending data never happen in the same call. Pending bytes are
        // merged only once all skipping is done.
        if (skipBits > 0) {
            // If we have remaining bytes to skip, advance offset and bitPosition
            int bitsToSkip = MathUtils.min(endOffset, skipBits);
            // Each skipped byte moves the source offset by 1 and bitPosition by 8.
            sourceOffset += bitsToSkip;
            bitPosition += bitsToSkip * 8L;
            skipBits -= bitsToSkip;
        } else if (pendingData != null) {
            // There's something left over in the buffer, need to complete
            // a pixel before we can convert the new block of incoming data.
            if (pendingBitCount >= this.bitsPerPixel) {
                throw new FrameworkException("The method Convert was called incorrectly. Method FillLeftValues "
                        + "should be called first as there is some data pending to fill." + "");
            }

            // Number of bytes needed to complete at least one pixel
            long colorBytes = (this.bitsPerPixel - pendingBitCount
                    + 7) / 8;

            // Take as many bytes from the incoming buffer
            // as are needed, if available!
            long take = MathUtils.min(endOffset - (long) sourceOffset, colorBytes);

            // Example: 12-bit pixels with 4 pending bits need (12 - 4 + 7) / 8 = 1 byte. If the
            // call brings fewer bytes than that, they are appended and stay pending.
            long count = this.pendingLength + take;

            // Copy the pending bytes and append the new incoming ones
            byte[] bytes = new byte[(int) (count)];
            int i;

            for (i = 0; i < this.pendingLength; i++) {
                bytes[i] = this.pendingData.getByte(i);
            }

            for (; i < count; i++) {
                bytes[i] = buffer.getByte(sourceOffset++);
                this.pendingLength++;
            }

            this.pendingData = new ByteArrayBuffer(bytes);
            this.pendingBitCount += take * 8;

            // A pixel is emitted from the merged bytes only once all needed bytes have arrived.
            if (take == colorBytes) {
                int srcY = (int) (this.bitPosition / this.stride);
                int srcX = (int) ((this.bitPosition % this.stride)
                        / (long) (this.bitsPerPixel));

                // Convert the fetched pixel
                int pixelCount = (int) (this.pendingBitCount / this.bitsPerPixel);
                int count2;

                if (this.clipRectangle.isEmpty()) {
                    // We want to process as many pixels as possible in just one call
                    count2 = MathUtils.min(this.width - srcX, pixelCount);
                } else {
                    count2 = MathUtils.min(this.clipRectangle.getRight() - srcX, pixelCount);
                }

                if (srcX == 0) {
                    onRowStart();
                }

                if (srcX < clipRectangle.getLeft()) {
                    // We ignore all pixels left of the clip rectangle
                    int pixelsToCopy = MathUtils.min(clipRectangle.getLeft() - srcX, count2);
                    // Pixels left of the clip are not written. They still go to CopyPixels so
                    // subclasses with per-row state stay in step.
                    copyPixels(new ByteArrayBuffer(bytes), this.pendingOffset, this.pendingStart, pixelsToCopy
                    );
                    this.bitPosition += pixelsToCopy * (long) this.bitsPerPixel;
                } else {
                    // Capped by the free space in the destination.
                    int maxCount2 = MathUtils.min(count2, length - offset[0]);
                    emitPixels(tag, offset, new ByteArrayBuffer(bytes), this.pendingOffset, this.pendingStart,
                            maxCount2);

                    if (srcX + maxCount2 == this.width) {
                        // We just reached the end of the row
                        srcY++;
                        // Jumps past the row padding to the start of the next row.
                        this.bitPosition = srcY * this.stride;
                    } else {
                        this.bitPosition += maxCount2 * (long) this.bitsPerPixel;
                    }
                }

                // If we didn't use all bits from the first element,
                // we have to go back with the source counter,
                // so that we don't lose the remaining bits.
                if (this.bitPosition % 8 > 0) {
                    sourceOffset--;
                }

                // Pending state is cleared. The rest of the incoming bytes are handled by
                // convertRun below.
                this.pendingData = null;
                this.pendingOffset = 0;
                this.pendingLength = 0;
                this.pendingStart = 0;
                this.pendingBitCount = 0L;
            }
        }

        if (sourceOffset < endOffset) {
            convertRun(tag, length, offset, buffer, sourceOffset, endOffset);
        }

        // Counts every byte of every call, including the ones that were skipped.
        this.convertedCount += endOffset;
    }

    /**
     * Converts a run of row data.
     *
     * @param buffer      Buffer to convert
     * @param endOffset   End of the data in the buffer
     * @param destination Where to put the converted data
     * @param length      Length of the destination
     * @param offset      Offset into the destination
     */
    @Override
    public final void readBytesInto(byte[] buffer, int endOffset, Object destination, int length, int[] offset) {
        readSamples(new ByteArrayBuffer(buffer), endOffset, destination, length, offset);
    }

    protected void onRowStart() {
    }

    /**
     * Emits pixels into the destination.
     *
     * @param tag         The destination array
     * @param offset      Current index into the destination, advanced per pixel
     * @param buffer      Source data
     * @param endOffset   Byte index of the first pixel in the source
     * @param destination Bit offset within that byte
     * @param length      Number of pixels to emit
     */
    protected abstract void emitPixels(Object tag, int[] offset, ByteSource buffer, int endOffset,
                                       int destination, int length);

    protected void copyPixels(ByteSource buffer, int start, int offsetBits, int pixelCount) {
    }

    /**
     * Converts bytes startOffset up to endOffset. It stops when fewer than one pixel of bits is
     * left or when sourceOffset[0] reaches destOffset. Any leftover goes to storePending.
     */
    private void convertRun(Object destination, int destOffset, int[] sourceOffset, ByteSource sourceBuffer,
                            int startOffset, int endOffset) {
        final int bitsPerPixel = this.bitsPerPixel;
        int srcY = (int) (bitPosition / stride);
        int srcX = (int) ((bitPosition % stride) / (long) (bitsPerPixel));

        // Don't do anything if we are outside the image dimensions.
        if (srcY >= height || srcX >= width) {
            return;
        }

        int bitIndex = (int) (bitPosition % 8);
        // Leaves out bits of the first byte that are already used. For example, 5 bytes starting
        // at bit 4 give 36 bits.
        long bitCount = (endOffset - (long) startOffset) * 8 - bitIndex;

        while (bitCount >= bitsPerPixel && sourceOffset[0] < destOffset) {
            int count;
            if (clipRectangle.isEmpty()) {
                // We want to process as many pixels as possible in just one call
                count = MathUtils.min(this.width - srcX, (int) (bitCount / bitsPerPixel));
            } else {
                // Skip pixels until we are inside the clip rectangle
                int[] byteOffset = {startOffset};
                int[] column = {srcX};
                int[] row = {srcY};
                advanceCursor(sourceBuffer, byteOffset, bitCount, column, row);
                startOffset = byteOffset[0];
                srcX = column[0];
                srcY = row[0];

                // Pixels are only emitted once the cursor stands on the next valid position
                if (this.bitPosition == this.lastPosition) {
                    bitIndex = (int) (this.bitPosition % 8);
                    count = pixelsUntilClipRight(startOffset, endOffset, bitIndex, srcX);
                } else {
                    count = 0;
                }
            }

            // Never writes past the destination capacity given in destOffset.
            count = MathUtils.min(count, destOffset - sourceOffset[0]);
            if (count > 0) {
                // OnRowStart is called before the first pixel of a row;
                // subclasses use it to reset per-row state.
                if (srcX == 0) {
                    onRowStart();
                }

                emitPixels(destination, sourceOffset, sourceBuffer, startOffset, bitIndex, count);

                // Advance source offset by the number of whole bytes consumed.
                startOffset += ((int) (((long) count * bitsPerPixel + bitIndex) / 8)
                        * (samplesPerPixel - (int) sampleIndex));

                srcX += count;
                bitPosition += count * (long) bitsPerPixel;

                if (srcX == width) {
                    // We just reached the end of the row
                    srcX = 0;
                    srcY++;

                    // Row is padded to the next byte
                    if (rowPadding > 0) {
                        // Read/skip padding bits.
                        startOffset++;
                        // Keeps bitPosition on the padded layout so the next row starts at a
                        // multiple of stride.
                        bitPosition += rowPadding;
                    }
                }
            }

            bitIndex = (int) (bitPosition % 8);
            bitCount = (endOffset - (long) startOffset) * 8 - bitIndex;
        }

        // Saves any pending data if not all of endOffset was consumed
        storePending(sourceBuffer, startOffset, endOffset, bitIndex, bitCount, srcX, srcY);
    }

    /**
     * Moves bitPosition forward, never past lastPosition, using up at most bitCount bits. The byte
     * offset, column and row come back through the one-element arrays.
     */
    private void advanceCursor(ByteSource sourceBuffer, int[] sourceOffset, long bitCount, int[] srcX, int[] srcY) {
        if (clipRectangle.contains(srcX[0], srcY[0])) {
            lastPosition = bitPosition;
            return;
        }

        // lastPosition is recomputed only when moving forward. From below the clip, or from past
        // its right edge on the last clip row, the target is the end of the image (height *
        // stride).
        if (bitPosition >= lastPosition) {
            // Calculate the next position inside the clip rectangle
            // when going forward.
            if (srcY[0] < clipRectangle.getTop()) {
                lastPosition = clipRectangle.getTop() * stride + (long) clipRectangle.getLeft() * bitsPerPixel;
            } else if (srcY[0] >= clipRectangle.getBottom()) {
                lastPosition = height * stride;
            } else if (srcX[0] < clipRectangle.getLeft()) {
                lastPosition = srcY[0] * stride + (long) clipRectangle.getLeft() * bitsPerPixel;
            } else if (srcY[0] + 1 == clipRectangle.getBottom()) {
                lastPosition = height * stride;
            } else {
                lastPosition = (srcY[0] + 1) * stride + (long) clipRectangle.getLeft() * bitsPerPixel;
            }
        }

        // Jump forward by whole rows first, without passing the next valid position.
        long tryPosition = MathUtils.min(bitPosition + (bitCount / (long) stride) * stride, lastPosition);
        bitCount -= tryPosition - bitPosition;

        // If the remaining bits reach past the end of the row,
        // move to the start of the next row.
        if (tryPosition % stride + bitCount >= stride) {
            long validPosition = MathUtils.min(tryPosition + (stride - tryPosition % stride), lastPosition);
            bitCount -= validPosition - tryPosition;
            tryPosition = validPosition;
        }

        // Then jump by whole pixels.
        long validPosition = MathUtils.min(tryPosition + (bitCount / (long) bitsPerPixel) * (long) bitsPerPixel,
                lastPosition
        );

        // Set new state
        int newY = (int) (validPosition / stride);
        int newX = (int) ((validPosition % stride) / (long) (bitsPerPixel));
        // Counts whole bytes crossed, so a move that stays within one byte gives 0.
        int deltaOffset = (int) (validPosition / 8 - bitPosition / 8);
        sourceOffset[0] += deltaOffset;

        // Landing on column 0 leaves no pixels of the new row to replay, so CopyPixels is not
        // called.
        if (newY >= clipRectangle.getTop() && newY < clipRectangle.getBottom()
                && newX < clipRectangle.getRight() && newX > 0) {
            // Jumped to a position inside the clip rectangle, so we must provide some data
            // for the copy pixels
            if (srcY[0] < newY) {
                // Jumped to another scanline
                int count = (int) ((validPosition - newY * stride) / 8);
                onRowStart();
                copyPixels(sourceBuffer, sourceOffset[0] - count, 0, newX);
            } else {
                // The same scanline
                if (srcX[0] == 0) {
                    onRowStart();
                }
                copyPixels(sourceBuffer, sourceOffset[0] - deltaOffset, (int) (bitPosition % 8), newX - srcX[0]
                );
            }
        }

        srcX[0] = newX;
        srcY[0] = newY;
        bitPosition = validPosition;
    }

    // Number of whole pixels available in the source, limited by the right edge of the clip rectangle.
    private int pixelsUntilClipRight(long startOffset, long endOffset, long bitIndex, int srcX) {
        return MathUtils.min((int) (((endOffset - startOffset) * 8L - bitIndex) / bitsPerPixel),
                clipRectangle.getRight() - srcX);
    }

    private void storePending(ByteSource sourceBuffer, int startOffset, int endOffset, int bitIndex, long bitCount,
                              int srcX, int srcY) {
        // Decides what is kept for the next call: nothing, a copied partial pixel, or a reference
        // to the caller's buffer.
        if (endOffset == startOffset) {
            // No pixel left. Reset pending values.
            this.pendingData = null;
            this.pendingLength = 0;
            this.pendingOffset = 0;
            this.pendingStart = 0;
            this.pendingBitCount = 0L;
        } else if (bitCount < bitsPerPixel) {
            // Need to store any leftovers for later completion.
            // First check clip rectangle - if we are outside it, no need
            // to store the leftover yet. Skip forward until the next pixel
            // might be inside the range.
            if (clipRectangle.isEmpty() || clipRectangle.contains(srcX, srcY)
                    || srcY >= clipRectangle.getTop() && srcY < clipRectangle.getBottom()
                    && srcX < clipRectangle.getRight()) {
                // Still needed
                this.pendingLength = (int) ((long) endOffset - startOffset);
                this.pendingData = new ByteArrayBuffer(new byte[this.pendingLength]);
                for (int i = 0; i < this.pendingLength; i++) {
                    this.pendingData.setByte(i, sourceBuffer.getByte(startOffset++));
                }
                this.pendingOffset = 0;
                this.pendingStart = bitIndex;
                this.pendingBitCount = bitCount;
            } else {
                // Outside the clip rectangle
                bitPosition += bitCount;
                // Bytes left to the end of the current row. They are skipped on the next call.
                skipBits = (int) ((stride - bitPosition % stride) / 8); // Just skip until next row
                this.pendingData = null;
                this.pendingLength = 0;
                this.pendingOffset = 0;
                this.pendingStart = 0;
                this.pendingBitCount = 0L;
            }
        } else {
            // Enough bits to fill a pixel, so mark what's left in the buffer as pending.
            this.pendingLength = endOffset;
            this.pendingData = sourceBuffer;
            this.pendingOffset = startOffset;
            this.pendingStart = bitIndex;
            this.pendingBitCount = bitCount;
        }
    }
}
