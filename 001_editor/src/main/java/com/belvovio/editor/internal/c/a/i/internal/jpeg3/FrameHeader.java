/*
 * Holds the fields of a JPEG frame header and converts them to and from a byte stream. Those
 * fields are a marker type byte, a precision byte, two 16-bit values kept as hierarchy and scan
 * count, and three bytes per component. readFrame parses the layout that writeFrame emits, except
 * that it starts after the two marker bytes and skips the length field instead of checking it. The
 * public density, scale, block-size and progressive fields are plain values that neither method
 * reads or writes.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

public class FrameHeader {
    /**
     * Set by the constructor and again by readFrame. writeFrame uses its length for both the
     * segment length and the component count byte, so it must be non-null before writing.
     */
    private ScanComponent[] components;
    /**
     * Defaults to 8 when a header is built directly; readFrame overwrites it with the byte it
     * reads.
     */
    private byte precision = 8;
    private byte type;
    private int lines;
    private int samplesPerLine;
    private int restartMarker;
    private int scanCount;
    private int hierarchy;

    public int horizontalDensity;
    public int verticalDensity;
    public int xDensity = 1;
    public int yDensity = 1;
    public int blockSize = 8;
    public boolean progressive = true;

    public int horizontalScale;
    public int verticalScale;

    public FrameHeader(byte type, ScanComponent[] components)
    {
        this.type = type;
        this.components = components;
    }
    // region Properties

    public byte getPrecisionBits() {
        return precision;
    }

    public void setPrecisionBits(byte precision) {
        this.precision = precision;
    }

    public ScanComponent[] getComponents() {
        return components;
    }

    private void setComponents(ScanComponent[] components) {
        this.components = components;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    /**
     * True only for the four type bytes listed; any other type, including a type left at 0, gives
     * false.
     */
    public boolean isBaseline() {
        return type == (byte)0xC2 || type == (byte)0xC6 || type == (byte)0xCA || type == (byte)0xCE;
    }

    public int getSamplesPerLine() {
        return samplesPerLine;
    }

    public void setSamplesPerLine(int samplesPerLine) {
        this.samplesPerLine = samplesPerLine;
    }

    public int getRestartMarker() {
        return restartMarker;
    }

    public void setRestartMarker(int restartMarker) {
        this.restartMarker = restartMarker;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    /**
     * Expects reader to sit just after the marker, whose type byte the caller passes in. The
     * fields are then read in the same order writeFrame writes them.
     */
    public static FrameHeader readFrame(DecodingBuffer reader, byte type)
    {
        // Skips the two-byte length that writeFrame places after the marker. Its value is not
        // used, so the component count read below alone decides how many more bytes are consumed.
        reader.skipBytes(2);

        int precision = 0;
        { // scope for temp variable
            // DecodingBuffer hands values back through a one-element array, and the value read is
            // taken back out of element 0.
            int[] outParam = new int[]{precision};
            reader.readByte(outParam);
            precision = outParam[0];
        }

        int hierarchy = 0;
        { // scope for temp variable
            int[] outParam = new int[]{hierarchy};
            reader.readUnsignedShort(outParam);
            hierarchy = outParam[0];
        }

        int scanCount = 0;
        { // scope for temp variable
            int[] outParam = new int[]{scanCount};
            reader.readUnsignedShort(outParam);
            scanCount = outParam[0];
        }

        int componentCount = 0;
        { // scope for temp variable
            int[] outParam = new int[]{componentCount};
            reader.readByte(outParam);
            componentCount = outParam[0];
        }
        // Each component takes exactly three bytes, in the order quant table id, table ids,
        // successive bits. A count of 0 gives an empty array and no further reads.
        ScanComponent[] components = new ScanComponent[componentCount];
        for (int i = 0; i < componentCount; i++)
        {
            ScanComponent component = new ScanComponent();

            int quantTableId = 0;
            { // scope for temp variable
                int[] outParam = new int[]{quantTableId};
                reader.readByte(outParam);
                quantTableId = outParam[0];
            }

            int tableIds = 0;
            { // scope for temp variable
                int[] outParam = new int[]{tableIds};
                reader.readByte(outParam);
                tableIds = outParam[0];
            }

            int successiveBits = 0;
            { // scope for temp variable
                int[] outParam = new int[]{successiveBits};
                reader.readByte(outParam);
                successiveBits = outParam[0];
            }
            // Stored as bytes, so any value above 127 becomes negative in the byte field, while
            // writeFrame still writes the same bit pattern back.
            component.setQuantTableId((byte)quantTableId);
            component.tableIds = (byte)tableIds;
            component.setSuccessiveBits((byte)successiveBits);
            components[i] = component;
        }

        FrameHeader frame = new FrameHeader(type, components);
        frame.setPrecisionBits((byte)precision);
        // Masking keeps only the low 16 bits, so a value such as 0x12345 would be stored as
        // 0x2345.
        frame.setScanCount((scanCount & 0xFFFF));
        frame.setHierarchy((hierarchy & 0xFFFF));
        frame.setComponents(components);
        return frame;
    }

    /**
     * Writes the whole segment: 0xFF, the type byte, then a length that counts itself and every
     * later field but not the two marker bytes. That length is 8 fixed bytes plus 3 per component,
     * so 3 components give 17.
     */
    static void writeFrame(JpegStreamWriter writer, FrameHeader frame)
    {
        writer.writeByte((byte)-1);
        writer.writeByte(frame.getType());
        writer.writeUnsignedShort((frame.getComponents().length * 3 + 8) & 0xFFFF);
        writer.writeByte((byte)frame.precision);
        writer.writeUnsignedShort(frame.getHierarchy());
        writer.writeUnsignedShort(frame.getScanCount());
        // Written as a single byte, matching the single count byte readFrame reads back.
        writer.writeByte((byte)frame.getComponents().length);
        for (ScanComponent component : frame.getComponents())
        {
            writer.writeByte(component.getQuantTableId());
            writer.writeByte(component.tableIds);
            writer.writeByte(component.getSuccessiveBits());
        }
    }
    // endregion
}
