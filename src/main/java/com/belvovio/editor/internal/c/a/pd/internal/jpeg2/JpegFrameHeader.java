/*
 * Models a JPEG start-of-frame header: marker, precision, size and, per component, an id, a
 * sampling byte and a table byte. readFrameHeader parses the segment body from an InputBuffer, and
 * writeFrameHeader writes the same layout back with a computed length. The values read as height
 * and width are stored in the vertical and horizontal sampling fields, and writeFrameHeader emits
 * those two fields in that same order. The height and width fields are not touched by either
 * method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

public class JpegFrameHeader {
    private ComponentInfo[] components;
    /**
     * Defaults to 8 until a parsed header sets it.
     */
    private byte precision = 8;
    private byte marker;
    private int height;
    private int width;
    private int restartInterval;
    private int horizontalSampling;
    private int verticalSampling;

    public JpegFrameHeader(byte marker, ComponentInfo[] components) {
        this.marker = marker;
        this.components = components;
    }

    public byte getPrecision() {
        return this.precision;
    }

    public void setPrecision(byte value) {
        this.precision = value;
    }

    public ComponentInfo[] getComponents() {
        return this.components;
    }

    private void setComponents(ComponentInfo[] value) {
        this.components = value;
    }

    public byte getMarker() {
        return marker;
    }

    public void setMarker(byte marker) {
        this.marker = marker;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    // SOF2, SOF6, SOF10 and SOF14 markers
    public boolean isSofMarker() {
        // The marker is a signed byte, so -62 is 0xC2 (194 minus 256), and the other three values
        // are 0xC6, 0xCA and 0xCE.
        return this.marker == -62 ||
                this.marker == -58 ||
                this.marker == -54 ||
                this.marker == -50;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getRestartInterval() {
        return this.restartInterval;
    }

    public void setRestartInterval(int value) {
        this.restartInterval = value;
    }

    public int getHorizontalSampling() {
        return this.horizontalSampling;
    }

    public void setHorizontalSampling(int value) {
        this.horizontalSampling = value;
    }

    public int getVerticalSampling() {
        return this.verticalSampling;
    }

    public void setVerticalSampling(int value) {
        this.verticalSampling = value;
    }

    public static JpegFrameHeader readFrameHeader(InputBuffer buf, byte marker) {
        // Skips the 2-byte segment length; the layout is then 8-bit precision, 16-bit height,
        // 16-bit width, 8-bit component count and 3 bytes per component.
        buf.skip(2);
        int[] precision;
        int[] height = {0};
        int[] width = {0};
        int[] componentCount = {0};
        buf.readUInt8(precision = new int[]{0});
        int p = precision[0];
        buf.readUInt16(height);
        int h = height[0];
        buf.readUInt16(width);
        int w = width[0];
        buf.readUInt8(componentCount);
        int cc = componentCount[0];
        // A count of 0 yields an empty array and no component reads.
        ComponentInfo[] comps = new ComponentInfo[cc];
        for (int i = 0; i < cc; i++) {
            ComponentInfo comp = new ComponentInfo();
            int[] componentId = {0};
            buf.readUInt8(componentId);
            int ci = componentId[0];
            int[] samplingByte = {0};
            buf.readUInt8(samplingByte);
            int sb = samplingByte[0];
            int[] huffmanTable = {0};
            buf.readUInt8(huffmanTable);
            int ht = huffmanTable[0];

            comp.setComponentId((byte) ci);
            comp.samplingByte = (byte) sb;
            comp.setHuffmanTable((byte) ht);
            comps[i] = comp;
        }
        JpegFrameHeader header = new JpegFrameHeader(marker, comps);
        header.setPrecision((byte) p);
        // The width goes into horizontal sampling and the height into vertical sampling.
        header.setHorizontalSampling(w & 0xFFFF);
        header.setVerticalSampling(h & 0xFFFF);
        header.setComponents(comps);
        return header;
    }

    static void writeFrameHeader(JpegByteWriter stream, JpegFrameHeader frame) {
        stream.writeByte((byte) 0xFF);
        stream.writeByte(frame.getMarker());
        // The 8 fixed bytes are the length field (2), precision (1), two 16-bit sizes (4) and the
        // count (1); 3 components give 8 + 9 = 17.
        stream.writeUInt16((8 + frame.getComponents().length * 3) & 0xFFFF);
        stream.writeByte(frame.precision);
        // Vertical first, matching the height-then-width order that readFrameHeader reads.
        stream.writeUInt16(frame.getVerticalSampling());
        stream.writeUInt16(frame.getHorizontalSampling());

        stream.writeByte((byte) frame.getComponents().length);
        for (ComponentInfo ci : frame.getComponents()) {
            stream.writeByte(ci.getComponentId());
            stream.writeByte(ci.samplingByte);
            stream.writeByte(ci.getHuffmanTable());
        }
    }
}
