/*
 * Renders a raster entity through one of four renderers from the ccittraster package, chosen by
 * tiling and by the kind of output. For a tiled image, each renderer gets a rectangle the size of
 * one tile, placed at the origin. Argb32Loader still receives the full requested bounds. The ARGB
 * path attaches the memory manager after building the renderer. The raw path closes its renderer
 * in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.RegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster.ByteRasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster.ByteTileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster.IntTileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class RasterRenderer extends CadEntity {
    public RasterRenderer(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options) {
        super(info, dataOffset, dataSize, options);
    }

    @Override
    public void render(DataReader buffer, Rectangle2 bounds, ImageProcessor processor) {
        RasterSizer renderer;
        // For a tiled image, the rectangle depends only on the tile size. With 256 by 256 tiles,
        // for example, it is (0, 0, 256, 256) whatever bounds were requested.
        Rectangle2 tileBounds = isTiled() ? new Rectangle2(0, 0, getTileWidth(), getTileHeight()) : bounds;
        renderer = isTiled() ? new IntTileRenderer(this, buffer, processor, tileBounds)
                : new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster.RasterRenderer(this, buffer, processor, bounds);
        renderer.setMemoryManager(getMemoryManager());

        Argb32Loader.load(bounds, renderer, getLoadOptions());
    }

    @Override
    public void render(DataReader buffer, Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor processor) {
        // For a strip image, tileBounds is the same object as bounds, so the strip renderer gets
        // the requested region.
        Rectangle2 tileBounds = isTiled() ? new Rectangle2(0, 0, getTileWidth(), getTileHeight()) : bounds;
        RegionRenderer renderer = isTiled() ? new ByteTileRenderer(this, buffer, settings, processor, tileBounds)
                : new ByteRasterRenderer(this, buffer, settings, processor, tileBounds);
        
        try {
            Argb32Loader.load(bounds, renderer, getLoadOptions());
        } finally {
            // Closing in finally releases the renderer even when the load throws.
            renderer.close();
        }
    }
}
