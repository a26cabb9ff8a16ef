/*
 * Holds seven frame measurements read once from a LayoutGraph, so later reads are plain getters.
 */
package com.belvovio.editor.internal.layout4;

final class FrameMetrics {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float lineWidth;
    private float spacing;
    private float radius;

    /**
     * Each value is taken from a fixed page index when the object is built. bottom, spacing and
     * radius go through toFloatScaled, while the other four go through toFloat.
     */
    public FrameMetrics(LayoutGraph distances) {
        left = NodeTypeChecker.toFloat(distances.getPage(8));
        top = NodeTypeChecker.toFloat(distances.getPage(4));
        right = NodeTypeChecker.toFloat(distances.getPage(15));
        bottom = NodeTypeChecker.toFloatScaled(distances.getPage(16));
        lineWidth = NodeTypeChecker.toFloat(distances.getPage(13));
        spacing = NodeTypeChecker.toFloatScaled(distances.getPage(62));
        radius = NodeTypeChecker.toFloatScaled(distances.getPage(17));
    }

    public final float getLeft() {
        return left;
    }

    public final float getTop() {
        return top;
    }

    public final float getRight() {
        return right;
    }

    public final float getBottom() {
        return bottom;
    }

    public final float getLineWidth() {
        return lineWidth;
    }

    public final float getSpacing() {
        return spacing;
    }

    public final float getRadius() {
        return radius;
    }
}
