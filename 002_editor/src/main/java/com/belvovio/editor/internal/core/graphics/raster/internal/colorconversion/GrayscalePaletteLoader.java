/*
 * Fills a missing palette with ColorPaletteHelper.createGrayscale(8), then lets the base class
 * finish setting it up.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;

public class GrayscalePaletteLoader extends PaletteLoaderBase {

    @Override
    protected void ensurePalette() {
        if (this.palette == null) {
            this.palette = ColorPaletteHelper.createGrayscale(8);
        }

        super.ensurePalette();
    }

}
