package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Holds what process last received so callers can read it back. pixelData stays null until process
 * runs.
 */
public class RasterImageHolder implements ImageProcessor {
    private int[] pixelData;
    private final Rectangle2 matrix = new Rectangle2();
    private final Point2 firstVector = new Point2();
    private final Point2 secondVector = new Point2();

    public final int[] getPixelData() {
        return pixelData;
    }

    public final Rectangle2 getMatrix() {
        return matrix;
    }

    private void cloneMatrix(Rectangle2 value) {
        value.CloneTo(matrix);
    }

    public final Point2 getFirstVector() {
        return firstVector;
    }

    private void cloneFirstVector(Point2 value) {
        value.CloneTo(firstVector);
    }

    public final Point2 getSecondVector() {
        return secondVector;
    }

    private void cloneSecondVector(Point2 value) {
        value.CloneTo(secondVector);
    }

    @Override
    public final void process(Rectangle2 rect, int[] data, Point2 firstVector, Point2 secondVector) {
        // The array is kept as passed, so later writes on either side are shared. The rectangle
        // and vectors are cloned into final fields, so each getter returns the same instance
        // across calls.
        this.pixelData = data;
        cloneMatrix(rect);
        cloneFirstVector(firstVector);
        cloneSecondVector(secondVector);
    }
}
