/*
 * Holds a transform matrix, a path and a color space point. A new instance gets its own new
 * AffineMatrix2 and PathData, and colorSpace starts as DoublePoint.UNSET. The setters store the
 * given references as they are.
 */
package com.belvovio.editor.internal.opentype;

class PaintState {
    private AffineMatrix2 matrix;
    private PathData path;
    private DoublePoint colorSpace;

    public PaintState() {
        setMatrix(new AffineMatrix2());
        this.colorSpace = DoublePoint.UNSET;
        setPath(new PathData());
    }

    public final DoublePoint getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(DoublePoint value) {
        colorSpace = value;
    }

    public final AffineMatrix2 getMatrix() {
        return matrix;
    }

    public final void setMatrix(AffineMatrix2 value) {
        matrix = value;
    }

    final PathData getPath() {
        return path;
    }

    final void setPath(PathData value) {
        path = value;
    }
}
