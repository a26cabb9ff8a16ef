/*
 * Captures a Graphics2's rendering settings, clip and transforms into fields when constructed,
 * optionally switches the context to fixed defaults, and writes the captured values back through
 * restore. The constructor reads every setting before applyDefaults runs, so restore returns the
 * context to its earlier settings rather than to the defaults. A parent link lets states be
 * chained; it is only stored and returned here.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;

import java.awt.Shape;

/**
 * Snapshot of a Graphics2's drawing settings, taken on construction and written back by
 * restore.
 */
final public class GraphicsState {
    int originX;
    int originY;
    Shape clip;
    int colorIndex;
    float lineWidth;
    int textAlign;
    int fontStyle;
    IntPoint fillBrush = new IntPoint();
    int stateFlags;
    int savedIndex;
    int savedMode;
    Matrix2 matrix;
    Matrix2 baseMatrix;

    private GraphicsState parent = null;

    public GraphicsState getParent() {
        return this.parent;
    }

    public void setParent(GraphicsState value) {
        this.parent = value;
    }

    public GraphicsState(Graphics2 gc, Matrix2 rasterMatrix, boolean applyDefaults) {
        originX = gc.getSmoothingMode();
        originY = gc.getCompositingMode();
        clip = gc.getGraphics().getClip();
        colorIndex = gc.getInterpolationMode();
        lineWidth = gc.getPageScale();
        textAlign = gc.getPageUnit();
        fontStyle = gc.getRenderQualityMode();
        fillBrush = gc.getOriginPoint();
        stateFlags = gc.getAntialiasing();
        matrix = gc.getTransform();
        baseMatrix = gc.getMatrix();
        // getMatrix may return null; an identity copy keeps the baseMatrix.getTransform() call in
        // restore valid.
        if (baseMatrix == null) {
            baseMatrix = Matrix2.IDENTITY.copy();
        }
        savedIndex = gc.getShapeQuality();
        savedMode = gc.getTextQuality();
        // This must come after the captures above, because applyDefaults resets the same settings
        // on gc.
        if (applyDefaults) {
            applyDefaults(gc, rasterMatrix);
        }
    }

    public void restore(Graphics2 gc) {
        gc.setSmoothing(originX);
        gc.setRenderQuality(originY);
        gc.getGraphics().setClip(clip);
        gc.setInterpolationMode(colorIndex);
        gc.setPageScale(lineWidth);
        gc.setPageUnit(textAlign);
        gc.setCompositing(fontStyle);
        gc.setOrigin(fillBrush);
        gc.setAntialiasMode(stateFlags);
        gc.setTransform(matrix);
        // This runs after setTransform, so the underlying graphics ends up with the saved base
        // transform.
        gc.getGraphics().setTransform(baseMatrix.getTransform());
        gc.setShapeQuality(savedIndex);
        gc.setTextQuality(savedMode);
    }

    private void applyDefaults(Graphics2 gc, Matrix2 rasterMatrix) {
        gc.resetTransform();
        gc.setSmoothing(0);
        gc.setRenderQuality(0);
        gc.resetClip();
        gc.setInterpolationMode(3);
        gc.setPageScale(1.0F);
        gc.setPageUnit(1);
        gc.setCompositing(0);
        gc.setAntialiasMode(3);
        // The page transform is built from the captured transform, page unit and page scale, not
        // from the reset values set just above; rasterMatrix is applied after it.
        gc.applyMatrix(Matrix2.wrap(ColorMatrixHelper.createPageTransform(matrix.getTransform(), textAlign, lineWidth)), 0);
        gc.applyMatrix(rasterMatrix, 0);
        gc.setShapeQuality(4);
        gc.setTextQuality(0);
    }
}
