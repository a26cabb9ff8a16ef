/*
 * Reduces an image to a palette by Floyd–Steinberg error diffusion, passing rows from the caller
 * on to a downstream handler. process copies each incoming row into one of two padded row arrays.
 * Once two rows are held, diffuseErrors quantizes the upper row against the palette and spreads
 * its per-channel error into the right neighbour and the row below. processRow then either stacks
 * the finished row into a tile-sized strip buffer that flushRows sends in batches, or, when the
 * tile is narrower than the work area, sends the row at once in tile-width pieces. rowCount,
 * pendingRows, rowWindow and both row arrays persist between process calls, so the code relies on
 * rows arriving in order from the top.
 */
package com.belvovio.editor.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.imaging.internal.errors.ImagingException;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Tile;

/**
 * Floyd-Steinberg ditherer class.
 */
public class FloydSteinbergDitherer extends Ditherer {
    /**
     * The sink.
     */
    private final InputHandler sink2;
    /**
     * The row buffer.
     */
    private final int[] rowBuffer;
    /**
     * The current row errors.
     */
    private final int[] currentErrors;
    /**
     * The next row errors.
     */
    private final int[] nextErrors;
    /**
     * The palette colors.
     */
    private final int[] colorCache;
    /**
     * The pending rows count.
     */
    private int pendingRows;
    /**
     * Area of one value in current row buffer.
     */
    private IntRectangle rowWindow = new IntRectangle();
    /**
     * The rows count.
     */
    private int rowCount;

    /**
     * Initializes a new instance of the FloydSteinbergDitherer class.
     *
     * @param width
     *          The width.
     * @param height
     *          The height.
     * @param workArea
     *          The work area.
     * @param bpp
     *          The bits per pixel count.
     * @param palette
     *          The palette.
     * @param sink
     *          The input handler sink.
     */
    public FloydSteinbergDitherer(int width, int height, IntRectangle workArea, int bpp, ColorMap2 palette, InputHandler sink,
                                  boolean useTransparency, int transparentIndex, int replacementIndex) {
        // A null palette makes the base class build a default one from bpp (1, 4 or 8), so the
        // palette read below is set or the constructor has already thrown.
        super(width, height, bpp, workArea, sink, useTransparency, transparentIndex, replacementIndex, palette);

        sink2 = sink;

        // One spare slot at each end (index 0 and width + 1) lets diffuseErrors read the
        // neighbours of edge pixels without bounds checks; pixel x lives at index x + 1.
        currentErrors = new int[width + 2];
        nextErrors = new int[width + 2];

        // The bitmap sized from the work area becomes the output strip buffer; its width decides
        // whether processRow batches whole rows or splits each row into pieces.
        Tile tile = ImageAllocator.createBitmap(workArea.deepClone());

        if (tile.getBounds().getHeight() < 1 || tile.getBounds().getWidth() < 1) {
            throw new ImagingException("Cannot allocate buffer. Fatal exception.");
        }

        rowBuffer = tile.getPixels();
        tile.getBounds().copyTo(rowWindow);

        // Palette colours are cached by palette index; the copy length is given in bytes, so count
        // << 2 copies count ints.
        colorCache = new int[this.palette.getCount()];
        ArrayUtils.copyInts(this.palette.getEntries(), 0, colorCache, 0, this.palette.getCount() << 2);
    }

    /**
     * Gets the sink.
     */
    public InputHandler getSink() {
        return this.sink2;
    }

