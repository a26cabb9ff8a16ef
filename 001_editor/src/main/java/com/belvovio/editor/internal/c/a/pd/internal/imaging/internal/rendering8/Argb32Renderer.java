/*
 * Renders an adjustment layer into the target image. It reads the image's current ARGB32 pixels
 * and passes them to the layer's computePixels together with the chunk, offset and render size.
 * The returned pixels are then written back over the chunk.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ProcessorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public class Argb32Renderer extends RasterOperation {
    protected Argb32Renderer(PsdLayer layer, Size2 canvasSize) {
        super(layer, canvasSize);
    }

    @Override
    public void render(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 offset, Point2 renderSize) {
        // The cast requires the layer to be an ImageAdjustmentLayer.
        ImageAdjustmentLayer adjustmentLayer = (ImageAdjustmentLayer)this.getLayer();
        ProcessorState state = new ProcessorState();
        // The whole image bounds are loaded, not just the chunk, so computePixels receives pixels
        // for the full bounds along with the chunk rectangle.
        targetImage.loadPartialArgb32Pixels(targetImage.getBounds(), state);
        targetImage.saveArgb32Pixels(targetChunk, (int[])adjustmentLayer.computePixels(targetChunk, state.getPixelData(), offset, renderSize).getPixelData());
    }
}
