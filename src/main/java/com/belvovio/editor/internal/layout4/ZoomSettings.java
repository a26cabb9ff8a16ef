/*
 * Shape holding a scale factor, starting at 1, and an offset, starting at 0, with plain accessors.
 */
package com.belvovio.editor.internal.layout4;

class ZoomSettings extends ShapeBase2 {
    private double scale = 1;
    private double offset;

    final double getScale() {
        return scale;
    }

    final void setScale(double value) {
        scale = value;
    }

    final double getOffset() {
        return offset;
    }

    final void setOffset(double value) {
        offset = value;
    }
}
