package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Dithers pixels using Floyd-Steinberg error diffusion.
 */
class FloydSteinbergDitherer extends Ditherer {
    private final int[] palette2;
    private int[] currentRowErrors;
    private int[] nextRowErrors;
    /** The number of rows pending write out. */
    private int pendingRows;
    private CodecInfo buffer;
    /** Keeps the rectangle in the source occupied by the buffer. */
    private Rectangle2 bufferBounds = new Rectangle2();
    /** Count the rows processed so far. */
    private int rowsProcessed;
    private ColorPalette3 bufferPalette;
    /**
     * Initializes a new instance of the FloydSteinbergDitherer class.
     * 
     * @param width
     *            The width.
     * @param height
     *            The height.
     * @param clip
     *            The clip.
     * @param bits
     *            The bits.
     * @param palette
     *            The palette.
     * @param outputProcessor
     *            The output Processor.
     * @param transparencyEnabled
     *            True to enable transparency.
     * @param transparentColor
     *            The transparent color.
     * @param transparentReplacement
     *            The transparent replacement.
     */
    FloydSteinbergDitherer(int width, int height, Rectangle2 clip, int bits, ColorPalette3 palette, ImageProcessor outputProcessor, boolean transparencyEnabled, int transparentColor, int transparentReplacement) {
        super(width, height, bits, clip, outputProcessor, transparencyEnabled, transparentColor, transparentReplacement, palette);
        
        // Each row has one border cell on each side, and pixel x lives at index x + 1. This lets
        // diffuseErrors read x - 1 and x + 1 for every pixel without bounds checks. For width 4
        // the arrays hold 6 cells, with 0 and 5 as borders.
        this.currentRowErrors = new int[width + 2];
        this.nextRowErrors = new int[width + 2];
        
        // The borders start as the replacement color and absorb error spread past the image edges.
        this.currentRowErrors[0] = this.effectiveReplacement;
        this.currentRowErrors[width + 1] = this.effectiveReplacement;
        
        this.nextRowErrors[0] = this.effectiveReplacement;
        this.nextRowErrors[width + 1] = this.effectiveReplacement;

        // Copy the palette entries into a local array.
        this.palette2 = new int[this.palette.getEntriesCount()];
        System.arraycopy(this.palette.getArgb32Entries(), 0, this.palette2, 0, this.palette.getEntriesCount());
    }
    
