package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PartialRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Rows filter that changes image brightness.
 */
public class Brightness extends PartialRasterLoader {
    /**
     * Passed unchanged to PixelFilters.adjustBrightness for both pixels and palette.
     */
    private final int delta;

    /**
     * Initializes a new instance of the {@link Brightness} class.
     *
     * @param bounds Image area bounds.
     * @param delta  The brightness delta's value.
     */
    public Brightness(RasterImage image, Rectangle bounds, int delta) {
        super(image, bounds);
        this.delta = delta;
    }

    /**
     * Override this function to provide raster image pixel rows.
     *
     * @param rowProvider Rows provider.
     */

    @Override
    protected void provideRows(Func0<IGenericEnumerable<PixelRegion>> rowProvider) {
        // One pass that adjusts each region in place, so row caching is not required.
        Iterator<PixelRegion> regions = rowProvider.invoke().iterator();
        try {
            while (regions.hasNext()) {
                PixelFilters.adjustBrightness(regions.next().getPixels(), delta);
            }
        } finally {
            if (TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }
    }

    /**
     * Called when all the rectangles of pixels have been provided to the filter.
     */
    @Override

    protected void onRowsReady() {
        // Indexed images get the same delta applied to the palette entries. With no palette, only
        // the pixels change.
        IColorPalette p = getImage().getCurrentPalette();
        if (p != null) {
            int[] colors = p.getArgb32Entries();
            PixelFilters.adjustBrightness(colors, delta);
            getImage().setCurrentPalette(new ColorPalette(colors));
        }
    }

}
