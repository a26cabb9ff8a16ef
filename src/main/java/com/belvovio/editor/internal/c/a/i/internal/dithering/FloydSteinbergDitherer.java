package com.belvovio.editor.internal.c.a.i.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.memory.AllocatedArray;
import com.belvovio.editor.internal.memory.AllocatorFactory;

import java.util.Iterator;

/**
 * Floyd-Steinberg error diffusion over two row arrays, the current row and the next row. Each
 * array is width + 2 long: pixel x is stored at index x + 1, so the i - 1 and i + 1 neighbours
 * never leave the array. Output lags input by one row, because a row can only be finished once the
 * row below it exists.
 */
class FloydSteinbergDitherer extends DitheringPixelLoader {
    private final int[] paletteArgb;
    private int[] currentErrors;
    private int[] nextErrors;
    private int pendingColumns;
    private BandKind buffer;
    private Rectangle bufferBounds;
    private int rowCounter;
    private IColorPalette matchPalette;

    FloydSteinbergDitherer(int width, int height, Rectangle bounds, int bits, IColorPalette palette, IPartialArgb32PixelLoader nextLoader, boolean hasTransparency, int transparentColor, int replacementColor) {
        super(width, height, bits, bounds, nextLoader, hasTransparency, transparentColor, replacementColor, palette);

        this.bufferBounds = new Rectangle();
        // There are additional first and last entries
        // which are used for error diffusion.
        this.currentErrors = new int[width + 2];
        this.nextErrors = new int[width + 2];
        // The padding entries take diffused error but are never emitted. When transparency is on
        // and the replacement equals the transparent color, edge pixels fail the pixelOk test and
        // are not dithered.
        this.currentErrors[0] = replacementColorSource;
        this.currentErrors[width + 1] = replacementColorSource;
        this.nextErrors[0] = replacementColorSource;
        this.nextErrors[width + 1] = replacementColorSource;

        // Only getEntriesCount() entries are copied, so nearest-color indices always fall inside
        // paletteArgb.
        this.paletteArgb = new int[this.palette.getEntriesCount()];
        System.arraycopy(this.palette.getArgb32Entries(), 0, this.paletteArgb, 0, this.palette.getEntriesCount());
    }

    @Override
    public void process(Rectangle dataRectangle, int[] buffer, Point startRowSync, Point endRowSync) {
        //Initializes data source buffer
        initBuffer();

        int offset = 0;
        int rowLength = dataRectangle.getWidth();
        int dataLength = rowLength * dataRectangle.getHeight();

        //Checks if the buffer is not too big
        if (MemoryBuffers.getState() > 0 && dataLength > MemoryBuffers.getState()) {
            throw new OutOfMemoryError();
        }

        //Sources aren't allowed to give more data than image can handle
        int readDataWidth = MathUtils.min(this.getWidth(), rowLength);

        int top = dataRectangle.getTop();

        int left = dataRectangle.getLeft();
        boolean endsOnWidth = (dataRectangle.getRight() == this.getWidth());

        boolean readFinished = false;

        //Read source data line by line until everything is converted.
        while (offset < dataLength || readFinished) {
            //Assures current line is filles with data
            int[] line;
            // Only the very first row goes into currentErrors. After that, every row is read into
            // nextErrors, and the two arrays are swapped after each diffusion.
            if (rowCounter == 0) {
                line = this.currentErrors;
            } else {
                line = this.nextErrors;
            }

            //Sets dereferenced loader data
            int offsetInBuffer;
            // After the last real row, a synthetic row filled with the replacement color is fed
            // in, so the final row can still be diffused and emitted. The readFinished term in the
            // loop condition keeps the loop alive even when offset has reached dataLength.
            if (readFinished) {
                //Feeds left buffer with invisible data when end of image source is reached.
                int width1 = this.getWidth();
                offsetInBuffer = 1;
                for (int i = offsetInBuffer; i < width1; i++) {
                    line[i] = this.replacementColorSource;
                }
            } else
            //Copy image insitu (currently calculated row) into next aprophiate location.
            {
                // Shifted by one to skip the leading padding entry.
                offsetInBuffer = left + 1;
                System.arraycopy(buffer, offset, line, offsetInBuffer, readDataWidth);
            }

            //Advances source data position.
            offset += readDataWidth;

            //Only data reaching the right image edge completes a row
            if (endsOnWidth) {
                //Advances current data position.
                this.rowCounter++;

                //Two rows are needed before error can be diffused.
                if (this.rowCounter <= 1) {
                    continue;
                }

                //Processing must apply some threatment to data before it can be
                //used by next loader in chain.
                this.diffuseError(this.currentErrors, this.nextErrors);

                //Retrieves the row that is absolutely finished
                int row = (offset / rowLength) - 2 + top;

                //Copies data into buffer and eventually flushes it out
                this.emitRow(row);

                //If we meet bottom of the requested part of image just finish.
                if (row == this.bounds.getBottom() - 1 || row == this.getHeight() - 1) {
                    // Stops at the bottom of the requested bounds or of the image, whichever comes
                    // first.
                    break;
                }

                //Prepares errors lists for processing current row
                int[] tmp = this.currentErrors;
                this.currentErrors = this.nextErrors;
                this.nextErrors = tmp;

                //If that is the last line first step should be
                //ending all further diffusions.
                readFinished = (row == this.getHeight() - 2);
            }
        }

        //There might be some data waited to be flushed to lower level loader
        this.flushPending();
    }

