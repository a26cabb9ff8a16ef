/*
 * Holds the sampling layout of a set of components. Each component has a horizontal and a vertical
 * size stored as an unsigned byte, and the layout also keeps overall horizontal and vertical
 * factors, block and MCU dimensions and the frame info. computeScaledSizes is the only logic: it
 * finds the largest size in each direction and rescales every component's size against it by the
 * factors. Before it is called, count, both size arrays (each at least count long) and the factors
 * must be set.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;

public class EnumBase {
    private int horizontalFactor;
    private int verticalFactor;
    private int blockWidth;
    private int blockHeight;
    private int count;
    private int mcuWidth;
    private int mcuHeight;
    private FrameInfo frameInfo;
    private int pad;
    private byte[] horizontalSizes;
    private byte[] verticalSizes;
    private byte maxHorizontal;
    /**
     * Public as well as reachable through its accessors; computeScaledSizes overwrites it.
     */
    public byte maxVertical;
    private int[] scaledHorizontal;
    private int[] scaledVertical;

    public final int getHorizontalFactor() {
        return horizontalFactor;
    }

    public final void setHorizontalFactor(int value) {
        horizontalFactor = value;
    }

    public final int getVerticalFactor() {
        return verticalFactor;
    }

    public final void setVerticalFactor(int value) {
        verticalFactor = value;
    }

    public final int getBlockWidth() {
        return blockWidth;
    }

    public final void setBlockWidth(int value) {
        blockWidth = value;
    }

    public final int getBlockHeight() {
        return blockHeight;
    }

    public final void setBlockHeight(int value) {
        blockHeight = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final int getMcuWidth() {
        return mcuWidth;
    }

    public final void setMcuWidth(int value) {
        mcuWidth = value;
    }

    public final int getMcuHeight() {
        return mcuHeight;
    }

    public final void setMcuHeight(int value) {
        mcuHeight = value;
    }

    public final FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public final void setFrameInfo(FrameInfo value) {
        frameInfo = value;
    }

    public final int getPad() {
        return pad;
    }

    public final byte[] getHorizontalSizes() {
        return horizontalSizes;
    }

    public final void setHorizontalSizes(byte[] value) {
        horizontalSizes = value;
    }

    public final byte[] getVerticalSizes() {
        return verticalSizes;
    }

    public final void setVerticalSizes(byte[] value) {
        verticalSizes = value;
    }

    public final byte getMaxHorizontal() {
        return maxHorizontal;
    }

    public final void setMaxHorizontal(byte value) {
        maxHorizontal = value;
    }

    public final byte getMaxVertical() {
        return maxVertical;
    }

    public final void setMaxVertical(byte value) {
        maxVertical = value;
    }

    public final int[] getScaledHorizontal() {
        return scaledHorizontal;
    }

    public final void setScaledHorizontal(int[] value) {
        scaledHorizontal = value;
    }

    public final int[] getScaledVertical() {
        return scaledVertical;
    }

    public final void setScaledVertical(int[] value) {
        scaledVertical = value;
    }

    // Scales each component's size by the factors relative to the largest component size.
    public final void computeScaledSizes() {
        // The maxima start at zero; with a count of zero both loops are skipped and the scaled
        // arrays come out empty.
        int maxH = 0;
        int maxV = 0;
        for (int comp = 0; comp < getCount(); comp++) {
            // Masking reads the byte as 0 to 255, so a size stored as (byte) 200 counts as 200
            // rather than -56.
            if ((horizontalSizes[comp] & 0xff) > maxH) {
                maxH = horizontalSizes[comp] & 0xff;
            }
            if ((verticalSizes[comp] & 0xff) > maxV) {
                maxV = verticalSizes[comp] & 0xff;
            }
        }

        // Values above 127 come back negative from the getters and need the same mask when read.
        setMaxHorizontal((byte) maxH);
        setMaxVertical((byte) maxV);

        // Fresh arrays on every call replace any arrays set through the setters.
        setScaledHorizontal(new int[getCount()]);
        setScaledVertical(new int[getCount()]);

        for (int comp = 0; comp < getCount(); comp++) {
            // Each size is multiplied by the factor and divided by the largest size, so sizes {2,
            // 1, 1} with a factor of 16 give 16, 8 and 8. The sizes must not all be zero, because
            // the maximum is the divisor.
            scaledHorizontal[comp] = IntMath.ceilDiv(((horizontalSizes[comp] & 0xff) * (horizontalFactor)), maxH);
            scaledVertical[comp] = IntMath.ceilDiv(((verticalSizes[comp] & 0xff) * (verticalFactor)), maxV);
        }
    }
}
