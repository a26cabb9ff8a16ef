/*
 * Base for filters that produce a region's ARGB pixels on demand and hand them to an image
 * processor. Memory sizes are reported from a per-pixel byte count that the subclass supplies.
 * handleRegion calls loadPixels, then passes the pixels to the processor along with the region's
 * top-left and bottom-right corners.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;

public abstract class PixelFilter implements RasterSizer {
    private final ImageProcessor processor;
    private final MemoryManager source;

    public PixelFilter(ImageProcessor processor, MemoryManager source) {
        this.processor = processor;
        this.source = source;
    }

    @Override
    public final MemoryManager getSource() {
        return this.source;
    }

    @Override
    public final void setSource(MemoryManager value) {
        // The memory source is fixed at construction and cannot be replaced.
        throw new NotSupportedException();
    }

    @Override
    public final void handleRegion(Rectangle2 region) {
        this.processor.process(region, this.loadPixels(region), region.getLocation(), new Point2(region.getRight(), region.getBottom()));
    }

    protected abstract int[] loadPixels(Rectangle2 region);

    @Override
    public final long getDataSize(Rectangle2 bounds) {
        // Height and width are masked to unsigned longs so the product cannot overflow int; a 1000
        // by 1000 region at 8 bytes per pixel gives 8,000,000.
        return (bounds.getHeight() & 0xffffffffL) * this.getRowSize(bounds);
    }

    @Override
    public final long getRowSize(Rectangle2 bounds) {
        // Row size is the width times the subclass's bytes per pixel, for example 640 times 8 is
        // 5120.
        return (bounds.getWidth() & 0xffffffffL) * this.getBytesPerPixel();
    }
}
