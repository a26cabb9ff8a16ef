package com.belvovio.editor.internal.jpeg;

/// 
/// Jpeg image SOF0-15 marker structure.
/// 

public class FrameHeader {
    /// 
    /// SOF marker.
    /// 
    private byte frameType;
    /// 
    /// Frame offset.
    /// 
    private int offset;
    /// 
    /// Line count.
    /// 
    private int scanLength;
    /// 
    /// Line width.
    /// 
    private int width;
    /// 
    /// Frame components.
    /// 
    private ComponentInfo[] components;
    /// 
    /// Table of start lines of each component
    /// 
    public int startLine;
    /// 
    /// Table of end start lines of each component
    /// 
    public int endLine;
    /// 
    /// X Offset
    /// 
    public int xOffset;
    /// 
    /// Y offset
    /// 
    public int yOffset;
    /// 
    /// Whether the frame is enabled.
    /// 
    public boolean enabled;
    /// 
    /// Max bits per sample.
    /// 
    public int maxBits;
    /// 
    /// Sub-sampling for the horizontal dimension.
    /// 
    public int horizontalSampling;
    /// 
    /// Sub-sampling for the vertical dimension.
    /// 
    public int verticalSampling;

    /// 
    /// Gets or sets the height of frame.
    /// 
    private int height;
    public int getHeight() {
        return height;
    }

    /// 
    /// Set the height of frame.
    /// 
    public void setHeight(int value){
        height = value;
    }
    /// 
    /// Gets a value indicating whether this frame progressive.
    /// 
    public boolean isProgressive() {
        // SOF2, SOF6, SOF10 and SOF14 markers
        return frameType == -62
                || frameType == -58
                || frameType == -54
                || frameType == -50;
    }
    /// 
    /// Gets the width of frame.
    /// 
    public int getWidth() {
        return width;
    }
    /// 
    /// Frame header width
    /// 
    public void setWidth(int value){
        width = value;
    }
    /// 
    /// Gets or sets the precision.
    /// 
    private byte private_precision = 8;
    public byte getPrecision(){return private_precision;}
    public void setPrecision(byte value){ private_precision = value;}
    /// 
    /// Gets the components of frame.
    /// 
    public ComponentInfo[] getComponents() {
        return components;
    }

    /**
     * Private, so read is the only place that sets components after construction.
     */
    private void setComponents(ComponentInfo[] value) {
        components = value;
    }
    /// 
    /// Gets the type of scan marker.
    /// 
    public byte getFrameType() {
        // The value is signed, so a marker byte such as 0xC2 reads as -62. isProgressive compares
        // against these negative forms.
        return frameType;
    }
    /// 
    /// Get the frame restart interval.
    /// 
    private int restartInterval;
    public int getRestartInterval() {
        return restartInterval;
    }
    /// 
    /// Sets the frame restart interval.
    /// 
    public void setRestartInterval(int value) {
        restartInterval = value;
    }
    /// 
    /// Gets the line count of frame.
    /// 
    public int getScanLength() {
        return scanLength;
    }

    /// 
    /// Set the count of frame.
    /// 
    public void setScanLength(int value) {
        scanLength = value;
    }
    /// 
    /// Gets the frame offset.
    /// 
    public int getOffset() {
        return offset;
    }
    /// 
    /// Sets the frame offset.
    /// 
    public void setOffset(int value) {
        offset = value;
    }

    /// 
    /// Initializes a new instance of the <see cref="FrameHeader"/> class.
    /// 
    /// <param name="frameType">Type of the scan marker.</param>
    /// <param name="components">The components.</param>
    public FrameHeader(byte frameType, ComponentInfo[] components) {
        // These defaults are never changed by read, which only sets precision, size and components
        // from the stream.
        enabled = true;
        maxBits = 8;
        horizontalSampling = 1;
        verticalSampling = 1;
        this.frameType = frameType;
        this.components = components;
    }

    /// 
    /// Reads SOF parameters.
    /// 
    /// <param name="reader">The reader.</param>
    /// <param name="frameType">Type of the scan marker.</param>
    /// <returns>SOF parameters.</returns>
    public static FrameHeader read(JpegScanReader reader, byte frameType) {
        // Skip chunk size
        reader.skipBytes(2);
        // Each one-element array is an out-parameter that the reader's readUint8 or readUint16
        // fills through index 0.
        int precision[] = {0}, offset[] = {0}, scanLength[] = {0}, componentsCount[] = {0}, componentId[] = {0}, sampling[] = {0}, tableSelector[] = {0};
        reader.readUint8(precision);
        // Read offset
        reader.readUint16(offset);
        // Read scan length
        reader.readUint16(scanLength);
        // Read number of components
        reader.readUint8(componentsCount);
        // Each component takes three bytes in the stream. A count of 0 gives an empty array and no
        // loop passes.
        ComponentInfo[] components = new ComponentInfo[componentsCount[0]];
        for (int index = 0; index < components.length; index++) {
            ComponentInfo component = new ComponentInfo();
            reader.readUint8(componentId);
            reader.readUint8(sampling);
            reader.readUint8(tableSelector);
            // The id goes to flags, the sampling byte to tableSelector and the table byte to mode.
            // write emits flags, tableSelector and mode in that same order, so the bytes
            // round-trip.
            component.setFlags((byte)componentId[0]);
            component.tableSelector = (byte)sampling[0];
            component.setMode((byte)tableSelector[0]);
            components[index] = component;
        }

        FrameHeader header = new FrameHeader(frameType, components);
        header.setPrecision((byte)precision[0]);
        // Line count
        header.setScanLength(scanLength[0] & 65535);
        // The first 16-bit field read is kept as offset and the second as scanLength. write
        // outputs them in that order as height then width.
        header.setOffset(offset[0] & 65535);
        header.setComponents(components);
        return header;
    }
    /// 
    /// Writes SOF (Start Of Frame) parameters.
    /// 
    /// <param name="writer">The writer.</param>
    /// <param name="header">The header.</param>
    static void write(JpegSegmentWriter writer, FrameHeader header) {
        // Marker: Start Of Frame
        writer.writeByte((byte) -1);
        // This is the second marker byte after 0xFF, taken from the stored frame type.
        writer.writeByte(header.getFrameType());
        // The length counts 2 length bytes, 1 precision byte, 2 height bytes, 2 width bytes and 1
        // count byte, which is 8, plus 3 bytes per component. For 3 components that gives 17. The
        // mask applies to the whole sum, because + binds tighter than &.
        writer.writeUint16(8 + 3 * header.getComponents().length & 65535);
        // Sample precision
        writer.writeByte(header.private_precision);
        // Height
        writer.writeUint16(header.getOffset());
        // Width
        writer.writeUint16(header.getScanLength());
        // Number of components
        writer.writeByte((byte)header.getComponents().length);
        for (ComponentInfo component : header.getComponents()) {
            // Component id
            writer.writeByte(component.getFlags());
            // H,V sample factors
            writer.writeByte(component.tableSelector);
            // Quantization table number
            writer.writeByte(component.getMode());
        }
    }
}
