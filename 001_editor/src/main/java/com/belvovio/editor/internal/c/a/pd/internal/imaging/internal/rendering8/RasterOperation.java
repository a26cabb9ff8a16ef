package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering8;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;

/**
 * One step of layer compositing: draws its layer into a chunk of the target image. The step keeps
 * the layer and the canvas size it was made for (ImageBlender creates one per layer, right before
 * the layer is drawn).
 */
public abstract class RasterOperation {
    private final PsdLayer layer;
    private final Size2 canvasSize = new Size2();

    protected RasterOperation(PsdLayer layer, Size2 canvasSize) {
        this.layer = layer;
        canvasSize.CloneTo(this.canvasSize);
    }

    public final PsdLayer getLayer() {
        return this.layer;
    }

    public final Size2 getCanvasSize() {
        return this.canvasSize.Clone();
    }

    /**
     * Draws the layer's part of targetChunk into targetImage.
     */
    public abstract void render(Rectangle2 targetChunk, RasterImage4 targetImage, Point2 border, Point2 span);
}