    /// <summary>
    /// Disposes the buffer and other managed resources.
    /// </summary>
    @Override
    protected void releaseManagedResources() {
        //Checks if buffer needs to be disposed
        if (this.buffer instanceof IDisposable) {
            ((IDisposable) this.buffer).dispose();
            // Cleared so that a later initBuffer call would create a fresh buffer instead of
            // reusing a disposed one.
            this.buffer = null;
        }
        super.releaseManagedResources();
    }

    /// <summary>
    /// Creates a buffer that will be used to store already processed data
    /// before it will be flushed to lower level for further writing.
    /// </summary>
    private void initBuffer() {
        //Checks if the buffer is already initialized.
        if (this.buffer != null) {
            return;
        }

        //Uses the memory manager when it has a limit
        if (this.getMemoryManager().hasLimit()) {
            //Creates a buffer that will meet the memory manager limit.
            this.buffer = this.getMemoryManager().createIntCollection(this.bounds);
            this.bounds.CloneTo(this.bufferBounds);
            this.matchPalette = this.palette;
        } else {
            //Tries to allocates new buffer and resize if requested size is not available.
            AllocatedArray array;
            array = AllocatorFactory.sharedAllocator(0).allocateBlock(int.class, this.bounds.getWidth(), this.bounds.getHeight());

            //Fails if nothing could be allocated.
            if (array.getHeight() < 1 || array.getWidth() < 1) {
                throw new FrameworkException("Cannot allocate buffer. Fatal exception.");
            }
            this.buffer = new IntArrayBuffer(array.getArray());
            this.bufferBounds = new Rectangle(this.bounds.getX(), this.bounds.getY(), array.getWidth(), array.getHeight());
            this.matchPalette = this.colorIndexer;
        }
    }

    /// <summary>
    /// Adds a row to pending buffer and flushes this buffer if necessary.
    /// </summary>
    /// <param name="yCoord">Row coordinate.</param>
    private void emitRow(int yCoord) {
        Rectangle rowRect = new Rectangle(0, yCoord, this.getWidth(), 1);

        Rectangle proc = Rectangle.intersect(this.bounds, rowRect);

        //Only rows inside the bounds are emitted.
        if (proc.getWidth() > 0 && proc.getHeight() > 0) {
            //Checks if whole emited line matches perfectly entire buffer line
            //in such case no further calculations are needed.
            if (this.bufferBounds.getWidth() == this.bounds.getWidth()) {
                //Flushes pending buffer firstly. It makes sure that if
                //no space is available pending buffer is stored for further writes.
                this.flushPending();

                //Calculate buffer space that is totally free and copies
                //line from intermediate table into the buffer.
                int nextFree = this.pendingColumns * this.bufferBounds.getWidth();
                // The + 1 skips the padding entry, so bounds.getLeft() maps to its pixel.
                int source = this.bounds.getLeft() + 1;
                int count = this.bufferBounds.getWidth();

                IntMemoryBuffer.copyElements(this.currentErrors
                        , source
                        , this.buffer
                        , nextFree
                        , count);

                //Advances pending columns position.
                this.pendingColumns++;
            } else {
                // A buffer narrower than bounds sends each row out in blocks of blockSize, each
                // emitted at once. Example: left 0, right 250, block 100 gives blocks of 100, 100
                // and 50.
                int dstPos = this.bounds.getLeft();
                //Emits line directly into destination loader.
                int dstPixels = this.bounds.getRight();
                int blockSize = this.bufferBounds.getWidth();
                long arrayPos = 0;

                //Emits whole line where it first goes into the buffer
                //and next is flushed directly into destination loader.
                int hole = MathUtils.min(dstPixels - dstPos, blockSize);
                while (hole > 0) {
                    //Copies block from intermediate tables into buffer.
                    IntMemoryBuffer.copyElements(this.currentErrors
                            , dstPos + 1L
                            , this.buffer
                            , arrayPos
                            , hole);

                    //Emits buffer into destination loader.
                    this.emitRegion(new Rectangle(dstPos, this.bufferBounds.getTop(), hole, 1));
                    dstPos += hole;

                    hole = MathUtils.min(dstPixels - dstPos, blockSize);
                }
                //Offsets buffer rule for target loader
                this.bufferBounds.offset(0, 1);
            }
        }
    }

