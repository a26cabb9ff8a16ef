/*
 * Turns packed, uncompressed pixel bits, delivered in chunks of any size, into pixels that a
 * subclass's convertRun writes into a caller's color buffer, keeping only the pixels inside an
 * optional rectangular region. All callers share one absolute cursor, bitPosition, counted in bits
 * over rows padded to whole bytes. copyRows is the entry point: it first skips bytes above the
 * region or completes a pixel split across two chunks, then hands the rest to convertPixels, which
 * steps row by row using advanceToBoundary to jump over bits outside the region. Whatever is left
 * over is kept by storePending. When a whole pixel is still pending because the destination filled
 * up, copyObjects must drain it before the next copyRows call. Subclasses get onPendingFlush at
 * each row start and writeBits for pixels they skip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/// <summary>
/// The raw streams consist of uncompressed pixels.
/// Pixels map to colors in some preset colorspace, given by 
/// <see cref="BitsPerPixel"/>.
/// </summary>
public abstract class PixelStreamBase implements PixelBuffer {
    private static final int BYTE_SHIFT = 8;

    private final int bitsPerPixel;
    private final int width;
    private final int height;
    /**
     * Row length in bits, rounded up to a whole byte; for example, width 3 at 12 bits per pixel
     * gives 40.
     */
    private final long stride;
    /**
     * Bits added after the last pixel of a row to reach the byte boundary; 4 in the width 3, 12
     * bits per pixel example.
     */
    private final long rowPadding;
    private final Rectangle2 region = new Rectangle2();
    /**
     * Leftover source bytes not yet converted; non-null means either a partial pixel waiting for
     * the next chunk or whole pixels that did not fit in the destination.
     */
    private ByteRasterBuffer pendingSource;
    private int pendingLength;
    private int pendingOffset;
    private int pendingShift;
    /**
     * Bits in pendingSource that remain to be read, starting at pendingShift bits into the byte at
     * pendingOffset.
     */
    private long pendingBits;
    /**
     * Whole bytes that copyRows still skips without converting, such as rows above the region or
     * the tail of a row that ends outside it.
     */
    private int remainingRowBytes;
    /**
     * Absolute bit position at which the region is next entered, or the end of the image;
     * advanceToBoundary recomputes it once the cursor passes it.
     */
    private long nextBoundary;
    /**
     * Together with stepSize, scales how far convertPixels advances through the source after each
     * run, by the factor depth minus stepSize.
     */
    private int depth;
    private long stepSize;
    /**
     * Running total of the endOffset values that copyRows has been given.
     */
    private int pixelCount;
    /**
     * Absolute bit position of the next pixel to read; row equals bitPosition / stride, and column
     * equals the remainder divided by bitsPerPixel.
     */
    private long bitPosition;

    protected PixelStreamBase(int bitsPerPixel, int width, int height, Rectangle2 area) {
        this.width = width;
        this.height = height;
        long actualLength = (long) this.width * bitsPerPixel;
        // The outer modulo turns a padding of 8 into 0 when the row already ends on a byte
        // boundary; for example, 36 bits gives (8 - 4) % 8 = 4.
        rowPadding = (BYTE_SHIFT - actualLength % BYTE_SHIFT) % BYTE_SHIFT;
        stride = (actualLength + 7) / 8 * 8;
        this.bitsPerPixel = bitsPerPixel;
        area.CloneTo(region);
        // Starts the stream by skipping every byte of the rows above the region top; for example,
        // top 2 with a 40-bit stride skips 10 bytes.
        remainingRowBytes = (int) (region.getTop() * stride / BYTE_SHIFT);
    }

    /// <summary>
    /// Gets the pixel point for the next <see cref="CopyObjects"/> call based
    /// on the formal image specification and regardless of the data currently available.
    /// <see cref="Point.X"/> gives the column, <see cref="Point.Y"/>
    /// gives the row.
    /// </summary>
    @Override
    public final Point2 getFormat() {
        // Derives row and column from the shared cursor, so the point reflects seeks and skips as
        // well as converted pixels.
        int row = (int) (bitPosition / stride);
        int column = (int) ((bitPosition % stride) / bitsPerPixel);
        return new Point2(column, row);
    }

    /// <summary>
    /// Gets the total number of source bytes passed to copyRows.
    /// </summary>
    @Override
    public final int getHeight() {
        return pixelCount;
    }

    protected final int getBitsPerPixel4() {
        return bitsPerPixel;
    }

    @Override
    public final boolean isPacked() {
        // True while leftover bytes are held, whether a partial pixel or unconverted whole pixels.
        return pendingSource != null;
    }

    @Override
    public final int getBitsPerPixel() {
        return depth;
    }

    @Override
    public final void setHeight(int value) {
        depth = value;
    }

    @Override
    public final long getOffset() {
        return stepSize;
    }

    @Override
    public final void setOffset(long value) {
        stepSize = value;
    }

    /// <summary>
    /// Raw streams allow the graphics management class to convert the image 
    /// from the file to some in-memory format for processing or rendering.
    /// </summary>
    /// <param name="colors">The buffer (of a previously known type) to write to.</param>
    /// <param name="endIndex">The current index before writing.</param>
    /// <param name="endOffset">The modified index before writing.</param>
    @Override
    public final void copyObjects(Object colors, int endIndex, int[] endOffset) {
        // Only drains when a whole pixel is pending, which happens when an earlier conversion
        // stopped because the destination was full; pendingLength acts as the end index for the
        // conversion.
        if (pendingSource != null && pendingBits >= bitsPerPixel) {
            // it's only possible to write pending bits larger than bitsPerPixel
            convertPixels(colors, endIndex, endOffset, pendingSource, pendingOffset, pendingLength);
        }
    }

    /// <summary>
    /// Use the method to position the output to a different point in the image, if needed.
    /// </summary>
    /// <param name="x">The absolute x.</param>
    /// <param name="y">The absolute y.</param>
    @Override
    public final void fillRange(int x, int y) {
        // Seeks straight to pixel (x, y) and drops any skip that is still outstanding, so the next
        // bytes are treated as pixel data at that point.
        bitPosition = y * stride + (long) x * bitsPerPixel;
        remainingRowBytes = 0;
    }

    /// <summary>
    /// Positions the stream at the start of the given scan line.
    /// </summary>
    /// <param name="startLine">The start line.</param>
    @Override
    public final void setPadding(int startLine) {
        bitPosition = startLine * stride;
        // Counts the bytes between the given line and the region top; when the line is at or below
        // the top the count is zero or negative, so copyRows skips nothing.
        remainingRowBytes = (int) (
                ((long) region.getTop() - startLine) * stride / BYTE_SHIFT);
    }

    /// <summary>
    /// Fills the left values.
    /// </summary>
    /// <param name="source">The source buffer.</param>
    /// <param name="endOffset">The index in the source buffer.</param>
    /// <param name="colors">The color buffer.</param>
    /// <param name="endIndex">Index of the end.</param>
    /// <param name="endOffset1">The index in the color buffer.</param>
    @Override
    public final void copyRows(ByteRasterBuffer source, int endOffset, Object colors, int endIndex,
                               /*ref*/ int[] endOffset1) {
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }

        // At least one free slot must remain between the current destination index endOffset1[0]
        // and the limit endIndex.
        if ((endIndex - endOffset1[0]) <= 0) {
            throw new ArgumentOutOfRangeException("colors",
                    "Cannot fill colors. Check the incoming array.");
        }

        if (endOffset < 0) {
            throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
        }

        // Read position in source; endOffset is the number of valid bytes, used as the end index.
        int index = 0;
        // A pending skip consumes bytes first, and at most as many as this chunk holds, so a skip
        // longer than one chunk carries over to the next call.
        if (remainingRowBytes > 0) {
            int bytesToSkip = ExtendedMath.min(endOffset, remainingRowBytes);
            index += bytesToSkip;
            bitPosition += bytesToSkip * (long) BYTE_SHIFT;
            remainingRowBytes -= bytesToSkip;
        } else if (pendingSource != null) {
            // A whole pending pixel here means copyObjects was not called after the destination
            // filled, and mixing new bytes in would misplace it.
            if (pendingBits >= bitsPerPixel) {
                throw new ArgumentFormatException("The method Convert was called incorrectly. " +
                        "Method FillLeftValues should be called first as there is some data pending to fill.");
            }

            long availableLength = endOffset - index;
            // Bytes still needed to finish the split pixel; for example, 24 bits per pixel with 8
            // pending bits needs (16 + 7) / 8 = 2 bytes.
            long pendingLength = (bitsPerPixel - pendingBits + 7) / 8;

            long actualLength = ExtendedMath.min(availableLength, pendingLength);
            long newLength = this.pendingLength + actualLength;
            byte[] buffer = new byte[(int) newLength];

            // Rebuilds the partial pixel in a fresh array: the old leftover bytes first, then the
            // bytes taken from the head of the new chunk.
            int i = 0;
            for (; i < this.pendingLength; i++) {
                buffer[i] = pendingSource.getByteAt(i);
            }

            for (; i < newLength; i++) {
                buffer[i] = source.getByteAt(index++);
                this.pendingLength++;
            }

            pendingSource = new ByteArrayBuffer(buffer);
            pendingBits += actualLength * (long) BYTE_SHIFT;

            // Only when the chunk supplied every missing byte is the joined pixel processed;
            // otherwise it stays pending for the next call.
            if (actualLength == pendingLength) {
                // Here x holds the row and y holds the column.
                int x = (int) (bitPosition / stride);
                int y = (int) ((bitPosition % stride) / bitsPerPixel);
                int bpp = (int) (pendingBits / bitsPerPixel);

                int actualNumber;
                // Pixels after the join are limited to the image width, or to the region's right
                // edge when a region is set.
                if (region.isEmpty()) {
                    actualNumber = ExtendedMath.min(width - y, bpp);
                } else {
                    actualNumber = ExtendedMath.min(region.getRight() - y, bpp);
                }

                // At column 0 a new row starts, so the subclass hook runs before any pixel of that
                // row.
                if (y == 0) {
                    onPendingFlush();
                }

                // Pixels left of the region are passed to writeBits instead of being converted,
                // and the cursor moves past them.
                if (y < region.getLeft()) // while some pixels are still read from source bitstream, but they could be left aside
                {
                    int offset = ExtendedMath.min(region.getLeft() - y, actualNumber);
                    writeBits(new ByteArrayBuffer(buffer), pendingOffset, pendingShift, offset);
                    bitPosition += (long) offset * bitsPerPixel;
                } else {
                    // Converts no more pixels than the destination has room for.
                    int numberOfElements = ExtendedMath.min(actualNumber, endIndex - endOffset1[0]);
                    convertRun(colors, endOffset1, new ByteArrayBuffer(buffer), pendingOffset, pendingShift, numberOfElements);
                    // When the row is finished, the cursor jumps to the start of the next row,
                    // which also skips the padding bits.
                    if (y + numberOfElements == width) {
                        bitPosition = ++x * stride;
                    } else {
                        bitPosition += (long) numberOfElements * bitsPerPixel;
                    }
                }

                // If the cursor ends inside a byte, that byte also holds bits of the next pixel,
                // so it is read again from the source by convertPixels.
                if (bitPosition % BYTE_SHIFT > 0) {
                    index--; // the extra byte should be stored in pending leftovers
                }

                // The joined pixel has been used up, so the pending state is cleared whether or
                // not a remainder of the chunk follows.
                pendingSource = null;
                pendingOffset = 0;
                pendingLength = 0;
                pendingShift = 0;
                pendingBits = 0;
            }
        }

        if (index < endOffset) {
            convertPixels(colors, endIndex, endOffset1, source, index, endOffset);
        }

        // Adds the full chunk length, including bytes that were only skipped.
        pixelCount += endOffset;
    }

    /// <summary>
    /// Fills the left values based on the source buffer.
    /// </summary>
    /// <param name="source">The source buffer.</param>
    /// <param name="sourceOffset">The index in the source buffer.</param>
    /// <param name="colors">The color buffer.</param>
    /// <param name="offset">The destination index.</param>
    /// <param name="limit">The limit index.</param>
    @Override
    public final void copyBytes(byte[] source, int sourceOffset, Object colors, int offset, int[] limit) {
        // Wraps the plain array and forwards, so both entry points share the same cursor and
        // pending state.
        copyRows(new ByteArrayBuffer(source), sourceOffset, colors, offset, limit);
    }

    /**
     * Hook run just before the first pixel of a row is converted or skipped; LabDelegatingStream
     * resets its decoder here.
     */
    protected void onPendingFlush() {
    }

    /**
     * Hook given pixels that are read past without being converted; LabDelegatingStream feeds them
     * to its decoder.
     */
    protected void writeBits(ByteRasterBuffer buffer, int pendingOffset, int pendingShift, int number) {
    }

    /**
     * Implementations write numberOfElements pixels read from startOffset, starting
     * sourceIndentationBits into that byte, and advance startIndex[0]; the shown subclasses add
     * one per pixel.
     */
    protected abstract void convertRun(
            Object colors, /*ref*/ int[] startIndex, ByteRasterBuffer source,
            int startOffset, int sourceIndentationBits, int numberOfElements);

    /**
     * Converts as many whole pixels as both the source bytes from index up to limit and the
     * destination slots up to length allow, then stores what remains.
     */
    private void convertPixels(
            Object destination, int length, /*ref*/ int[] offset, ByteRasterBuffer source, int index,
            int limit) {
        int x = (int) (bitPosition / stride);
        int y = (int) ((bitPosition % stride) / bitsPerPixel);

        // Once the cursor is past the last row or column, it returns without converting and leaves
        // the pending state as it was.
        if (x >= height || y >= width) {
            return;
        }

        int index1 = index;

        // A pixel may begin mid-byte; those leading bits of the byte at index are not available to
        // it.
        int beginningBits = (int) (bitPosition % BYTE_SHIFT);
        long availableBits = (limit - index1) * (long) BYTE_SHIFT - beginningBits;

        // Stops when less than one whole pixel's bits remain or the destination is full.
        while (availableBits >= bitsPerPixel && offset[0] < length) {
            int actualElements = 0;
            if (region.isEmpty()) {
                actualElements = ExtendedMath.min(width - y, (int) (availableBits / bitsPerPixel));
            } else {
                int[] indexRef = {index1};
                int[] columnRef = {y};
                int[] rowRef = {x};
                // advanceToBoundary moves index, column and row past bits outside the region;
                // conversion happens only when the cursor lands exactly on nextBoundary, which
                // means it is inside the region.
                advanceToBoundary(source, /*ref*/ indexRef, availableBits, /*ref*/ columnRef, /*ref*/ rowRef);
                index1 = indexRef[0];
                y = columnRef[0];
                x = rowRef[0];
                if (bitPosition == nextBoundary) {
                    beginningBits = (int) (bitPosition % BYTE_SHIFT);
                    actualElements = countFillable(index1, limit, beginningBits, y);
                }
            }

            // Clamps to the free destination slots; a result of zero converts nothing in this
            // pass.
            actualElements = ExtendedMath.min(actualElements, length - offset[0]);
            if (actualElements > 0) {
                if (y == 0) {
                    onPendingFlush();
                }

                convertRun(destination, /*ref*/ offset, source, index1, beginningBits, actualElements);

                // Advances by the whole bytes the run covered, keeping a partly used last byte for
                // the next pixel, scaled by depth minus stepSize.
                index1 += (int) ((actualElements * (long) bitsPerPixel + beginningBits) / BYTE_SHIFT)
                        * (depth - (int) stepSize);

                y += actualElements;
                bitPosition += actualElements * (long) bitsPerPixel;

                // At the row end the padding is skipped as one extra byte and rowPadding bits; for
                // example, 3 pixels at 12 bits cover 4 bytes, plus 1 byte gives 5, and 36 plus 4
                // bits gives 40.
                if (y == width) {
                    y = 0;
                    x++;
                    if (rowPadding > 0) {
                        index1++;
                        bitPosition += rowPadding;
                    }
                }
            }

            beginningBits = (int) (bitPosition % BYTE_SHIFT);
            availableBits = (limit - index1) * (long) BYTE_SHIFT - beginningBits;
        }

        // Passes the final state, with y as the column and x as the row, so leftovers are kept,
        // dropped or skipped.
        storePending(source, index1, limit, beginningBits, availableBits, y, x);
    }

    /**
     * Here y1 is the column and x1 the row; both are updated in place together with index and the
     * shared bitPosition.
     */
    private void advanceToBoundary(
            ByteRasterBuffer source, /*ref*/ int[] index, long availableBits, /*ref*/ int[] y1, /*ref*/ int[] x1) {
        // Inside the region the cursor itself becomes the boundary, which tells the caller to
        // convert from this point.
        if (region.contains(y1[0], x1[0])) {
            nextBoundary = bitPosition;
        } else {
            // The target is recomputed only after the previous one is reached: the region's
            // top-left when above it, the end of the image when below it or on its last row, and
            // otherwise the region's left edge on this row or the next.
            if (bitPosition >= nextBoundary) {
                if (x1[0] < region.getTop()) {
                    nextBoundary = (long) region.getTop() * stride + region.getLeft() * bitsPerPixel;
                } else if (x1[0] >= region.getBottom()) {
                    nextBoundary = (long) height * stride;
                } else if (y1[0] < region.getLeft()) {
                    nextBoundary = (long) x1[0] * stride + region.getLeft() * bitsPerPixel;
                } else if (x1[0] + 1 == region.getBottom()) {
                    nextBoundary = (long) height * stride;
                } else {
                    nextBoundary = (long) (x1[0] + 1) * stride + region.getLeft() * bitsPerPixel;
                }
            }

            // First jumps by whole rows of available bits, never past the boundary.
            long offset = ExtendedMath.min(bitPosition + (availableBits / stride) * stride, nextBoundary);
            long block = offset - bitPosition;
            availableBits -= block;

            // do not delve into a scanline-wide depth
            if (offset % stride + availableBits >= stride) {
                // If the remaining bits reach past this row's end, the cursor moves to the start
                // of the next row, again capped at the boundary.
                long newOffset = offset + (stride - offset % stride);
                newOffset = ExtendedMath.min(newOffset, nextBoundary);
                availableBits -= newOffset - offset;
                offset = newOffset;
            }

            // now fill scanline-wide pixels
            {
                // Then moves by whole pixels, still capped at the boundary; availableBits is a
                // local copy, so the caller recomputes its own count.
                offset = ExtendedMath.min(offset + ((availableBits / bitsPerPixel) * bitsPerPixel), nextBoundary);
                int row = (int) (offset / stride);
                int column = (int) ((offset % stride) / bitsPerPixel);
                // Counts bytes from byte indexes, so a partial byte is counted once the cursor
                // crosses its boundary.
                int length = (int) (offset / BYTE_SHIFT - bitPosition / BYTE_SHIFT);
                index[0] += length;
                // When the cursor stops inside a region row past column 0, the pixels skipped on
                // that row are given to writeBits.
                if (row >= region.getTop() && row < region.getBottom() && column < region.getRight() &&
                        column > 0) {
                    // On a new row, writing starts at that row's first byte after a flush; on the
                    // same row it starts where the cursor was, with its bit shift.
                    if (x1[0] < row) {
                        int startIndex = (int) ((offset - row * stride) / BYTE_SHIFT);
                        onPendingFlush();
                        writeBits(source, index[0] - startIndex, 0, column);
                    } else {
                        if (y1[0] == 0) {
                            onPendingFlush();
                        }

                        writeBits(source, index[0] - length,
                                (int) (bitPosition % BYTE_SHIFT), column - y1[0]);
                    }
                }
                y1[0] = column;
                x1[0] = row;
            }
            // Commits the move so later conversions and getFormat see the new position.
            bitPosition = offset;
        }
    }

    /**
     * Returns how many whole pixels fit in the bits from index to limit after skippedBits, capped
     * at the pixels left before the region's right edge at column pixel.
     */
    private int countFillable(int index, int limit, int skippedBits, int pixel) {
        long availableBits = (limit - (long) index) * BYTE_SHIFT - skippedBits;
        int number = (int) (availableBits / bitsPerPixel);
        int actualElements = region.getRight() - pixel;
        return ExtendedMath.min(number, actualElements);
    }

    /**
     * Decides what happens to the source tail left after convertPixels: forget it, keep it by
     * reference, copy it, or skip it.
     */
    private void storePending(
            ByteRasterBuffer source, int index, int limit, int beginningBits, long availableBits, int y,
            int x) {
        if (limit == index) {
            pendingSource = null;
            pendingLength = 0;
            pendingOffset = 0;
            pendingShift = 0;
            pendingBits = 0;
        } else if (availableBits >= bitsPerPixel) {
            // The destination filled up before the data ran out, so this keeps a reference to the
            // caller's buffer rather than a copy, with limit as the end index, and copyObjects
            // reads it later.
            pendingLength = limit;
            pendingSource = source;
            pendingOffset = index;
            pendingShift = beginningBits;
            pendingBits = availableBits;
        } else if (region.isEmpty() || region.contains(y, x) ||
                x >= region.getTop() && x < region.getBottom() &&
                        y < region.getRight()) {
            // store only if some pixels are still to be read from current bitstream
            pendingLength = (int) (limit - (long) index);
            // Less than a pixel is left but still needed, so the bytes are copied; a later chunk
            // may reuse the caller's buffer, and offset 0 with pendingLength as the end index
            // describes the copy.
            byte[] buffer = new byte[pendingLength];
            pendingSource = new ByteArrayBuffer(buffer);

            int n = 0;
            for (; n < pendingLength; n++) {
                pendingSource.setByteAt(n, source.getByteAt(index++));
            }

            pendingOffset = 0;
            pendingShift = beginningBits;
            pendingBits = availableBits;
        } else {
            // The tail is not needed, so the cursor moves past it and the rest of the row is set
            // up as a byte skip for the next copyRows.
            bitPosition += availableBits;
            remainingRowBytes = (int) ((stride - bitPosition % stride) / (long) BYTE_SHIFT);

            pendingSource = null;
            pendingLength = 0;
            pendingOffset = 0;
            pendingShift = 0;
            pendingBits = 0;
        }
    }
}
