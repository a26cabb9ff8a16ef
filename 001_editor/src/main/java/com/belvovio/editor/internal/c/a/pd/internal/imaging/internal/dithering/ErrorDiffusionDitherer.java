/*
 * Dithers pixels to a palette by error diffusion, using two padded row buffers of width+2 ints.
 * write copies incoming rows into these buffers. Once two rows are held, diffuseError pushes each
 * pixel's quantization error into its right neighbour and the row below, and processRow hands the
 * finished upper row on. processRow either gathers rows in outputRow until flushPending writes
 * them as one block, or writes the row at once in pieces. errorRowCount, pendingRows and
 * pendingRect carry over between write calls, so the row pairing depends on calls arriving in
 * top-to-bottom order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class ErrorDiffusionDitherer extends Ditherer
{
    private final PixelWriter processor;
    /**
     * Slots 0 and width+1 hold replacement, so diffuseError can read i-1 and i+1 at the edges;
     * image column x sits at index x+1. Prev holds the row being finished and next holds the row
     * below it.
     */
    private final int[] errorRowPrev;
    private final int[] errorRowNext;
    /**
     * Pixel array of the buffer built from the bounds' source; a batch fills up to pendingRect
     * height rows of pendingRect width.
     */
    private final int[] outputRow;
    private final int[] paletteLookup;
    private int pendingRows;
    private Rectangle2 pendingRect = new Rectangle2();
    /**
     * This count is never reset here, so after the first row every later row goes to errorRowNext.
     */
    private int errorRowCount;

    public ErrorDiffusionDitherer(int width, int height, Rectangle2 bounds, int replacement, PaletteSource palette, PixelWriter processor, boolean checkExisting, int colorBits, int colorName)
    {
        super(width, height, replacement, bounds, processor, checkExisting, colorBits, colorName, palette);
        this.processor = processor;
        this.errorRowPrev = new int[width + 2];
        this.errorRowNext = new int[width + 2];
        PixelBuffer buffer = ColorConverter2.toPixelBuffer(bounds.getSource());
        // An empty buffer leaves no room for any output row, so construction fails.
        if (buffer.getBounds().getHeight() < 1 || buffer.getBounds().getWidth() < 1) {
            throw new ImageException2("Cannot allocate buffer. Fatal exception.");
        }
        this.outputRow = buffer.getPixels();
        // pendingRect starts as the buffer's bounds, and its height sets how many rows a batch
        // holds.
        buffer.getBounds().CloneTo(this.pendingRect);
        this.paletteLookup = new int[paletteSource.getPaletteSize()];
        // Every copyInts call in this class passes its offsets and counts shifted left by two.
        ArrayUtils.copyInts(paletteSource.getIndices(), 0, this.paletteLookup, 0, paletteSource.getPaletteSize() << 2);
    }

    public PixelWriter getProcessor()
    {
        return this.processor;
    }

    @Override
    public void write(Rectangle2 rect, int[] pixelCache, Point2 padding, Point2 source)
    {
        final int rowWidth = rect.getWidth();
        final int remaining = rowWidth * rect.getHeight();
        final int origY = rect.getY();
        final int origX = rect.getX();
        // Only a piece that reaches the right edge completes a row. Narrower pieces are copied in
        // at origX+1 and the loop moves on without diffusing.
        final boolean toProcess = rect.getRight() == getWidth();
        int i = 0;
        boolean copyLast = false;
        while (i < remaining || copyLast)
        {
            int limit = ExtendedMath.min(getWidth(), rowWidth);
            int[] destination = this.errorRowNext;
            if (this.errorRowCount == 0) destination = this.errorRowPrev;
            
            // Once the second-to-last image row has been emitted there is no input row left, so
            // next is filled with replacement and the last row is diffused against it.
            if (copyLast)
            {
                for (int k=0;k<destination.length;k++)
                {
                    destination[k] = this.replacement;
                }
            }
            else
            {
                destination[0] = this.replacement;
                destination[getWidth() + 1] = this.replacement;
                ArrayUtils.copyInts(pixelCache, i << 2, destination, origX + 1 << 2, limit << 2);
            }
            i += limit;

            if (!toProcess) continue;
            this.errorRowCount++;    

            // Diffusion needs a row below, so nothing is done until two rows are held.
            if (this.errorRowCount < 2) continue;

            this.diffuseError(this.errorRowPrev, this.errorRowNext);
            // dY is the row held in prev. With origY 0 and full-width rows, i is 2*width after the
            // second row, so dY = 2 - 2 + 0 = 0.
            int dY = i / rowWidth - 2 + origY;
            this.processRow(dY);

            if (dY == this.bounds.getBottom() - 1 || dY == getHeight() - 1)
                break;

            // The diffused next row, which already carries error from above, becomes prev for the
            // following pair.
            System.arraycopy(this.errorRowNext, 0, this.errorRowPrev, 0, this.errorRowPrev.length);
            copyLast = dY == getHeight() - 2;
        }
        // Writes only a full batch; a partial batch stays in outputRow for later calls.
        this.flushPending();
    }

    /**
     * Rows outside bounds are dropped. When the buffer spans the bounds width, any full batch is
     * written first and the row is then appended at offset pendingRows*width, copied from bounds
     * x+1 to skip the left padding.
     */
    private void processRow(int dY)
    {
        Rectangle2 current = new Rectangle2(0, dY, getWidth(), 1);
        Rectangle2 currentCopy  = Rectangle2.intersect(this.bounds, current);
        if (currentCopy.getWidth() <= 0 || currentCopy.getHeight() <= 0)
            return;

        if (this.pendingRect.getWidth() == this.bounds.getWidth())
        {
            this.flushPending();
            int endLoop = this.pendingRows * this.pendingRect.getWidth();
            int beginLoop = this.bounds.getX() + 1;
            int increase = this.pendingRect.getWidth();
            ArrayUtils.copyInts(this.errorRowPrev, beginLoop << 2, this.outputRow, endLoop << 2, increase << 2);
            this.pendingRows++;
        }
        else
        {
            // A narrower buffer takes the row in pieces no wider than itself, each written at
            // once. For example, bounds width 10 and buffer width 4 give pieces of 4, 4 and 2.
            int xoffs = this.bounds.getX();
            int pend = this.bounds.getRight();
            int pendwide = this.pendingRect.getWidth();
            for (int width = ExtendedMath.min(pend - xoffs, pendwide); width > 0; width = ExtendedMath.min(pend - xoffs, pendwide))
            {
                ArrayUtils.copyInts(this.errorRowPrev, xoffs + 1 << 2, this.outputRow, 0, width << 2);
                Rectangle2 rect = new Rectangle2(xoffs, this.pendingRect.getY(), width, 1);
                this.processor.write(rect, this.outputRow, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
                xoffs += width;
            }
            this.pendingRect.offset(0, 1);
        }
    }

    /**
     * Nothing is written until pendingRows reaches the batch height; then the batch is written at
     * bounds x and pendingRect moves down past it.
     */
    private void flushPending()
    {
        if (this.pendingRows < this.pendingRect.getHeight())
        {
            return;
        }
        Rectangle2 rect = new Rectangle2(this.bounds.getX(), this.pendingRect.getY(), this.pendingRect.getWidth(), this.pendingRect.getHeight());
        this.processor.write(rect, this.outputRow, new Point2(rect.getX(), rect.getY()), new Point2(this.pendingRect.getRight(), this.pendingRect.getBottom()));
        this.pendingRect.offset(0, this.pendingRows);

        // The last batch is cut to end at the bounds bottom so that it can fill exactly. Ten bound
        // rows and a four-row buffer starting at the top give batches of 4, 4 and then 2.
        if(this.pendingRect.getBottom() > this.bounds.getBottom())
        {
            Rectangle2 newpend = Rectangle2.fromLeftTopRightBottom(this.pendingRect.getX(), this.pendingRect.getY(), this.pendingRect.getRight(), this.bounds.getBottom());
            newpend.CloneTo(this.pendingRect);
        }

        this.pendingRows = 0;
    }

    // Spreads the quantization error with weights 7/16 (right), 3/16 (below left), 5/16 (below) and 1/16 (below right).
    private void diffuseError(int[] prev, int[] next)
    {
        // Walks columns 1..width. Each pixel's palette colour comes from paletteCache,
        // paletteLookup and mapValue. The per-channel difference from the source, divided by 16,
        // is scaled by each weight, added to the neighbour, rounded and clamped, alpha is forced
        // to 255, and the result goes through mapValue.
        for (int i = 1; i < getWidth() + 1; i++)
        {
            int argb0 = prev[i];
            int argb1 = prev[i + 1];
            int argb2 = next[i - 1];
            int argb3 = next[i];
            int argb4 = next[i + 1];
            // If any of the five pixels equals lastInput, this pixel stays unmapped and spreads no
            // error.
            if(this.useLookup)
            {
                if(argb0 == this.lastInput ||
                    argb1 == this.lastInput ||
                    argb2 == this.lastInput ||
                    argb3 == this.lastInput ||
                    argb4 == this.lastInput)
                {
                    continue;
                }
            }
            int mappedInd = this.paletteCache.getEntryIndex(argb0);
            mappedInd = this.paletteLookup[mappedInd];
            int replace = this.mapValue(mappedInd);
            int errorR = replace >> 16 & 0xFF;
            int errorG = replace >> 8 & 0xFF;
            int errorB = replace & 0xFF;
            int sourceR = argb0 >> 16 & 0xFF;
            int sourceG = argb0 >> 8 & 0xFF;
            int sourceB = argb0 & 0xFF;
            // With source red 200 and palette red 160, r is 2.5, so the right neighbour's red
            // gains 17.5 before rounding. The difference can also be negative and darken the
            // neighbours.
            double r = (double) (sourceR - errorR) / 16;
            double g = (double) (sourceG - errorG) / 16;
            double b = (double) (sourceB - errorB) / 16;

            prev[i] = replace;
            int a = 255 << 24;
            int r_ = this.clampChannel(TypeHelper.round((double) (argb1 >> 16 & 0xFF) + 7 * r));
            int g_ = this.clampChannel(TypeHelper.round((double) (argb1 >> 8 & 0xFF) + 7 * g));
            int b_ = this.clampChannel(TypeHelper.round((double) (argb1 & 0xFF) + 7 * b));
            int workColor = a | r_ << 16 | g_ << 8 | b_;
            // prev[i+1] is rewritten before the next iteration reads it as argb0, so the error
            // carries along the row.
            prev[i + 1] = this.mapValue(workColor);

            r_ = this.clampChannel(TypeHelper.round((double) (argb2 >> 16 & 0xFF) + 3 * r));
            g_ = this.clampChannel(TypeHelper.round((double) (argb2 >> 8 & 0xFF) + 3 * g));
            b_ = this.clampChannel(TypeHelper.round((double) (argb2 & 0xFF) + 3 * b));
            workColor = a | r_ << 16 | g_ << 8 | b_;
            next[i - 1] = this.mapValue(workColor);

            r_ = this.clampChannel(TypeHelper.round((double) (argb3 >> 16 & 0xFF) + 5 * r));
            g_ = this.clampChannel(TypeHelper.round((double) (argb3 >> 8 & 0xFF) + 5 * g));
            b_ = this.clampChannel(TypeHelper.round((double) (argb3 & 0xFF) + 5 * b));
            workColor = a | r_ << 16 | g_ << 8 | b_;
            next[i] = this.mapValue(workColor);

            r_ = this.clampChannel(TypeHelper.round((double) (argb4 >> 16 & 0xFF) + r));
            g_ = this.clampChannel(TypeHelper.round((double) (argb4 >> 8 & 0xFF) + g));
            b_ = this.clampChannel(TypeHelper.round((double) (argb4 & 0xFF) + b));
            workColor = a | r_ << 16 | g_ << 8 | b_;
            next[i + 1] = this.mapValue(workColor);
        }
    }

    private int clampChannel(int value)
    {
        // 270 becomes 255 and -5 becomes 0.
        return ExtendedMath.max(0, ExtendedMath.min(255, value));
    }
}