    /**
     * Copies the content of the pixel buffer to the target processor.
     *
     * @param srcArea
     *          Area of source buffer to copy.
     * @param srcBuffer
     *          Source pixel buffer.
     * @param dstPoint
     *          Destination point.
     * @param srcFormat
     *          The bottom-right point of the area.
     */
    @Override
    public void process(IntRectangle srcArea, int[] srcBuffer, Point2 dstPoint, Point2 srcFormat) {
        // index counts source pixels consumed in this call and advances by one row width per pass,
        // even when padding, which keeps the row arithmetic below correct.
        int index = 0;
        int totalPixels = srcArea.getWidth() * srcArea.getHeight();
        int w = srcArea.getWidth();
        int xmin = srcArea.getLeft();
        // Diffusion and output only run when the source area reaches the image's right edge;
        // otherwise rows are only copied into the row arrays.
        boolean copyAll = (srcArea.getRight() == this.getWidth());

        boolean padding = false;

        // After the input is used up, the loop continues only while padding, to supply one
        // synthetic row below the last real row.
        while (index < totalPixels || padding) {
            int i;
            int pixelsToProcess;

            pixelsToProcess = MathUtils.min(this.getWidth(), w);
            int[] errors = nextErrors;
            // The very first row received goes into currentErrors and every later row into
            // nextErrors, so the pair holds two adjacent rows.
            if (rowCount == 0) {
                errors = currentErrors;
            }

            // Padding fills the whole lower row with replacementIndex, giving the image's last row
            // a neighbour to diffuse into.
            if (padding) {
                for (i = 0; i < errors.length; i++) {
                    errors[i] = replacementIndex;
                }
            } else {
                // The edge slots are reset for each row because diffuseErrors writes into them.
                errors[0] = replacementIndex;
                errors[getWidth() + 1] = replacementIndex;

                // offsets and length are in bytes
                ArrayUtils.copyInts(srcBuffer, index << 2, errors, (xmin + 1) << 2, pixelsToProcess << 2);
            }

            index += pixelsToProcess;

            if (copyAll) {
                rowCount++;

                if (rowCount >= 2) {
                    diffuseErrors(currentErrors, nextErrors);

                    // Index of the upper row, one behind the row just read: after the second row
                    // of a call with top 5, index is 2w, giving 2 - 2 + 5 = 5.
                    int row = index / w - 2 + srcArea.getTop();

                    processRow(row);

                    // Stops once the last row of the work area or of the image has been emitted.
                    if (row == workArea.getBottom() - 1 || row == getHeight() - 1) {
                        break;
                    }

                    // The lower row, now already carrying diffused error, becomes the upper row
                    // for the next pass.
                    System.arraycopy(nextErrors, 0, currentErrors, 0, currentErrors.length);

                    // After row height - 2 is emitted only the final row remains and no source row
                    // follows it, so the next pass pads.
                    padding = (row == getHeight() - 2);
                }
            }
        }

        // Sends a strip that filled up during this call; a partly filled strip stays pending.
        flushRows();
    }

    /**
     * Processes the current row.
     *
     * @param y
     *          The y index.
     */
    private void processRow(int y) {
        // This local window only tests whether row y overlaps the work area; the field of the same
        // name tracks the output strip.
        IntRectangle rowWindow = new IntRectangle(0, y, getWidth(), 1);
        rowWindow = IntRectangle.intersect(this.workArea, rowWindow);

        if (rowWindow.getWidth() > 0 && rowWindow.getHeight() > 0) {
            if (this.rowWindow.getWidth() == workArea.getWidth()) {
                // Flushing first sends a full strip before the new row would overrun it.
                flushRows();

                int dstIndex = pendingRows * this.rowWindow.getWidth();
                int offset = workArea.getLeft() + 1;
                int count = this.rowWindow.getWidth();
                // Copies the work area's quantized pixels from the upper row, skipping its left
                // padding slot, into the next free row of the strip.
                ArrayUtils.copyInts(currentErrors, offset << 2, rowBuffer, dstIndex << 2, count << 2);
                pendingRows++;
            } else {
                int xmin = workArea.getLeft();
                int xmax = workArea.getRight();
                int incxmin = this.rowWindow.getWidth();

                // The row is sent in pieces no wider than the strip buffer: a work area from 0 to
                // 10 with a 4-wide buffer gives pieces of 4, 4 and 2.
                int copyXCount = MathUtils.min(xmax - xmin, incxmin);

                while (copyXCount > 0) {
                    ArrayUtils.copyInts(currentErrors, (xmin + 1) << 2, rowBuffer, 0, copyXCount << 2);

                    IntRectangle destinationWindow = new IntRectangle(xmin, this.rowWindow.getTop(), copyXCount, 1);
                    // Each piece goes out at once as a one-row area, reusing the start of the
                    // strip buffer.
                    sink2.process(destinationWindow, rowBuffer, destinationWindow.getLocation(), new Point2(destinationWindow.getRight(), destinationWindow.getBottom()));

                    xmin += copyXCount;
                    copyXCount = MathUtils.min(xmax - xmin, incxmin);
                }

                // The strip window moves down one row so its top tracks the next row sent.
                this.rowWindow.offset(0, 1);
            }
        }
    }

    /**
     * Copies the rows to next processor.
     */
    private void flushRows() {
        // Nothing is sent until the strip holds as many rows as its height.
        if (pendingRows < rowWindow.getHeight()) {
            return;
        }

        IntRectangle destinationWindow = new IntRectangle(workArea.getLeft(), rowWindow.getTop(), rowWindow.getWidth(), rowWindow.getHeight());
        sink2.process(destinationWindow, rowBuffer, destinationWindow.getLocation(), new Point2(rowWindow.getRight(), rowWindow.getBottom()));
        rowWindow.offset(0, pendingRows);

        // The last strip is clipped to the work area bottom: with bottom 10, height 4 and new top
        // 8, the window shrinks to rows 8 and 9, so the final flush needs only two rows.
        if (rowWindow.getBottom() > workArea.getBottom()) {
            IntRectangle.fromLeftTopRightBottom(rowWindow.getLeft(), rowWindow.getTop(), rowWindow.getRight(), workArea.getBottom()).copyTo(rowWindow);
        }

        pendingRows = 0;
    }

