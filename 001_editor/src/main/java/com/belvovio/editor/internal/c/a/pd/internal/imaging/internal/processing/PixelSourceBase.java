/*
 * Base for raster sizers whose sizes follow from a per-pixel byte count that the subclass
 * supplies. Row size is bytes per pixel times region width, and data size is row size times region
 * height; for example 4 bytes and a 100×50 region give 400 and 20000. The memory manager is only
 * stored and handed back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;

public abstract class PixelSourceBase implements RasterSizer {
    private MemoryManager pixelFormat;

    protected PixelSourceBase() {
    }

    protected PixelSourceBase(MemoryManager pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return pixelFormat;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        pixelFormat = value;
    }

    @Override
    public abstract void handleRegion(Rectangle2 region);

    @Override
    public abstract long getBytesPerPixel();

    @Override
    public final long getRowSize(Rectangle2 region) {
        // The long result from getBytesPerPixel makes the multiplication with the int width run in
        // long.
        return getBytesPerPixel() * region.getWidth();
    }

    @Override
    public final long getDataSize(Rectangle2 region) {
        return getRowSize(region) * region.getHeight();
    }
}