    /// <summary>
    /// Checks pending buffer and emits it if needed.
    /// </summary>
    private void flushPending() {
        //Flushes pending buffer if it's full.
        if (this.pendingColumns > this.bufferBounds.getHeight() - 1) {
            //Region covers the whole buffer.
            Rectangle region = new Rectangle(this.bounds.getLeft(), this.bufferBounds.getTop(), this.bufferBounds.getWidth(), this.bufferBounds.getHeight());

            //Submits buffer to loader
            this.emitRegion(region);

            //Readjust buffer and pending counters
            this.bufferBounds.offset(0, this.pendingColumns);

            //Rebounds buffer bounds in order to fit table source bounds.
            if (this.bufferBounds.getBottom() > this.bounds.getBottom()) {
                Rectangle.fromLeftTopRightBottom(this.bufferBounds.getLeft(), this.bufferBounds.getTop(), this.bufferBounds.getRight(), this.bounds.getBottom()).CloneTo(this.bufferBounds);
            }

            this.pendingColumns = 0;
        }
    }

    /// <summary>
    /// Emits a rectangle from prepared buffer into actual writer.
    /// </summary>
    /// <param name="region">Rectangle to be emited and written.</param>
    private void emitRegion(Rectangle region) {
        //Retrives desired area of data and copies required part of it
        //into final output.
        if (TypeHelper.isInstance(this.buffer, GenericBuffer.class)) {
            Iterator enumer = ((IntMemoryBuffer) this.buffer).enumerateAll(true).iterator();
            try {
                while (enumer.hasNext()) {
                    BufferSegment srcSegment = (BufferSegment) enumer.next();
                    //Creates minimal boundary cover.
                    Rectangle dstRegion = Rectangle.intersect(srcSegment.bounds, region);
                    //Continues only if enumerated rectangle has any intersection.
                    if (!dstRegion.isEmpty()) {
                        //Emits segment data into loader.
                        this.nextLoader.process(dstRegion
                                , srcSegment.getInts()
                                , dstRegion.getLocation()
                                , new Point(dstRegion.getRight(), dstRegion.getBottom()));
                    }
                }
            } finally {
                //Disposes enumerator if possible
                if (TypeHelper.is(enumer, IDisposable.class)) {
                    ((IDisposable) enumer).dispose();
                }
            }
        } else if (TypeHelper.isInstance(this.buffer, IntArrayBuffer.class)) {
            this.nextLoader.process(region
                    , (int[]) this.buffer.getUnderlying()
                    , region.getLocation()
                    , new Point(region.getRight(), region.getBottom()));
        }
    }

