/*
 * Mutable value holder for a line: start and end points, width, height and a flip flag, with
 * copying, equality and hashing over all five fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;

class LineData extends PropertyBase {

    public PointF3 start = new PointF3();
    public PointF3 end = new PointF3();


    public float lineWidth;

    public float lineHeight;
    public boolean flipped;

    public LineData() {
    }

    /**
     * Points are copied into the target's existing PointF3 objects, so the target keeps its own
     * instances and shares none with this one.
     */
    public void copyTo(LineData target) {
        (this.start).copyTo(target.start);
        (this.end).copyTo(target.end);
        target.lineWidth = this.lineWidth;
        target.lineHeight = this.lineHeight;
        target.flipped = this.flipped;
    }

    public LineData copy() {
        LineData target = new LineData();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public int hashCode() {
        return HashUtil.combine(this.start, this.end, this.lineWidth, this.lineHeight, this.flipped);
    }

    private boolean fieldsEqual(LineData other) {
        // Widths and heights use float ==, so a NaN value makes two distinct objects unequal,
        // though the same object still equals itself through the reference check.
        return ObjectHelper.areEqual(other.start, this.start) && ObjectHelper.areEqual(other.end, this.end) && other.lineWidth == this.lineWidth && other.lineHeight == this.lineHeight && other.flipped == this.flipped;
    }


    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }
        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (!(other instanceof LineData)) {
            return false;
        }

        return fieldsEqual((LineData) other);
    }

    /**
     * Clone and CloneTo delegate to copy and copyTo; CloneTo's argument must be a LineData or the
     * cast throws.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object arg1) {
        copyTo((LineData) arg1);
    }
}
