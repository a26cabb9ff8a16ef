/*
 * Mutable holder for the values the JPEG-LS scan encoding reads: per-component values, step sizes,
 * limits, interleave mode, restart interval and preset parameters. computeScaling derives maxA,
 * maxB, scaledA and scaledB from valuesA, valuesB, stepX, stepY and componentCount, so those must
 * be set before it is called. JpegLsScanEncoder reads scaledA afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class JpegLsCodingParams {


    private JpegLsPresetCodingParameters presetParams;
    /**
     * Zero unless setRestartInterval is called.
     */
    private int restartInterval = 0;

    public int getStepX() {
        return stepX;
    }

    public void setStepX(int value) {
        stepX = value;
    }

    private int stepX;

    public int getStepY() {
        return stepY;
    }

    public void setStepY(int value) {
        stepY = value;
    }

    private int stepY;

    public int getNearLimit() {
        return nearLimit;
    }

    public void setNearLimit(int value) {
        nearLimit = value;
    }

    private int nearLimit;

    public int getSampleLimit() {
        return sampleLimit;
    }

    public void setSampleLimit(int value) {
        sampleLimit = value;
    }

    private int sampleLimit;

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int value) {
        componentCount = value;
    }

    private int componentCount;

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    private int bitsPerSample;

    public int getInterleaveMode() {
        return interleaveMode;
    }

    public void setInterleaveMode(int value) {
        interleaveMode = value;
    }

    private int interleaveMode;

    public JpegLsPresetCodingParameters getPresetParams() {
        return presetParams;
    }

    public void setPresetParams(JpegLsPresetCodingParameters value) {
        presetParams = value;
    }

    public void setRestartInterval(int restartInterval) {
        this.restartInterval = restartInterval;
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public byte[] getValuesA() {
        return valuesA;
    }

    public void setValuesA(byte[] value) {
        valuesA = value;
    }

    /**
     * computeScaling reads this array as unsigned bytes, so it needs at least componentCount
     * entries; valuesB must meet the same rule.
     */
    private byte[] valuesA;

    public byte[] getValuesB() {
        return valuesB;
    }

    public void setValuesB(byte[] value) {
        valuesB = value;
    }

    private byte[] valuesB;

    public byte getMaxA() {
        return maxA;
    }

    public void setMaxA(byte value) {
        maxA= value;
    }

    /**
     * Stored as a byte, so a maximum above 127 reads back negative; mask it with 255 to get the
     * unsigned value.
     */
    private byte maxA;

    public byte getMaxB() {
        return maxB;
    }

    public void setMaxB(byte value) {
        maxB = value;
    }

    private byte maxB;

    public int[] getScaledA() {
        return scaledA;
    }

    public void setScaledA(int[] value) {
        scaledA = value;
    }

    private int[] scaledA;

    public int[] getScaledB() {
        return scaledB;
    }

    public void setScaledB(int[] value) {
        scaledB = value;
    }

    private int[] scaledB;

    /**
     * Finds the largest unsigned entry in each array, then gives each component its value times
     * the step, divided by that maximum through BitMath.ceilDivide. With valuesA {2, 1} and stepX
     * 16, maxA is 2 and scaledA is {16, 8}. Each array needs a nonzero entry among its first
     * componentCount entries, otherwise the divisor is zero.
     */
    public void computeScaling() {
        int maxX = 0;
        int maxY = 0;

        for (int i = 0; i < this.componentCount; i++) {
            if ((getValuesA()[i] & 255) > maxX) {
                maxX = getValuesA()[i] & 255;
            }
            if ((getValuesB()[i] & 255) > maxY) {
                maxY = getValuesB()[i] & 255;
            }
        }

        maxA = (byte) maxX;
        maxB = (byte) maxY;
        // New arrays are allocated on each call, replacing any arrays set through setScaledA or
        // setScaledB.
        this.scaledA = new int[this.componentCount];
        this.scaledB = new int[this.componentCount];

        for (int i = 0; i < this.componentCount; i++) {
            this.getScaledA()[i] = BitMath.ceilDivide((getValuesA()[i] & 255) * this.stepX, maxX);
            this.getScaledB()[i] = BitMath.ceilDivide((getValuesB()[i] & 255) * this.stepY, maxY);
        }

    }
}