    /**
     * Processes image data.
     * 
     * @param clip
     *            The clip.
     * @param pixels
     *            The pixels.
     * @param alphaPoint
     *            The alpha point.
     * @param betaPoint
     *            The beta point.
     */
    @Override
    public void process(Rectangle2 clip, int[] pixels, Point2 alphaPoint, Point2 betaPoint) {
        // Allocated on the first call and reused later. Later calls continue the same row sequence
        // through rowsProcessed and the swapped error arrays.
        this.initBuffer();
        int pixelsLength = clip.getWidth() * clip.getHeight();
        // A limit of zero or less means there is no limit.
        if (PixelBufferAllocator.getMaxPixels() > 0
                && pixelsLength > PixelBufferAllocator.getMaxPixels()) {
            // Pixels buffer is not large enough to complete the operation.
            throw new OutOfMemoryError();
        }
        
        int copyLength = ExtendedMath.min(this.getWidth(), clip.getWidth());
        int clipTop = clip.getTop();
        int clipLeft = clip.getLeft();
        // A row counts as complete only once a clip reaching the image's right edge has been
        // copied. Narrower clips just fill their own columns of the pending row.
        boolean isLastColumn = clip.getRight() == this.getWidth();
        boolean isLastRow = false;
        int i = 0;
        while (i < pixelsLength || isLastRow) {
            // Alternate between the 2 sets of errors.
            int[] errorPixels = this.nextRowErrors;
            // The very first row goes into currentRowErrors. Every later row goes into
            // nextRowErrors, which the swap below turns into the current row.
            if (this.rowsProcessed == 0) {
                errorPixels = this.currentRowErrors;
            }

            // Below the last image row there is no input. Filling with the replacement color gives
            // the final row neighbors to diffuse into.
            if (isLastRow) {
                for (int j = 1; j < this.getWidth(); j++) {
                    errorPixels[j] = this.effectiveReplacement;
                }
            } else {
                System.arraycopy(pixels, i, errorPixels, clipLeft + 1, copyLength);
            }

            i += copyLength;
            if (!isLastColumn) {
                continue;
            }

            this.rowsProcessed++;
            // A row can only be dithered once the row beneath it is loaded, so nothing is output
            // after the first row.
            if (this.rowsProcessed <= 1) {
                continue;
            }

            this.diffuseErrors(this.currentRowErrors, this.nextRowErrors);
            // The output row lags two rows behind the rows copied in this call. With clip width 10
            // and top 0, i is 20 after the second row, so row 20 / 10 - 2 + 0 = 0 is written.
            int row = i / clip.getWidth() - 2 + clipTop;
            this.processRow(row);
            // Stop at the clip's last row or the image's last row. The arrays are not swapped
            // after the final row.
            if (row == this.clipRect.getBottom() - 1 || row == this.getHeight() - 1) {
                break;
            }

            int[] tempErrors = this.currentRowErrors;
            this.currentRowErrors = this.nextRowErrors;
            this.nextRowErrors = tempErrors;
            // When the row just written is second to last, one more pass runs without input to
            // emit the last image row.
            isLastRow = row == this.getHeight() - 2;
        }

        // This writes only a full buffer; a partly filled buffer stays pending.
        this.flushBuffer();
    }

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // Only a disposable buffer is released and cleared.
        if (buffer instanceof Disposable) {
            Disposable.class.cast(buffer).dispose();
            buffer = null;
        }
        super.releaseManagedResources();
    }
    
    /**
     * Allocates memory buffers.
     */
    private void initBuffer() {
        if (this.buffer != null) {
            // Buffer is already initialized.
            return;
        }

        // Setup the buffer.
        if (this.getMemoryManager().isLimited()) {
            // Use a CodecInfo.
            this.buffer = this.getMemoryManager().allocateIntRegion(this.clipRect);
            // The buffer covers the whole clipping rectangle.
            this.clipRect.CloneTo(this.bufferBounds);
            // With a limited matrix, nearest-color lookups use the palette itself, not the cached
            // mapper.
            this.bufferPalette = this.palette;
        } else {
            // The tile may be smaller than the clip. bufferBounds takes the tile's size, and
            // processRow then writes each row in tile-wide pieces.
            TileBuffer tile = AllocatorFactory.getAllocator(0).allocateMatrix(int.class, this.clipRect.getWidth(), this.clipRect.getHeight());
            if (tile.getHeight() < 1 || tile.getWidth() < 1) {
                throw new ArgumentFormatException("Cannot allocate buffer. Fatal exception.");
            }

            this.buffer = new RasterSource((int[]) tile.getData());
            this.bufferBounds = new Rectangle2(this.clipRect.getX(), this.clipRect.getY(), tile.getWidth(), tile.getHeight());
            // With an unlimited matrix, lookups go through the cached palette mapper.
            this.bufferPalette = this.paletteMapper;
        }
    }

    /**
     * Processes rows.
     * 
     * @param row
     *            The row.
     */
    private void processRow(int row) {
        // Is row in clipping region?
        Rectangle2 temporalRectangle1 = new Rectangle2(0, row, this.getWidth(), 1);
        Rectangle2 temporalRectangle2 = Rectangle2.intersect(this.clipRect, temporalRectangle1);
        if (temporalRectangle2.getWidth() <= 0 || temporalRectangle2.getHeight() <= 0) {
            // Row is not in clipping region.
            return;
        }

        // Equal widths mean whole rows fit. Rows are stacked at pendingRows * width and written in
        // bands. flushBuffer runs first so that a full buffer is emptied before the next row
        // lands.
        if (this.bufferBounds.getWidth() == this.clipRect.getWidth()) {
            // The buffer is large enough to hold all the rows we need to work
            // with.
            this.flushBuffer();
            int bufferOffset = this.pendingRows * this.bufferBounds.getWidth();
            IntRasterBuffer.copyFromArray(this.currentRowErrors, (this.clipRect.getLeft() + 1), this.buffer, bufferOffset, this.bufferBounds.getWidth());
            this.pendingRows++;
        } else {
            // We have to render row by row.
            int clipLeft = this.clipRect.getLeft();
            int clipRight = this.clipRect.getRight();
            int bufferWidth = this.bufferBounds.getWidth();
            // Each piece is copied to the start of the buffer and written at once as a one-row
            // region at bufferBounds' top. For example, clip width 25 and tile width 10 give
            // pieces of 10, 10 and 5.
            int copyLength = ExtendedMath.min(clipRight - clipLeft, bufferWidth);
            while (copyLength > 0) {
                IntRasterBuffer.copyFromArray(this.currentRowErrors, clipLeft + 1L, this.buffer, 0L, copyLength);
                this.flushRegion(new Rectangle2(clipLeft, this.bufferBounds.getTop(), copyLength, 1));
                clipLeft += copyLength;
                copyLength = ExtendedMath.min(clipRight - clipLeft, bufferWidth);
            }
            
            // In this mode, bufferBounds' top tracks the output row.
            this.bufferBounds.offset(0, 1);
        }
    }

    /**
     * Flushes buffer.
     */
    private void flushBuffer() {
        // Writes only once pendingRows has reached the buffer height.
        if (this.pendingRows > this.bufferBounds.getHeight() - 1) {
            this.flushRegion(new Rectangle2(this.clipRect.getLeft(), this.bufferBounds.getTop(), this.bufferBounds.getWidth(), this.bufferBounds.getHeight()));
            this.bufferBounds.offset(0, this.pendingRows);
            // The last band is cut to the clip bottom, so the next write never extends past the
            // clip.
            if (this.bufferBounds.getBottom() > this.clipRect.getBottom()) {
                Rectangle2.fromLeftTopRightBottom(this.bufferBounds.getLeft(), this.bufferBounds.getTop(), this.bufferBounds.getRight(), this.clipRect.getBottom()).CloneTo(this.bufferBounds);
            }

            this.pendingRows = 0;
        }
    }

    /**
     * Flushes region.
     * 
     * @param region
     *            The region.
     */
    private void flushRegion(Rectangle2 region) {
        // A block buffer is written row by row. Each row is intersected with region, and rows
        // outside it are skipped.
        if (TypeHelper.isInstance(this.buffer, Block2.class)) {
            Iterator iterator = IntRasterBuffer.class.cast(this.buffer).getRows(true).iterator();
            try {
                while (iterator.hasNext()) {
                    ArraySegment row = (ArraySegment) iterator.next();
                    Rectangle2 rowRect = Rectangle2.intersect(row.stateCopy, region);
                    if (!rowRect.isEmpty()) {
                        this.outputProcessor.process(rowRect, row.getInts(), rowRect.getLocation(), new Point2(rowRect.getRight(), rowRect.getBottom()));
                    }
                }
            } finally {
                // The row iterator is disposed even if the output processor throws.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    Disposable.class.cast(iterator).dispose();
                }
            }
        } else if (TypeHelper.isInstance(this.buffer, RasterSource.class)) {
            // A raster buffer is passed on whole, and region tells the output which part to read.
            this.outputProcessor.process(region, (int[]) this.buffer.getArray(), region.getLocation(), new Point2(region.getRight(), region.getBottom()));
        }
    }

    /**
     * Diffuses errors.
     * 
     * @param currentRowErrors
     *            The current row errors.
     * @param nextRowErrors
     *            The next row errors.
     */
    private void diffuseErrors(int[] currentRowErrors, int[] nextRowErrors) {
        // x runs over 1..width, the pixel cells. x + 1 reaches the right border at width + 1.
        int end = this.getWidth() + 1;
        for (int x = 1; x < end; x++) {
            int currentColor = currentRowErrors[x];
            int nextColor = currentRowErrors[x + 1];
            int bottomLeft = nextRowErrors[x - 1];
            int bottom = nextRowErrors[x];
            int bottomRight = nextRowErrors[x + 1];
            // If any of the five cells is transparent, this pixel is left unquantized and spreads
            // no error, so transparent pixels keep their exact value.
            if (this.transparencyEnabled && (currentColor == this.effectiveTransparentColor || nextColor == this.effectiveTransparentColor || bottomLeft == this.effectiveTransparentColor || bottom == this.effectiveTransparentColor || bottomRight == this.effectiveTransparentColor)) {
                // Do not calculate on transparent pixels.
                continue;
            }
            // The index from bufferPalette selects an entry of the local palette copy.
            int color = this.palette2[this.bufferPalette.getNearestColorIndex(currentColor)];
            color = this.mapTransparentColor(color);

            // Find the difference (i.e. the error) between the desired value
            // and the assigned value
            // Diffuse the error to the neighboring bit amounts.
            // 7/16 to position x+1
            // 3/16 to position x-1 (next row)
            // 5/16 to position x (next row)
            // then 1/16 to position x+1 (next rows)
            // Write the estimated color as required.
            // Extract the bytes for ease of viewing.
            int error = currentColor >> 16 & 0xff;
            int errorGreen = currentColor >> 8 & 0xff;
            int errorBlue = currentColor & 0xff;
            int assigned = color >> 16 & 0xff;
            int assignedGreen = color >> 8 & 0xff;
            int assignedBlue = color & 0xff;
            // Calculate the errors
            double error16Red = (error - assigned) / 16.0;
            double error16Green = (errorGreen - assignedGreen) / 16.0;
            double error16Blue = (errorBlue - assignedBlue) / 16.0;
            
            // The quantized color replaces the pixel. The updated cell at x + 1 is read as the
            // current color by the next iteration, so the loop must run left to right.
            currentRowErrors[x] = color;
            // The weights 7, 3, 5 and 1 sum to 16, so all of the error is spread. Channels are
            // truncated toward zero, then clamped, and alpha is forced opaque. For example, red
            // 200 assigned 255 gives error16 -3.4375, and a neighbor red of 100 becomes 100 + 7 *
            // -3.4375 = 75.94, stored as 75. A result equal to the transparent color is replaced,
            // so it is not later skipped as transparent.
            currentRowErrors[x + 1] = this.mapTransparentColor(0xff000000 | clampColor((int) ((nextColor >> 16 & 0xff) + (7.0 * error16Red))) << 16 | clampColor((int) ((nextColor >> 8 & 0xff) + (7.0 * error16Green))) << 8 | clampColor((int) ((nextColor & 0xff) + (7.0 * error16Blue))));

            nextRowErrors[x - 1] = this.mapTransparentColor(0xff000000 | clampColor((int) ((bottomLeft >> 16 & 0xff) + (3.0 * error16Red))) << 16 | clampColor((int) ((bottomLeft >> 8 & 0xff) + (3.0 * error16Green))) << 8 | clampColor((int) ((bottomLeft & 0xff) + (3.0 * error16Blue))));

            nextRowErrors[x] = this.mapTransparentColor(0xff000000 | clampColor((int) ((bottom >> 16 & 0xff) + (5.0 * error16Red))) << 16 | clampColor((int) ((bottom >> 8 & 0xff) + (5.0 * error16Green))) << 8 | clampColor((int) ((bottom & 0xff) + (5.0 * error16Blue))));

            nextRowErrors[x + 1] = this.mapTransparentColor(0xff000000 | clampColor((int) ((bottomRight >> 16 & 0xff) + error16Red)) << 16 | clampColor((int) ((bottomRight >> 8 & 0xff) + error16Green)) << 8 | clampColor((int) ((bottomRight & 0xff) + error16Blue)));
        }
    }

    /**
     * Clamps a color channel value to the 0-255 range.
     * 
     * @param value
     *            The value.
     * @return The clamped value.
     */
    private static int clampColor(int value) {
        // For example, 300 gives 255 and -12 gives 0.
        if (value > 255) {
            return 255;
        }

        return Math.max(value, 0);
    }
}
