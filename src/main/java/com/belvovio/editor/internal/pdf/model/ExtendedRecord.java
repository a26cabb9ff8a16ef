package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Properties storage
 */
public final class ExtendedRecord extends RecordBase {
    private float width;
    private float height;
    private float depth;
    /**
     * Enabled defaults to false and the numeric fields to 0; no setter checks ranges, so a
     * negative count or level is kept as given.
     */
    private boolean enabled;
    private int mode;
    private int count;
    private int level;
    private float ratio;
    private float offset;
    /**
     * Final and never reassigned, so getMatrixA and getMatrixB always return these same instances;
     * callers editing them edit the record.
     */
    private final PointF2 matrixA = new PointF2();
    private final PointF2 matrixB = new PointF2();

    /**
     * Gets the width
     *
     * @return The width
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the width
     *
     * @param value The width
     */
    public void setWidth(float value) {
        this.width = value;
    }

    /**
     * Gets the height
     *
     * @return The height
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the height
     *
     * @param value The height
     */
    public void setHeight(float value) {
        this.height = value;
    }

    /**
     * Gets the depth
     *
     * @return The depth
     */
    public float getDepth() {
        return depth;
    }

    /**
     * Sets the depth
     *
     * @param value The depth
     */
    public void setDepth(float value) {
        this.depth = value;
    }

    /**
     * Gets a value indicating whether enabled
     *
     * @return The value
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a value indicating whether the property is enabled
     *
     * @param value The value
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the mode
     *
     * @return The mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * Sets the mode
     *
     * @param value The mode
     */
    public void setMode(int value) {
        this.mode = value;
    }

    /**
     * Gets the count
     *
     * @return The count
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the count
     *
     * @param value The count
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the level
     *
     * @return The level
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the level
     *
     * @param value The level
     */
    public void setLevel(int value) {
        this.level = value;
    }

    /**
     * Gets the ratio
     *
     * @return The ratio
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * Sets the ratio
     *
     * @param value The ratio
     */
    public void setRatio(float value) {
        this.ratio = value;
    }

    /**
     * Gets the offset
     *
     * @return The offset
     */
    public float getOffset() {
        return offset;
    }

    /**
     * Sets the offset
     *
     * @param value The offset
     */
    public void setOffset(float value) {
        this.offset = value;
    }

    /**
     * Gets the matrix A
     *
     * @return The matrix
     */
    public PointF2 getMatrixA() {
        return matrixA;
    }

    /**
     * Sets the matrix A
     *
     * @param value The matrix
     */
    public void setMatrixA(PointF2 value) {
        // Passes this record's point to value.CloneTo instead of storing value; the argument
        // itself is never kept, and a null value throws NullPointerException.
        value.CloneTo(this.matrixA);
    }

    /**
     * Gets the matrix B
     *
     * @return The matrix
     */
    public PointF2 getMatrixB() {
        // Returns the live field, not a copy; changes to it persist in the record.
        return matrixB;
    }

    /**
     * Sets the matrix B
     *
     * @param value The matrix
     */
    public void setMatrixB(PointF2 value) {
        // Same as setMatrixA: the final matrixB is passed to CloneTo, and null throws
        // NullPointerException.
        value.CloneTo(this.matrixB);
    }
}
