/*
 * Collects pixel chunks for a fixed rectangular area as they arrive through process. When the
 * chunk ending at the area's bottom-right corner arrives, it hands the whole list to the
 * subclass's writeRows together with the output image. flushRows writes every stored chunk
 * straight to the output at its own bounds, and flushPending does so only while the flushed flag
 * is false; neither method changes that flag itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public abstract class RowBufferProcessor implements ImageProcessor {
    private final Rectangle2 bounds = new Rectangle2();
    private final ObjectList<PixelBuffer> rows = new ObjectList<>();
    private final RasterImage4 output;
    private boolean flushedFlag;

    protected RowBufferProcessor(RasterImage4 output, Rectangle2 bounds) {
        // The rectangle is copied into this object's own bounds, so later edits to the caller's
        // rectangle do not move the target area.
        bounds.CloneTo(this.bounds);
        this.output = output;
    }

    public boolean isFlushed() {
        return this.flushedFlag;
    }

    public void setFlushed(boolean value) {
        this.flushedFlag = value;
    }

    protected final Rectangle2 getBounds() {
        return this.bounds;
    }

    @Override
    public void process(Rectangle2 targetBounds, int[] pixels, Point2 actualSize, Point2 originalSize) {
        // Each call stores a new PixelBuffer, and stored chunks stay in the list after writeRows
        // runs.
        PixelBuffer currentRow = new PixelBuffer();
        currentRow.setBounds(targetBounds);
        currentRow.setPixels(pixels);
        this.rows.addItem(currentRow);
        // The last chunk of the area has arrived once it reaches the bottom right corner.
        if (targetBounds.getRight() == this.bounds.getRight() && targetBounds.getBottom() == this.bounds.getBottom()) {
            this.writeRows(this.output, this.rows);
        }

    }

    public void flushRows() {
        Iterator iterator = this.rows.iterator();

        while (iterator.hasNext()) {
            PixelBuffer row = (PixelBuffer) iterator.next();
            this.output.saveArgb32Pixels(row.getBounds(), row.getPixels());
        }

    }

    protected abstract void writeRows(RasterImage4 image, ObjectList<PixelBuffer> rows);

    protected final void flushPending() {
        if (!this.flushedFlag) {
            this.flushRows();
        }
    }
}
