/*
 * Applies PixelOps.adjustContrast with one fixed amount to a raster image, tile by tile, and also
 * to the image's palette when it has one. TiledRasterRenderer drives the two hooks. populateTiles
 * receives the pixel buffers of the area given at construction. onTileSetComplete applies the same
 * amount to the palette entries, so indexed images shift the same way as their pixels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TiledRasterRenderer;

import java.util.Iterator;

public class ColorAdjustPalette extends TiledRasterRenderer {
    /**
     * Strength passed unchanged to every adjustContrast call, for tile pixels and palette entries
     * alike.
     */
    private final float amount;

    public ColorAdjustPalette(RasterImage4 image, Rectangle2 area, float amount) {
        super(image, area.Clone());
        this.amount = amount;
    }

    @Override
    protected void populateTiles(ColorOps.ItemHandler<Iterable<PixelBuffer>> onAccess) {
        // The iterable is fetched from the handler on each call; the iterator is raw, so each
        // element is cast to PixelBuffer.
        Iterator iterator = onAccess.handle().iterator();
        try {
            while (iterator.hasNext()) {
                // The buffer's pixel array goes straight to adjustContrast; nothing is stored or
                // returned here.
                PixelOps.adjustContrast(((PixelBuffer) iterator.next()).getPixels(), amount);
            }
        } finally {
            // Runs even when an adjustment throws, so a disposable iterator is released either
            // way.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onTileSetComplete() {
        // Images without a palette give null here and skip the palette step entirely.
        ColorPalette3 palette = getRenderTarget().getPaletteOrNull();
        if (palette != null) {
            int[] colors = palette.getArgb32Entries();
            PixelOps.adjustContrast(colors, amount);
            // The adjusted entries are wrapped in a new ColorPalette2 and offered to the render
            // target; the trySetPalette result is not checked.
            getRenderTarget().trySetPalette(new ColorPalette2(colors));
        }
    }
}
