/*
 * Passes each block of ARGB32 pixels handed to the loader callback straight into the wrapped
 * raster image, over a copy of the rectangle it covers.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

public class PartialPixelSaver implements IPartialArgb32PixelLoader {

    private final RasterImage rasterImage;

    public PartialPixelSaver(RasterImage rasterImage) {
        this.rasterImage = rasterImage;
    }

    @Override
    public void process(Rectangle areaToProcess, int[] pixels, Point sourceTopLeft, Point targetTopLeft) {
        this.rasterImage.saveArgb32Pixels(areaToProcess.Clone(), pixels);
    }
}