    /**
     * Diffuses the color errors.
     *
     * @param errorsA
     *          The errors array a.
     * @param errorsB
     *          The errors array b.
     */
    private void diffuseErrors(int[] errorsA, int[] errorsB) {
        // Each pass reads pixel A, its right neighbour B and the three pixels below, C, D and E;
        // because it overwrites B and the lower row, later passes read values that already include
        // earlier errors.
        for (int i = 1; i < getWidth() + 1; i++) {
            int colorA = errorsA[i];
            int colorB = errorsA[i + 1];
            int colorC = errorsB[i - 1];
            int colorD = errorsB[i];
            int colorE = errorsB[i + 1];

            // With transparency on, a pixel next to any transparent entry is skipped entirely: it
            // is neither quantized nor spreads error.
            if (useTransparency && (colorA == transparentIndex || colorB == transparentIndex
                    || colorC == transparentIndex || colorD == transparentIndex
                    || colorE == transparentIndex)) {
                continue;
            }

            // The arrays hold colours rather than error values: the current pixel is replaced by
            // its nearest palette colour, then mapped through transparency.
            colorA = colorCache[this.paletteMapper.getNearestIndex(colorA)];
            colorA = applyTransparency(colorA);

            int colorAr = (colorA >> 16) & 0xff;
            int colorAg = (colorA >> 8) & 0xff;
            int colorAb = colorA & 0xff;

            int colorAor = (errorsA[i] >> 16) & 0xff;
            int colorAog = (errorsA[i] >> 8) & 0xff;
            int colorAob = errorsA[i] & 0xff;

            // Error is taken per channel in sixteenths of the original minus the quantized value;
            // red 200 quantized to 128 gives 72 / 16 = 4.5.
            double rerror = (colorAor - colorAr) / 16.0;
            double gerror = (colorAog - colorAg) / 16.0;
            double berror = (colorAob - colorAb) / 16.0;

            errorsA[i] = colorA;

            int colorBr = (colorB >> 16) & 0xff;
            int colorBg = (colorB >> 8) & 0xff;
            int colorBb = colorB & 0xff;

            // Seven sixteenths go to the right neighbour: with a red error of 4.5, a neighbour red
            // of 100 becomes 131.5 before conversion and clamping; alpha is forced opaque.
            int colorEr = 0xff000000 | (clampChannel(TypeHelper.toInt32(colorBr + (7.0 * rerror))) << 16)
                    | (clampChannel(TypeHelper.toInt32(colorBg + (7.0 * gerror))) << 8)
                    | clampChannel(TypeHelper.toInt32(colorBb + (7.0 * berror)));
            colorEr = applyTransparency(colorEr);
            errorsA[i + 1] = colorEr;

            int colorCr = (colorC >> 16) & 0xff;
            int colorCg = (colorC >> 8) & 0xff;
            int colorCb = colorC & 0xff;

            // Three sixteenths go to the pixel below-left.
            int colorFr = 0xff000000 | (clampChannel(TypeHelper.toInt32(colorCr + (3.0 * rerror))) << 16)
                    | (clampChannel(TypeHelper.toInt32(colorCg + (3.0 * gerror))) << 8)
                    | clampChannel(TypeHelper.toInt32(colorCb + (3.0 * berror)));
            colorFr = applyTransparency(colorFr);

            errorsB[i - 1] = colorFr;

            int colorDr = (colorD >> 16) & 0xff;
            int colorDg = (colorD >> 8) & 0xff;
            int colorDb = colorD & 0xff;

            // Five sixteenths go to the pixel directly below.
            int colorGr = 0xff000000 | (clampChannel(TypeHelper.toInt32(colorDr + (5.0 * rerror))) << 16)
                    | (clampChannel(TypeHelper.toInt32(colorDg + (5.0 * gerror))) << 8)
                    | clampChannel(TypeHelper.toInt32(colorDb + (5.0 * berror)));
            colorGr = applyTransparency(colorGr);

            errorsB[i] = colorGr;

            int colorHr = (colorE >> 16) & 0xff;
            int colorHg = (colorE >> 8) & 0xff;
            int colorHb = colorE & 0xff;

            // The remaining sixteenth goes to the pixel below-right.
            int colorHrp = 0xff000000 | (clampChannel(TypeHelper.toInt32(colorHr + rerror)) << 16)
                    | clampChannel(TypeHelper.toInt32(colorHg + gerror)) << 8
                    | clampChannel(TypeHelper.toInt32(colorHb + berror));

            colorHrp = applyTransparency(colorHrp);
            errorsB[i + 1] = colorHrp;
        }
    }

    /**
     * Clamps the channel.
     *
     * @param value
     *          The value.
     * @return The clamped color component.
     */
    private int clampChannel(int value) {
        // Limits a channel to 0..255, so 300 becomes 255 and -5 becomes 0, keeping a diffused
        // value from spilling into a neighbouring channel once shifted.
        return MathUtils.max(0, MathUtils.min(255, value));
    }
}
