package com.belvovio.editor.internal.c.a.pd.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Error diffusion dithering class
 */
public class ErrorDiffusionDitherer extends Ditherer {
    private final IndexedRowConverter nextFilter2;
    private final int[] output;
    private final int[] currentErrors;
    private final int[] nextErrors;

    private final int[] paletteColors;

    private int outputRowCount;
    private int rowCounter;

    private Rectangle2 pendingRegion = new Rectangle2();

    public ErrorDiffusionDitherer(int width, int height, Rectangle2 bounds, int bitsPerPixel, PixelPalette palette, IndexedRowConverter nextFilter,
                                  boolean hasTransparency, int transparentIndex, int transparentReplacement) {
        super(width, height, bitsPerPixel, bounds.copy(), nextFilter, hasTransparency, transparentIndex, transparentReplacement, palette);

        this.nextFilter2 = nextFilter;

        // Two extra slots pad each row, one on each side. Pixel x sits at slot x+1, so
        // diffuseError can read x-1 and x+1 for every x in 1..width without going out of range.
        this.currentErrors = new int[width + 2];
        this.nextErrors = new int[width + 2];

        // The output buffer is sized from bounds, and empty bounds throw. pendingRegion starts as
        // that buffer's rectangle.
        RasterData raster = ImageHelper.createRasterData(bounds.copy());
        if (raster.getState().getHeight() < 1 || raster.getState().getWidth() < 1)
            throw new ImageDataException("Cannot allocate buffer. Fatal exception.");
        this.output = raster.getPixels();
        raster.getState().copyTo(this.pendingRegion);

        this.paletteColors = new int[this.palette.getBitDepth()];
        ArrayHelper2.copy(Array2.wrap(this.palette.getPaletteIndices()), 0, Array2.wrap(this.paletteColors), 0, this.palette.getBitDepth() << 2);
    }


    public IndexedRowConverter getNextFilter() {
        return this.nextFilter2;
    }

    @Override
    public void convert(Rectangle2 area, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
        int pos = 0;
        int areaWidth = area.getWidth();
        int pixelCount = areaWidth * area.getHeight();
        int topEdge = area.getTopEdge();
        int leftEdge = area.getLeftEdge();
        boolean lastColumn = area.getRight() == this.getWidth();
        int count;

        boolean flush = false;
        while (pos < pixelCount || flush) {
            count = MathUtil.min(this.getWidth(), areaWidth);

            int[] errors = this.nextErrors;

            // The first row ever read goes into currentErrors; every later row goes into
            // nextErrors.
            if (this.rowCounter == 0)
                errors = this.currentErrors;
            // On a flush pass no input is left, so the row below is filled with replacementIndex.
            // This lets the final real row be diffused and emitted.
            if (flush) {
                for (int i4 = 0; i4 < errors.length; i4++)
                    errors[i4] = this.replacementIndex;
            } else {
                // Padding slots are reset each row because diffuseError writes into them.
                errors[0] = this.replacementIndex;
                errors[this.getWidth() + 1] = this.replacementIndex;
                // Offsets and lengths are scaled by 4, the byte size of an int, so count pixels
                // land from slot leftEdge+1.
                ArrayHelper2.copy(Array2.wrap(pixels), pos << 2, Array2.wrap(errors), (leftEdge + 1) << 2, count << 2);
            }

            pos += count;

            if (!lastColumn)
                continue;

            this.rowCounter++;

            if (this.rowCounter < 2) {
                continue;
            }

            diffuseError(this.currentErrors, this.nextErrors);
            // The diffused row lags the rows read by two. With areaWidth 100 and topEdge 0, after
            // two rows pos is 200 and rowIndex is 0.
            int rowIndex = pos / areaWidth - 2 + topEdge;
            emitRows(rowIndex);
            if (rowIndex == this.bounds.getBottom() - 1 || rowIndex == this.getHeight() - 1) {
                break;
            }

            // Slides the window down one row; nextErrors is overwritten by the next input row or
            // by padding.
            Array2.copy(Array2.wrap(this.nextErrors), Array2.wrap(this.currentErrors), this.currentErrors.length);
            // After row height-2 is emitted, one more pass is needed to emit the last row, even if
            // no pixels remain.
            flush = rowIndex == this.getHeight() - 2;
        }
        // Hands on any batch that filled up during this call.
        this.flushPending();
    }

    /**
     * Rows outside bounds are dropped. If pendingRegion spans the full width of bounds, rows are
     * buffered in output and sent in batches. Otherwise each row is sent at once, in chunks no
     * wider than pendingRegion, through the start of output.
     */
    private void emitRows(int rowIndex) {
        Rectangle2 rowRect = new Rectangle2(0, rowIndex, this.getWidth(), 1);
        Rectangle2 clipped = Rectangle2.intersect(this.bounds.copy(), rowRect.copy()).copy();

        if (clipped.getWidth() > 0 && clipped.getHeight() > 0) {
            if (this.pendingRegion.getWidth() == this.bounds.getWidth()) {
                this.flushPending();
                int outputOffset = this.outputRowCount * pendingRegion.getWidth();
                int sourceOffset = this.bounds.getLeftEdge() + 1;
                int regionWidth = pendingRegion.getWidth();

                // Reads from slot leftEdge+1 because slot 0 is padding.
                ArrayHelper2.copy(Array2.wrap(this.currentErrors), sourceOffset << 2, Array2.wrap(this.output), outputOffset << 2, regionWidth << 2);
                this.outputRowCount++;
            } else {
                int left = this.bounds.getLeftEdge();
                int right = this.bounds.getRight();
                int regionWidth = this.pendingRegion.getWidth();

                for (int count = MathUtil.min(right - left, regionWidth); count > 0; count = MathUtil.min(right - left, regionWidth)) {
                    ArrayHelper2.copy(Array2.wrap(this.currentErrors), (left + 1) << 2, Array2.wrap(this.output), 0, count << 2);
                    Rectangle2 chunk = new Rectangle2(left, this.pendingRegion.getTopEdge(), count, 1);
                    this.nextFilter2.convert(chunk.copy(), this.output, chunk.getLocation().copy(), new Point2(chunk.getRight(), chunk.getBottom()));
                    left += count;
                }

                this.pendingRegion.offset(0, 1);
            }
        }
    }

