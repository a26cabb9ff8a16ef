/*
 * Describes one image component and packs two pairs of 4-bit values into single fields.
 * packedFactors holds the horizontal factor in its high nibble and the vertical factor in its low
 * nibble. samplingByte holds the value set through setHighNibble in its high nibble and the
 * quantization table id in its low nibble. The high-nibble setters OR into the existing bits, so
 * they give the intended result only when that nibble is still zero, as in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

public class JpegComponentInfo2 {
    public int width;
    private int packedFactors;
    private byte componentId;
    private int sampleCount;
    private int dcTableIndex;
    private int acTableIndex;
    private int restartInterval;
    private int scanPosition;
    private byte quantTable;
    public byte samplingByte;
    public int height;
    public int componentIndex;
    /**
     * This is a separate int, with no link to the nibble that getHorizontalFactor reads.
     */
    private int horizontalSampling;

    public JpegComponentInfo2() {
        super();
    }

    public JpegComponentInfo2(byte componentId, byte factors, byte quantTableId, byte index, byte horizontalSampling, byte verticalSampling) {
        this.componentId = componentId;

        // factors lands in the high nibble of samplingByte and quantTableId in its low nibble,
        // while index goes to the quantTable field rather than the table id.
        this.setHighNibble(factors);
        this.setLowNibble(quantTableId);

        this.quantTable = index;

        // With horizontal 2 and vertical 1, packedFactors becomes 0x21, which reads back as 2 and
        // 1.
        this.setHorizontalFactor(horizontalSampling);
        this.setVerticalFactor(verticalSampling);
    }

    public byte getVerticalFactor() {
        return (byte) (this.getPackedFactors() & 0x0F);
    }

    public void setVerticalFactor(byte value) {
        // Values must be 0..15. Only the old low nibble is cleared, so larger values spill into
        // the horizontal nibble.
        this.setPackedFactors((this.getPackedFactors() & 0xF0 | value & 0xFF) & 0xFF);
    }

    public byte getHorizontalFactor() {
        return (byte) (this.getPackedFactors() >> 4);
    }

    public void setHorizontalFactor(byte value) {
        int val = (value & 0xFF);
        // Nothing is cleared first, so a second call merges bits: setting 1 and then 2 leaves 0x30
        // in the high part, which reads back as 3.
        val = this.getPackedFactors() | (val << 4);
        this.setPackedFactors(val & 0xFFFF);
    }

    public int getPackedFactors() {
        return packedFactors;
    }

    public void setPackedFactors(int value) {
        packedFactors = value;
    }

    public byte getHighNibble() {
        // Masking before the shift keeps the result in 0..15 even when the byte is negative.
        return (byte) ((samplingByte & 0xFF) >> 4);
    }

    public void setHighNibble(byte value) {
        samplingByte = (byte) (samplingByte & 0xFF | (value & 0xFF) << 4);
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int value) {
        sampleCount = value;
    }

    public byte getComponentId() {
        return componentId;
    }

    public void setComponentId(byte value) {
        componentId = value;
    }

    public int getHorizontalSampling() {
        return horizontalSampling;
    }

    public void setHorizontalSampling(int value) {
        horizontalSampling = value;
    }

    public int getDcTableIndex() {
        return dcTableIndex;
    }

    public void setDcTableIndex(int value) {
        dcTableIndex = value;
    }

    public int getAcTableIndex() {
        return acTableIndex;
    }

    public void setAcTableIndex(int value) {
        acTableIndex = value;
    }

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    public byte getQuantTableId() {
        // This reads the same low nibble as getLowNibble and is separate from getQuantTable.
        return getLowNibble();
    }

    public void setQuantTableId(byte value) {
        setLowNibble(value);
    }

    public int getScanPosition() {
        return scanPosition;
    }

    public void setScanPosition(int value) {
        scanPosition = value;
    }

    public byte getQuantTable() {
        return quantTable;
    }

    public void setQuantTable(byte value) {
        quantTable = value;
    }

    public byte getLowNibble() {
        return (byte) (samplingByte & 0x0F);
    }

    public void setLowNibble(byte value) {
        samplingByte = (byte) (samplingByte & 0xF0 | value & 0xFF);
    }
}
