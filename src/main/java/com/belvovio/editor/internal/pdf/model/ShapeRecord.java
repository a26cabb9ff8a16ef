package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * The shape storage
 */
public final class ShapeRecord extends RecordBase {
    private int kind;
    private int flags;
    private float radius;
    /**
     * Start and end indexes are separate ints; nothing checks that start is not after end or that
     * either is in range.
     */
    private int startIndex;
    private int endIndex;
    /**
     * Sides, radius, angle and scale take any value, including zero or negatives.
     */
    private int sides;
    private float angle;
    private float scale;
    /**
     * Final and never reassigned, so getStart and getEnd return live instances whose changes
     * persist in the record.
     */
    private final PointF2 start = new PointF2();
    private final PointF2 end = new PointF2();
    /**
     * Fill starts null and is stored by reference, unlike the two points; setFill accepts null.
     */
    private CompositeRecord fill;

    /**
     * Returns the kind
     *
     * @return The kind
     */
    public int getKind() {
        return kind;
    }

    /**
     * Sets the kind
     *
     * @param value The kind
     */
    public void setKind(int value) {
        kind = value;
    }

    /**
     * Returns the flags
     *
     * @return The flags
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Sets the flags
     *
     * @param value The flags
     */
    public void setFlags(int value) {
        flags = value;
    }

    /**
     * Returns the radius
     *
     * @return The radius
     */
    public float getRadius() {
        return radius;
    }

    /**
     * Sets the radius
     *
     * @param value The radius
     */
    public void setRadius(float value) {
        radius = value;
    }

    /**
     * Returns the start index
     *
     * @return The start index
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Sets the start index
     *
     * @param value The start index
     */
    public void setStartIndex(int value) {
        startIndex = value;
    }

    /**
     * Returns the end index
     *
     * @return The end index
     */
    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Sets the end index
     *
     * @param value The end index
     */
    public void setEndIndex(int value) {
        endIndex = value;
    }

    /**
     * Returns the number of sides
     *
     * @return The number of sides
     */
    public int getSides() {
        return sides;
    }

    /**
     * Sets the number of sides
     *
     * @param value The number of sides
     */
    public void setSides(int value) {
        sides = value;
    }

    /**
     * Returns the angle
     *
     * @return The angle
     */
    public float getAngle() {
        return angle;
    }

    /**
     * Sets the angle
     *
     * @param value The angle
     */
    public void setAngle(float value) {
        angle = value;
    }

    /**
     * Returns the scale
     *
     * @return The scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * Sets the scale
     *
     * @param value The scale
     */
    public void setScale(float value) {
        scale = value;
    }

    /**
     * Returns start point
     *
     * @return The start point
     */
    public PointF2 getStart() {
        return start;
    }

    /**
     * Sets the start point
     *
     * @param value The point value
     */
    public void setStart(PointF2 value) {
        // Hands the stored point to value.CloneTo rather than keeping value; a null argument
        // throws NullPointerException.
        value.CloneTo(start);
    }

    /**
     * Returns end point
     *
     * @return The end point
     */
    public PointF2 getEnd() {
        return end;
    }

    /**
     * Sets the end point
     *
     * @param value The point value
     */
    public void setEnd(PointF2 value) {
        // The end point follows the same rule as setStart; the argument is never stored.
        value.CloneTo(end);
    }

    /**
     * Returns the fill
     *
     * @return The composite record
     */
    public CompositeRecord getFill() {
        return fill;
    }

    /**
     * Sets the fill
     *
     * @param value The composite record
     */
    public void setFill(CompositeRecord value) {
        fill = value;
    }
}
