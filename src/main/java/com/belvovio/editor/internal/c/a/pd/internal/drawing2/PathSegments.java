/*
 * Abstract element base holding a GradientStop array and start and end float arrays, each null
 * until set; subclasses such as PatternFill pass their handle number through ElementBase to
 * Handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

public abstract class PathSegments extends ElementBase {
    private float[] startValues;
    private float[] endValues;
    private GradientStop[] segments;


    protected PathSegments(int handle) {
        super(handle);
    }

    public GradientStop[] getSegments() {
        return this.segments;
    }

    public void setSegments(GradientStop[] value) {
        // Stores the given reference as is, with no length check against the start or end arrays.
        this.segments = value;
    }

    public float[] getEndValues() {
        return this.endValues;
    }

    public void setEndValues(float[] value) {
        this.endValues = value;
    }

    public float[] getStartValues() {
        return this.startValues;
    }

    public void setStartValues(float[] value) {
        this.startValues = value;
    }
}
