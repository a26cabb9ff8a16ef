/*
 * Abstract paint base that passes its kind code to TransformablePaint and stores separate x and y
 * coordinate arrays plus an array of GradientStop segments. The setters keep the array references
 * they are given, and the getters return those same arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

public abstract class ShapeBase2 extends TransformablePaint {
    private float[] xCoords;
    private float[] yCoords;
    private GradientStop[] segments;

    protected ShapeBase2(int kind){
        super(kind);
    }
    public GradientStop[] getSegments() {
        return segments;
    }

    public void setSegments(GradientStop[] segments) {
        this.segments = segments;
    }

    public float[] getYCoords() {
        return yCoords;
    }

    public void setYCoords(float[] yCoords) {
        this.yCoords = yCoords;
    }

    public float[] getXCoords() {
        return xCoords;
    }

    public void setXCoords(float[] xCoords) {
        this.xCoords = xCoords;
    }
}