    /**
     * Sends only when the buffer holds a full pendingRegion of rows. It then moves the region down
     * by the rows sent and cuts its bottom to the bottom of bounds, so the last batch can be
     * shorter.
     */
    private void flushPending() {
        if (this.outputRowCount >= this.pendingRegion.getHeight()) {
            Rectangle2 flushRect = new Rectangle2(this.bounds.getLeftEdge(), this.pendingRegion.getTopEdge(), this.pendingRegion.getWidth(), this.pendingRegion.getHeight());

            this.nextFilter2.convert(flushRect.copy(), this.output, flushRect.getLocation().copy(), new Point2(this.pendingRegion.getRight(), this.pendingRegion.getBottom()));
            this.pendingRegion.offset(0, this.outputRowCount);
            if (this.pendingRegion.getBottom() > this.bounds.getBottom()) {
                Rectangle2.fromLTRB(this.pendingRegion.getLeftEdge(), this.pendingRegion.getTopEdge(), this.pendingRegion.getRight(), this.bounds.getBottom()).copyTo(this.pendingRegion);
            }

            this.outputRowCount = 0;
        }
    }

    /**
     * Floyd–Steinberg weights, in sixteenths, as drawn below. A pixel is skipped when it or any of
     * its four neighbours equals transparentColor, so transparent pixels neither spread nor
     * receive error. Each neighbour channel gets weight×error, is rounded, clamped to 0..255 and
     * forced opaque. For example, red 200 mapped to 255 gives errR = -3.4375, so a right neighbour
     * with red 100 becomes 75.9375 before rounding.
     */
    private void diffuseError(int[] current, int[] next) {
        /*
         *        F     7 (7/16)
         *  3 (3/16)   5 (5/16)   1 (1/16)
         */

        for (int x = 1; x < this.getWidth() + 1; x++) {
            int c = current[x];
            int cRight = current[x + 1];
            int nBelowLeft = next[x - 1];
            int nBelow = next[x];
            int nBelowRight = next[x + 1];

            if (!this.hasTransparency || c != this.transparentColor && cRight != this.transparentColor && nBelowLeft != this.transparentColor && nBelow != this.transparentColor && nBelowRight != this.transparentColor) {
                int mapped = this.mapIndex(this.paletteColors[this.paletteLookup.getIndexAt(c)]);
                int mappedR = mapped >> 16 & 255;
                int mappedG = mapped >> 8 & 255;
                int mappedB = mapped & 255;
                int r = c >> 16 & 255;
                int g = c >> 8 & 255;
                int b = c & 255;

                double errR = (double) (r - mappedR) / 16.0;
                double errG = (double) (g - mappedG) / 16.0;
                double errB = (double) (b - mappedB) / 16.0;

                // The current pixel now holds its palette colour; the four neighbours hold
                // adjusted colours that are quantised when their turn comes.
                current[x] = mapped;
                current[x + 1] = this.mapIndex(-16777216 | this.clamp(TypeHelper.round((cRight >> 16 & 255) + 7.0 * errR, 14)) << 16
                                                        | this.clamp(TypeHelper.round((cRight >> 8 & 255) + 7.0 * errG, 14)) << 8
                                                        | this.clamp(TypeHelper.round((cRight & 255) + 7.0 * errB, 14)));
                next[x - 1] = this.mapIndex(-16777216 | this.clamp(TypeHelper.round((nBelowLeft >> 16 & 255) + 3.0 * errR, 14)) << 16
                                                           | this.clamp(TypeHelper.round((nBelowLeft >> 8 & 255) + 3.0 * errG, 14)) << 8
                                                           | this.clamp(TypeHelper.round((nBelowLeft & 255) + 3.0 * errB, 14)));
                next[x] = this.mapIndex(-16777216 | this.clamp(TypeHelper.round((nBelow >> 16 & 255) + 5.0 * errR, 14)) << 16
                                                           | this.clamp(TypeHelper.round((nBelow >> 8 & 255) + 5.0 * errG, 14)) << 8
                                                           | this.clamp(TypeHelper.round((nBelow & 255) + 5.0 * errB, 14)));
                next[x + 1] = this.mapIndex(-16777216 | this.clamp(TypeHelper.round((nBelowRight >> 16 & 255) + errR, 14)) << 16
                                                            | this.clamp(TypeHelper.round((nBelowRight >> 8 & 255) + errG, 14)) << 8
                                                            | this.clamp(TypeHelper.round((nBelowRight & 255) + errB, 14)));
            }
        }
    }

    /**
     * Keeps a channel in 0..255 so the shifted channels never overlap.
     */
    private int clamp(int value) {
        return MathUtil.max(0, MathUtil.min(255, value));
    }
}
