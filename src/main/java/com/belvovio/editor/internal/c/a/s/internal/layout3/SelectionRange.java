/*
 * Describes a selection on a Segment through start, end and step values, an index array with its
 * count, a point held in matrix, and a target Node2 with a source Style2. Only indices and count
 * are kept linked.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class SelectionRange extends Segment {
    private int start;
    private int end;
    private int step;
    /**
     * Created with the object and never reassigned, so getMatrix always returns the same live,
     * non-null instance.
     */
    private com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2 matrix = new com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2();
    private int count;
    private int[] indices;
    private Node2 target;
    private Style2 source;


    public final int getStart() {
        return start;
    }

    public final void setStart(int value) {
        start = value;
    }

    public final int getEnd() {
        return end;
    }

    public final void setEnd(int value) {
        end = value;
    }

    public final int getStep() {
        return step;
    }

    public final void setStep(int value) {
        step = value;
    }

    public final com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2 getMatrix() {
        return matrix;
    }

    /**
     * Passes this range's own matrix to c.copyTo, so the direction of the copy is whatever
     * PointF2.copyTo defines. A null c throws NullPointerException.
     */
    public final void copyMatrixTo(com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2 c) {
        c.copyTo(this.matrix);
    }

    public final int getCount() {
        return count;
    }

    /**
     * Setting count directly can leave it out of step with indices.length; setIndices restores the
     * match.
     */
    public final void setCount(int value) {
        count = value;
    }

    public final int[] getIndices() {
        return indices;
    }

    public final void setIndices(int[] value) {
        indices = value;
        // count follows the new array's length, so three indices give 3. A null array throws
        // NullPointerException here, after indices has already been replaced.
        count = indices.length;
    }

    public final Node2 getTarget() {
        return target;
    }

    public final void setTarget(Node2 target) {
        this.target = target;
    }

    public final Style2 getSource() {
        return source;
    }

    public final void setSource(Style2 source) {
        this.source = source;
    }
}
