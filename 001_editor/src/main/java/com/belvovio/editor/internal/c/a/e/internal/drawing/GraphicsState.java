package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.internal.rendering.GraphicsContext2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;
import com.belvovio.editor.internal.raster.FontSizeConverter;

import java.awt.Shape;

/**
 * Snapshot of a GraphicsContext2's drawing settings, taken on construction and written back by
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

    /**
     * Link to another state for chaining; it is set only through setParent.
     */
    private GraphicsState parent = null;

    public GraphicsState getParent() {
        return this.parent;
    }

    public void setParent(GraphicsState value) {
        this.parent = value;
    }

    public GraphicsState(GraphicsContext2 gc, Matrix2 rasterMatrix, boolean applyDefaults) {
        originX = gc.getOriginX();
        originY = gc.getOriginY();
        clip = gc.getGraphics().getClip();
        colorIndex = gc.getColorIndex();
        lineWidth = gc.getLineWidth();
        textAlign = gc.getTextAlign();
        fontStyle = gc.getFontStyle();
        fillBrush = gc.getFillBrush();
        stateFlags = gc.getStateFlags();
        matrix = gc.getMatrix();
        baseMatrix = gc.getBaseMatrix();
        // A missing base matrix is saved as an identity copy, so restore always sets a non-null
        // one.
        if (baseMatrix == null) {
            baseMatrix = Matrix2.IDENTITY.copy();
        }
        savedIndex = gc.getSavedIndex();
        savedMode = gc.getSavedMode();
        // Defaults are applied after the snapshot, so restore returns to the settings from before
        // them.
        if (applyDefaults) {
            applyDefaults(gc, rasterMatrix);
        }
    }

    public void restore(GraphicsContext2 gc) {
        gc.setOriginX(originX);
        gc.setOriginY(originY);
        gc.getGraphics().setClip(clip);
        gc.setColorIndex(colorIndex);
        gc.setLineWidth(lineWidth);
        gc.setTextAlign(textAlign);
        gc.setFontStyle(fontStyle);
        gc.setFillBrush(fillBrush);
        gc.setStateFlags(stateFlags);
        gc.setMatrix(matrix);
        gc.setBaseMatrix(baseMatrix);
        gc.setSavedIndex(savedIndex);
        gc.setSavedMode(savedMode);
    }

    private void applyDefaults(GraphicsContext2 gc, Matrix2 rasterMatrix) {
        gc.reset();
        gc.setOriginX(0);
        gc.setOriginY(0);
        gc.resetClip();
        gc.setColorIndex(3);
        gc.setLineWidth(1.0F);
        gc.setTextAlign(1);
        gc.setFontStyle(0);
        gc.setStateFlags(3);
        // Uses the saved matrix, textAlign and lineWidth fields, which hold the values from before
        // the defaults above.
        gc.setFontSize(FontSizeConverter.convert(matrix.getTransform(), textAlign, lineWidth));
        // rasterMatrix must be non-null when defaults are applied.
        gc.setTransform(rasterMatrix.getTransform());
        gc.setSavedIndex(4);
        gc.setSavedMode(0);
    }
}
