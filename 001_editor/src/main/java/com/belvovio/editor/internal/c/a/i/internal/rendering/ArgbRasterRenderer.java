/*
 * Renders a raster layer onto a destination image in three steps: it reads back the destination's
 * ARGB pixels, has the layer transform them for the requested region, and writes the result into
 * that region.
 */
package com.belvovio.editor.internal.c.a.i.internal.rendering;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PartialPixelCapture;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase;

public class ArgbRasterRenderer extends RasterRendererBase {

    protected ArgbRasterRenderer(PsdLayer layer, Size rootSize) {
        super(layer, rootSize);
    }

    @Override
    public void render(Rectangle region, RasterImage destImage, Point layerOffset, Point drawOffset) {
        // The layer given to the constructor must be a RasterLayerBase, or this cast throws
        // ClassCastException.
        RasterLayerBase rasterLayer = (RasterLayerBase) getLayer();
        PartialPixelCapture pixelCapture = new PartialPixelCapture();
        // The whole destination image is captured, not just the region, so transformRegion gets
        // the full current pixel buffer as input.
        destImage.loadPartialArgb32Pixels(destImage.getBounds(), pixelCapture);
        int[] layerPixels = (int[]) rasterLayer.transformRegion(region, pixelCapture.getPixels(), layerOffset, drawOffset).getPixels();
        // The int[] that transformRegion returns is written back over exactly the requested region
        // of the destination.
        destImage.saveArgb32Pixels(region, layerPixels);
    }
}
