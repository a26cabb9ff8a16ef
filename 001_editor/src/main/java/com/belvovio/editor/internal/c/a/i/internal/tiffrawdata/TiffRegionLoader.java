/*
 * Base class for the TIFF region loaders. It holds the stream reader, the data offset and the
 * page, and it starts with the memory manager of the page's tag owner, which setOwner can replace.
 * Subclasses supply loadRegion and the bytes per pixel, and the byte-size methods are derived from
 * those.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public abstract class TiffRegionLoader extends DisposableObject implements IFrameWriter {

    protected final TiffStreamReader streamReader;
    protected final long offset;
    protected final TiffTagLoader page;
    private MemoryManager owner;

    protected TiffRegionLoader(TiffStreamReader streamReader, long offset, TiffTagLoader page) {
        this.streamReader = streamReader;
        this.offset = offset;
        this.page = page;
        // The page's tag owner must exist when this is constructed, or this line throws.
        this.owner = page.getTagOwner().getMemoryManager();
    }

    @Override
    public final MemoryManager getOwner() {
        return owner;
    }

    @Override
    public final void setOwner(MemoryManager value) {
        owner = value;
    }

    @Override
    public abstract void loadRegion(Rectangle boundsRect);

    @Override
    public abstract long getBytesPerPixel();

    @Override
    public final long getRegionBytes(Rectangle boundsRect) {
        // Height times row bytes; for example, a 100x50 region at 4 bytes per pixel gives 400
        // bytes per row and 20000 in total.
        return boundsRect.getHeight() * getRowBytes(boundsRect);
    }

    @Override
    public final long getRowBytes(Rectangle boundsRect) {
        // getBytesPerPixel returns long, so the product is computed in long and cannot overflow
        // int for large regions.
        return boundsRect.getWidth() * getBytesPerPixel();
    }
}