    /// <summary>
    /// Calculates and diffuses error on a bitmap to create a 'dithered' palettized bitmap.
    /// </summary>
    /// <param name="lineIn">Current line to process for dithering method.</param>
    /// <param name="lineOut">Next line to process and modify in dithering model.</param>
    private void diffuseError(int[] lineIn, int[] lineOut) {
        // Index i runs from 1 to width, covering every real pixel. Its neighbours at i - 1 and i +
        // 1 stay within the padded array.
        int limit = this.getWidth() + 1;
        for (int i = 1; i < limit; i++) {
            int rgb = lineIn[i];
            // If any of the five pixels involved is transparent, the pixel is left unmapped and no
            // error is spread. This keeps transparent pixels from being altered.
            boolean pixelOk = !this.hasTransparency || rgb != this.transparentColorSource;

            // This value already carries error pushed from the previous pixel in this row.
            int rgbNext = lineIn[i + 1];
            pixelOk = pixelOk && ((!this.hasTransparency) || rgbNext != this.transparentColorSource);

            int rgbPrev = lineOut[i - 1];
            pixelOk = pixelOk && ((!this.hasTransparency) || rgbPrev != this.transparentColorSource);

            int rgbDown = lineOut[i];
            pixelOk = pixelOk && ((!this.hasTransparency) || rgbDown != this.transparentColorSource);

            int rgbDownNext = lineOut[i + 1];
            pixelOk = pixelOk && ((!this.hasTransparency) || rgbDownNext != this.transparentColorSource);

            //Dithering is skipped where any of these pixels is transparent.
            if (pixelOk) {
                int near = this.applyTransparency(this.paletteArgb[this.matchPalette.getNearestColorIndex(rgb)]);
                int nearRed = (0x00FF0000 & near) >> 16;
                int nearGreen = (0x0000FF00 & near) >> 8;
                int nearBlue = (0x000000FF & near);

                int srcRed = (0x00FF0000 & rgb) >> 16;
                int srcGreen = (0x0000FF00 & rgb) >> 8;
                int srcBlue = (0x000000FF & rgb);

                // The weights 7, 3, 5 and 1 sum to 16, so the whole error is spread. Example:
                // source red 200, palette red 255 gives -55 / 16 = -3.4375, so the right neighbour
                // gets 7 * -3.4375 = -24.06, and the int cast truncates that to -24.
                double redError = (srcRed - nearRed) / 16.0d;
                double greenError = (srcGreen - nearGreen) / 16.0d;
                double blueError = (srcBlue - nearBlue) / 16.0d;

                lineIn[i] = near;

                int valueRed = clampChannel((int) ((0x000000FF & (rgbNext >> 16)) + (7.0d * redError)));
                int valueGreen = clampChannel((int) ((0x000000FF & (rgbNext >> 8)) + (7.0d * greenError)));
                int valueBlue = clampChannel((int) ((0x000000FF & rgbNext) + (7.0d * blueError)));
                // Diffused neighbours always get full alpha; the source alpha is not carried over.
                lineIn[i + 1] = this.applyTransparency(0xFF000000 | (valueRed << 16) | (valueGreen << 8) | valueBlue);

                valueRed = clampChannel((int) ((0x000000FF & (rgbPrev >> 16)) + (3.0d * redError)));
                valueGreen = clampChannel((int) ((0x000000FF & (rgbPrev >> 8)) + (3.0d * greenError)));
                valueBlue = clampChannel((int) ((0x000000FF & rgbPrev) + (3.0d * blueError)));
                lineOut[i - 1] = this.applyTransparency(0xFF000000 | (valueRed << 16) | (valueGreen << 8) | valueBlue);

                valueRed = clampChannel((int) ((0x000000FF & (rgbDown >> 16)) + (5.0d * redError)));
                valueGreen = clampChannel((int) ((0x000000FF & (rgbDown >> 8)) + (5.0d * greenError)));
                valueBlue = clampChannel((int) ((0x000000FF & rgbDown) + (5.0d * blueError)));
                lineOut[i] = this.applyTransparency(0xFF000000 | (valueRed << 16) | (valueGreen << 8) | valueBlue);

                valueRed = clampChannel((int) ((0x000000FF & (rgbDownNext >> 16)) + redError));
                valueGreen = clampChannel((int) ((0x000000FF & (rgbDownNext >> 8)) + greenError));
                valueBlue = clampChannel((int) ((0x000000FF & rgbDownNext) + blueError));
                lineOut[i + 1] = this.applyTransparency(0xFF000000 | (valueRed << 16) | (valueGreen << 8) | valueBlue);
            }
        }
    }

    /// <summary>
    /// Makes sure that color channel is in valid range.
    /// </summary>
    /// <param name="channel">Channel value to be checked.</param>
    /// <returns>Valid chanel value.</returns>
    private static int clampChannel(int channel) {
        // Diffused sums can fall outside 0..255 before this clamp.
        if (channel > 255) {
            return 255;
        }
        return Math.max(channel, 0);
    }
}
