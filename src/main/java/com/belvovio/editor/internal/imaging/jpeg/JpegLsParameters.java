/*
 * Holds the JPEG-LS maximum sample value, three thresholds and reset interval, and writes them as
 * the JPEG-LS preset-parameters segment: marker bytes 0xFF 0xF8, a length, an ID byte of 1, then
 * the five fields as big-endian 16-bit values in fixed order.
 */
package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class JpegLsParameters {

    /**
     * Maximum value allowed in compressed image
     */
    private int maxValue;

    /**
     * First threshold value used in compression
     */
    private int threshold1;

    /**
     * Second threshold value used in compression
     */
    private int threshold2;

    /**
     * Third threshold value used in compression
     */
    private int threshold3;

    /**
     * Reset interval used in compression.
     */
    private int resetInterval;


    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getThreshold1() {
        return threshold1;
    }

    public void setThreshold1(int threshold1) {
        this.threshold1 = threshold1;
    }

    public int getThreshold2() {
        return threshold2;
    }

    public void setThreshold2(int threshold2) {
        this.threshold2 = threshold2;
    }

    public int getThreshold3() {
        return threshold3;
    }

    public void setThreshold3(int threshold3) {
        this.threshold3 = threshold3;
    }

    public int getResetInterval() {
        return resetInterval;
    }

    public void setResetInterval(int resetInterval) {
        this.resetInterval = resetInterval;
    }

    static void writeSegment(StreamContainer2 stream, JpegLsParameters header)
    {
        stream.writeByte((byte)0xFF);
        stream.writeByte((byte)0xF8);
        // 13 counts the two length bytes, the ID byte and five 2-byte fields: 2 + 1 + 10.
        writeUInt16(stream, 13);
        stream.writeByte((byte)1);
        // Each value is masked to 16 bits before writing, so 70000 would be written as 4464.
        writeUInt16(stream, header.maxValue & 0xffff);
        writeUInt16(stream, header.threshold1 & 0xffff);
        writeUInt16(stream, header.threshold2 & 0xffff);
        writeUInt16(stream, header.threshold3 & 0xffff);
        writeUInt16(stream, header.resetInterval & 0xffff);
    }

    private static void writeUInt16(StreamContainer2 stream, int value)
    {
        // High byte first, so 0x1234 is written as 0x12 then 0x34.
        stream.writeByte((byte)((value & 0xffff) >> 8));
        stream.writeByte((byte)(0xff & (value & 0xffff)));
    }
}
