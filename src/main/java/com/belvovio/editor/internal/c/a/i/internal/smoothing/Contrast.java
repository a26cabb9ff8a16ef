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
 * Rows filter that changes image contrast.
 */
public class Contrast extends PartialRasterLoader {
    /**
     * Passed unchanged to PixelFilters.adjustContrast for both pixels and palette.
     */
    private final float factor;

    /**
     * Initializes a new instance of the {@link Contrast} class.
     *
     * @param bounds Image area.
     * @param value  The contrast factor.
     */
    public Contrast(RasterImage image, Rectangle bounds, float value) {
        super(image, bounds.Clone());
        this.factor = value;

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
                PixelFilters.adjustContrast(regions.next().getPixels(), factor);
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
        // Indexed images get the same factor applied to the palette entries. With no palette, only
        // the pixels change.
        IColorPalette p = getImage().getCurrentPalette();
        if (p != null) {
            int[] colors = p.getArgb32Entries();
            PixelFilters.adjustContrast(colors, factor);
            getImage().setCurrentPalette(new ColorPalette(colors));
        }
    }

}
