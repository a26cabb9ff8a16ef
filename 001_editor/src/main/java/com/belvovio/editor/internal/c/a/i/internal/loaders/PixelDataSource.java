package com.belvovio.editor.internal.c.a.i.internal.loaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;

/**
 * Sizes are in the units of getPixelSize. With the no-argument constructor the source stays null
 * until set.
 */
public abstract class PixelDataSource implements IFrameWriter {
    private MemoryManager source;

    ///<summary>
    /// Initializes a new instance of the <see cref="PixelDataSource"/> class.
    ///</summary>
    protected PixelDataSource() {
    }

    ///<summary>
    /// Initializes a new instance of the <see cref="PixelDataSource"/> class.
    ///</summary>
    ///<param name="source">The data source.</param>
    protected PixelDataSource(MemoryManager source) {
        this.source = source;
    }

    @Override
    public final MemoryManager getSource() {
        return this.source;
    }

    @Override
    public final void setSource(MemoryManager value) {
        this.source = value;
    }

    @Override
    public abstract void processRegion(Rectangle rectangle);

    @Override
    public abstract long getPixelSize();

    // Size of one row of the rectangle.
    @Override
    public final long getRowSize(Rectangle rectangle) {
        // Long arithmetic; e.g. pixel size 4 and width 100 give 400.
        return getPixelSize() * (long) rectangle.getWidth();
    }


    // Size of the whole rectangle.
    @Override
    public final long getRegionSize(Rectangle rectangle) {
        // E.g. a row size of 400 and height 50 give 20000.
        return getRowSize(rectangle) * (long) rectangle.getHeight();
    }

}
