/*
 * Holds per-component values as plain mutable fields with getters and setters, with no validation
 * or derived values; callers fill it in and read it back. Every instance starts with a 100-element
 * coefficient array from the allocator, and its block array stays null until setBlocks is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;

public class ComponentInfo {
    private int xOffset;
    private int yOffset;
    private int width;
    private int height;
    private long sampleCount;
    private int precision;
    private double scale;

    /**
     * Requested from allocator 1 with a length of 100 and cast to double[], so the allocator must
     * hand back a double array or construction fails with a ClassCastException; one such array is
     * created for each instance.
     */
    private double[] coefficients = (double[]) AllocatorFactory.getAllocator(1).newArray(double.class, 100L);

    private long byteCount;
    private ComponentBlockInfo[] blocks;

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(long sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Returns the stored array itself, not a copy, so writes by the caller change this object's
     * coefficients.
     */
    public double[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(double[] coefficients) {
        this.coefficients = coefficients;
    }

    public long getByteCount() {
        return byteCount;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public ComponentBlockInfo[] getBlocks() {
        return blocks;
    }

    public void setBlocks(ComponentBlockInfo[] blocks) {
        this.blocks = blocks;
    }
}
