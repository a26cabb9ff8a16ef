/*
 * Models a JPEG start-of-frame header: sample precision, image size, the frame marker type, and
 * one entry per component with its id, packed sampling factors and quantization table id. read
 * parses the segment body that follows the marker from an EntropyReader. write emits the whole
 * segment, marker included, with the fields in the same order, so a frame that is read and written
 * back keeps its layout. The public fields below the subsampling accessors are not used by read or
 * write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

public class FrameInfo {
    public byte getPrecision() {
        return precision;
    }

    public void setPrecision(byte value) {
        precision = value;
    }

    /**
     * Defaults to 8 bits per sample; read overwrites it with the value from the stream.
     */
    private byte precision = 8;

    public JpegComponentInfo2[] getComponents() {
        return components;
    }

    private void setComponents(JpegComponentInfo2[] value) {
        components = value;
    }

    private JpegComponentInfo2[] components;

    public byte getFrameType() {
        return frameType;
    }

    public void setFrameType(byte value) {
        frameType = value;
    }

    private byte frameType;

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    private int restartInterval;

    /**
     * frameType is a signed byte, so the markers 0xC2, 0xC6, 0xCA and 0xCE appear as -62, -58, -54
     * and -50.
     */
    public boolean isProgressive() {
        // SOF2, SOF6, SOF10 and SOF14 markers
        return this.frameType == -62 || this.frameType == -58
                || this.frameType == -54 || this.frameType == -50;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    private int height;

    public int getHorizontalSubsampling() {
        return horizontalSubsampling;
    }

    public void setHorizontalSubsampling(int value) {
        horizontalSubsampling = value;
    }

    private int horizontalSubsampling;

    public int getVerticalSubsampling() {
        return verticalSubsampling;
    }

    public void setVerticalSubsampling(int value) {
        verticalSubsampling = value;
    }

    private int verticalSubsampling;

    public int left = 0;
    public int top = 0;
    public int right;
    public int bottom;
    public int xScale = 1;
    public int yScale = 1;
    public int depth = 8;
    public boolean visible = true;

    public FrameInfo(byte frameType, JpegComponentInfo2[] components) {
        this.frameType = frameType;
        this.components = components;
    }

    public static FrameInfo read(EntropyReader stream, byte frameType) {
        // Skips the two-byte segment length; the number of component entries comes from the count
        // byte instead.
        stream.skipBytes(2);

        // Each value is read into a one-element array that serves as an out parameter.
        int[] precision = new int[1];
        stream.readUint8(precision);

        int[] height = new int[1];
        height[0] = 0;
        stream.readUint16(height); // Number of Lines

        int[] width = new int[1];
        width[0] = 0;
        stream.readUint16(width); // Samples per line

        int[] componentCount = new int[1];
        stream.readUint8(componentCount);

        // One entry per component, as given by the count byte; a count of 0 gives an empty array,
        // and no per-component bytes are read.
        JpegComponentInfo2[] horizontalSubsampling = new JpegComponentInfo2[componentCount[0]];
        for (int i = 0; i < componentCount[0]; i++) {
            JpegComponentInfo2 component = new JpegComponentInfo2();
            int[] componentId = new int[1];
            stream.readUint8(componentId);

            int[] componentSamplingByte = new int[1];
            stream.readUint8(componentSamplingByte);

            int[] qTableId = new int[1];
            stream.readUint8(qTableId);

            component.setComponentId((byte) componentId[0]);
            // The sampling byte is kept packed as JPEG defines it, with the horizontal factor in
            // the high nibble and the vertical factor in the low nibble.
            component.samplingByte = (byte) componentSamplingByte[0];
            component.setQuantTable((byte) qTableId[0]);
            horizontalSubsampling[i] = component;
        }

        FrameInfo frame = new FrameInfo(frameType, horizontalSubsampling);
        frame.setPrecision((byte) precision[0]);
        // The width (samples per line) is stored through setHorizontalSubsampling and the height
        // (lines) through setVerticalSubsampling, and write reads them back the same way; the
        // 0xFFFF mask keeps the 16-bit values unsigned.
        frame.setHorizontalSubsampling(width[0] & 0xFFFF);
        frame.setVerticalSubsampling(height[0] & 0xFFFF);
        frame.setComponents(horizontalSubsampling);

        return frame;
    }

    static void write(JpegStreamWriter stream, FrameInfo frame) {
        stream.writeByte((byte) 0xFF);
        stream.writeByte(frame.getFrameType());
        // The length counts its own two bytes, one precision byte, two 16-bit dimensions, one
        // count byte and three bytes per component, e.g. three components give 3 × 3 + 8 = 17.
        stream.writeUInt16((frame.getComponents().length * 3 + 8) & 0xffff);
        stream.writeByte(frame.precision);
        // The line count goes before the samples per line, the same order read expects.
        stream.writeUInt16(frame.getVerticalSubsampling());
        stream.writeUInt16(frame.getHorizontalSubsampling());
        stream.writeByte((byte) frame.getComponents().length);

        // Each component is written as id, sampling byte and quantization table id, three bytes,
        // which matches the per-component size in the length above.
        for (JpegComponentInfo2 component : frame.getComponents()) {
            stream.writeByte(component.getComponentId());
            stream.writeByte(component.samplingByte);
            stream.writeByte(component.getQuantTable());
        }
    }
}
