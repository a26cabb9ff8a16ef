/*
 * Stores cubic Bezier curves in one flat long array, four slots per curve, so curve i fills slots
 * 4i to 4i+3. addCurve appends the curve and grows the array when it is full. Each getter and
 * setter reaches its slot through slot, which checks the curve index against count rather than the
 * array length.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;

/**
 * A list of cubic Bezier curves, each held as four packed points: start, first control point,
 * second control point and end.
 */
public class PointList3 {

    /**
     * Starts with room for four curves; slots from count*4 on are spare capacity.
     */
    private long[] points = new long[16];
    private int count;

    public PointList3() {
    }

    /** The capacity is only a hint of the number of curves to come. */
    public PointList3(int capacity) {
        // Math.max keeps room for at least one curve, so a capacity of 0 or below gives 4 slots.
        points = new long[Math.max(capacity, 1) * 4];
    }

    public int getCount() {
        return count;
    }

    public void addCurve(long start, long control1, long control2, long end) {
        if (count * 4 + 4 > points.length) {
            // Doubles the array, e.g. 16 slots hold four curves, and the fifth curve grows it to
            // 32.
            points = Arrays.copyOf(points, Math.max(points.length * 2, 16));
        }
        int i = count * 4;
        points[i] = start;
        points[i + 1] = control1;
        points[i + 2] = control2;
        points[i + 3] = end;
        count++;
    }

    private int slot(int index, int part) {
        // Checking against count keeps the spare slots past the last curve out of reach.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index was out of range. Must be non-negative and less than the size of the collection.");
        }
        return index * 4 + part;
    }

    public long getStartPoint(int index) {
        return points[slot(index, 0)];
    }

    public void setStartPoint(int index, long point) {
        points[slot(index, 0)] = point;
    }

    public long getControlPoint1(int index) {
        return points[slot(index, 1)];
    }

    public void setControlPoint1(int index, long point) {
        points[slot(index, 1)] = point;
    }

    public long getControlPoint2(int index) {
        return points[slot(index, 2)];
    }

    public void setControlPoint2(int index, long point) {
        points[slot(index, 2)] = point;
    }

    public long getEndPoint(int index) {
        return points[slot(index, 3)];
    }

    public void setEndPoint(int index, long point) {
        points[slot(index, 3)] = point;
    }
}
