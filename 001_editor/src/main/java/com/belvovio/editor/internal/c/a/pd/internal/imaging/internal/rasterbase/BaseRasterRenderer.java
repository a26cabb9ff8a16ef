package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterbase;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Base of the renderers that decode an area of a TIFF image into raw bytes in the requested raw
 * data settings and hand them to a region processor (the byte counterpart of the ARGB
 * renderers).
 */
public abstract class BaseRasterRenderer implements RasterSizer {
    protected final DataReader reader;
    protected final RawDataSettings2 settings;
    protected final RegionProcessor processor;
    protected final ImageLoadOptions options;

    /**
     * The settings the bytes are decoded in when they differ from the requested ones; null when
     * they are the requested settings.
     */
    protected RawDataSettings2 pixelFormat;

    private MemoryManager memoryManager;

    protected BaseRasterRenderer(DataReader reader, RawDataSettings2 settings, RegionProcessor processor, CadEntity source) {
        this.reader = reader;
        this.settings = settings;
        this.processor = processor;
        this.options = source.getLoadOptions();
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return this.memoryManager;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.memoryManager = value;
    }

    /**
     * Decodes the area and passes its bytes to the processor.
     */
    @Override
    public void handleRegion(Rectangle2 area) {
        byte[] data = decodeBytes(area);
        this.processor.process(area, data, area.getLocation(), new Point2(area.getRight(), area.getBottom()), this.options);
    }

    @Override
    public long getDataSize(Rectangle2 area) {
        return area.getHeight() * getRowSize(area);
    }

    @Override
    public long getRowSize(Rectangle2 area) {
        return area.getWidth() * getBytesPerPixel();
    }

    /**
     * Decodes the pixels of the area.
     */
    protected abstract byte[] decodeBytes(Rectangle2 area);
}
