package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * JPEG-LS preset coding parameters. 
 */
public class JpegLsPresetCodingParameters {

	private int maximumSampleValue;
    private int threshold1;
    private int threshold2;
    private int threshold3;
    private int resetValue;

    /**
     * Gets maximum possible value of a sample.
     */
    public int getMaximumSampleValue() {
        return maximumSampleValue;
    }

    /**
     * Sets maximum possible value of a sample.
     */
    public void setMaximumSampleValue(int value) {
        maximumSampleValue = value;
    }

    /**
     * Gets first quantization threshold value for the local gradients.
     */
    public int getThreshold1() {
        return threshold1;
    }

    /**
     * Sets first quantization threshold value for the local gradients.
     */
    public void setThreshold1(int value) {
        threshold1 = value;
    }

    /**
     * Gets second quantization threshold value for the local gradients.
     */
    public int getThreshold2() {
        return threshold2;
    }

    /**
     * Sets second quantization threshold value for the local gradients.
     */
    public void setThreshold2(int value) {
        threshold2 = value;
    }

    /**
     * Gets third quantization threshold value for the local gradients.
     */
    public int getThreshold3() {
        return threshold3;
    }

    /**
     * Sets third quantization threshold value for the local gradients.
     */
    public void setThreshold3(int value) {
        threshold3 = value;
    }

    /**
     * Gets value at which A, B, and Nn are reset .
     */
    public int getResetValue() {
        return resetValue;
    }

    /**
     * Sets value at which A, B, and Nn are reset .
     */
    public void setResetValue(int value) {
        resetValue = value;
    }

    /**
     * Initializes a new instance of the <see cref="JpegLsPresetCodingParameters"/> class.
     */
    public JpegLsPresetCodingParameters() {
    }

    /**
     * Writes a JPEG-LS LSE marker segment (0xFF 0xF8) with ID 1. Its length of 13 = 2 length bytes
     * + 1 ID byte + five 2-byte parameters.
     */
    static void write(StreamContainer context, JpegLsPresetCodingParameters parameters) {
        context.writeByte((byte) 0xff);
        context.writeByte((byte) 0xf8);
        writeWord(context, 13);
        context.writeByte((byte) 0x1);
        // Each parameter is cut to 16 bits, so 70000 is written as 4464.
        writeWord(context, ((parameters.maximumSampleValue) & 0xffff));
        writeWord(context, ((parameters.threshold1) & 0xffff));
        writeWord(context, ((parameters.threshold2) & 0xffff));
        writeWord(context, ((parameters.threshold3) & 0xffff));
        writeWord(context, ((parameters.resetValue) & 0xffff));
    }

    /**
     * Writes a big-endian 16-bit word, so 0x1234 is written as 0x12 then 0x34.
     */
    private static void writeWord(StreamContainer context, int value) {
        value &= 0xffff;
        context.writeByte((byte) (value >> 8));
        context.writeByte((byte) (0xff & value));
    }
}
