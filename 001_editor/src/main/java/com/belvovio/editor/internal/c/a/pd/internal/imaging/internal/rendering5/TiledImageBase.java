/*
 * Holds what every region renderer here shares: the data reader, the image offset, the TIFF tag
 * image and a memory manager scope. Subclasses supply handleRegion and getBytesPerPixel, and the
 * size queries are built from getBytesPerPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public abstract class TiledImageBase extends DisposableObject2 implements RasterSizer {
    protected final long offset;
    protected final DataReader index;
    protected final TiffTagImage image;

    /**
     * Each instance gets its own child scope of the image's memory manager, which setMemoryManager
     * can later replace.
     */
    protected TiledImageBase(DataReader index, long offset, TiffTagImage image) {
        this.index = index;
        this.offset = offset;
        this.image = image;
        palette = image.getMemoryManager().createChildScope();
    }

    private MemoryManager palette;

    @Override
    public final MemoryManager getMemoryManager() {
        return palette;
    }

    @Override
    public final void setMemoryManager(MemoryManager source) {
        palette = source;
    }

    @Override
    public abstract void handleRegion(Rectangle2 region);

    @Override
    public abstract long getBytesPerPixel();

    /**
     * Height times row size, so a 100x50 region at 4 bytes per pixel gives 400-byte rows and 20000
     * bytes in all.
     */
    @Override
    public final long getDataSize(Rectangle2 region) {
        return region.getHeight() * getRowSize(region);
    }

    @Override
    public final long getRowSize(Rectangle2 region) {
        return region.getWidth() * getBytesPerPixel();
    }
}
