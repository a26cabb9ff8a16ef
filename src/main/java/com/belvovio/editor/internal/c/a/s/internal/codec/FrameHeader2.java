/*
 * Holds a frame header's marker code, precision, two 16-bit fields and per-component entries, and
 * moves it to and from a marker segment. read parses the segment body that follows the marker
 * bytes and builds a new instance. write emits the marker, a computed length and the fields in the
 * same order. A header that is read and written back therefore keeps its precision, restart
 * interval, scan count and component entries. Image width, height and restart marker count change
 * only through their setters.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

/**
 * The read and write methods use the same field order: precision, restartInterval,
 * scanCount, component count, then three bytes per component.
 */
public class FrameHeader2 {
    /**
     * Precision starts at 8 and stays so unless a setter or read replaces it.
     */
    private byte precision = 8;
    private FrameHeader[] components;
    private byte markerCode;
    private int imageWidth;
    private int restartMarkerCount;
    private int imageHeight;
    private int scanCount;
    private int restartInterval;

    public FrameHeader2(byte markerCode, FrameHeader[] components) {
        this.markerCode = markerCode;
        this.components = components;
    }

    public final byte getPrecision() {
        return precision;
    }

    public final void setPrecision(byte value) {
        precision = value;
    }

    public final FrameHeader[] getComponents() {
        return components;
    }

    final void setComponents(FrameHeader[] value) {
        components = value;
    }

    public final byte getMarkerCode() {
        return markerCode;
    }

    public final int getImageWidth() {
        return imageWidth;
    }

    public final void setImageWidth(int value) {
        imageWidth = value;
    }

    /**
     * markerCode is a signed byte, so -62, -58, -54 and -50 are the marker bytes 0xC2, 0xC6, 0xCA
     * and 0xCE; any other code counts as not progressive.
     */
    public final boolean isProgressive() {
        return this.markerCode == -62 || this.markerCode == -58 || this.markerCode == -54 || this.markerCode == -50;
    }

    public final int getImageHeight() {
        return imageHeight;
    }

    public final void setImageHeight(int value) {
        imageHeight = value;
    }

    public final int getScanCount() {
        return scanCount;
    }

    public final void setScanCount(int value) {
        scanCount = value;
    }

    public final int getRestartMarkerCount() {
        return restartMarkerCount;
    }

    public final void setRestartMarkerCount(int value) {
        restartMarkerCount = value;
    }

    public final int getRestartInterval() {
        return restartInterval;
    }

    public final void setRestartInterval(int value) {
        restartInterval = value;
    }

    public static FrameHeader2 read(BufferedStreamReader bufferedStreamReader, byte markerCode) {
        // The stream must be positioned just after the marker. The 2-byte segment length is
        // skipped and not used, so only the component count read below decides how many more bytes
        // are consumed.
        bufferedStreamReader.skip(2);
        final int[] dataPrecision = {0};
        bufferedStreamReader.readUInt8(dataPrecision);
        final int precision = dataPrecision[0];

        final int[] dataRestartInterval = {0};
        bufferedStreamReader.readUInt16(dataRestartInterval);
        final int restartInterval = dataRestartInterval[0];

        // The second 16-bit field is read into restartMarkerCount but stored as the scan count,
        // which is where write takes it from.
        final int[] dataRestartMarkerCount = {0};

        bufferedStreamReader.readUInt16(dataRestartMarkerCount);
        final int restartMarkerCount = dataRestartMarkerCount[0];

        final int[] dataCountLocals = {0};
        bufferedStreamReader.readUInt8(dataCountLocals);
        final int components = dataCountLocals[0];

        final FrameHeader[] array = new FrameHeader[components];

        // Each component takes three bytes: the id, the flags byte kept in componentNibbles, and
        // the transform, each narrowed to a byte.
        for (int localIndex = 0; localIndex < components; localIndex++) {
            final FrameHeader component = new FrameHeader();

            final int[] componentDataIdentifier = {0};
            bufferedStreamReader.readUInt8(componentDataIdentifier);
            final int componentDataIdentifier1 = componentDataIdentifier[0];

            final int[] componentDataFlags = {0};
            bufferedStreamReader.readUInt8(componentDataFlags);
            final int componentDataFlags1 = componentDataFlags[0];

            final int[] index = {0};
            bufferedStreamReader.readUInt8(index);
            final int componentDataIndex = index[0];

            component.setComponentId((byte) componentDataIdentifier1);
            component.componentNibbles = (byte) componentDataFlags1;
            component.setTransform((byte) componentDataIndex);

            array[localIndex] = component;
        }
        FrameHeader2 result = new FrameHeader2(markerCode, array);
        result.setPrecision((byte) precision);
        result.setScanCount(restartMarkerCount & 0xFFFF);
        result.setRestartInterval(restartInterval & 0xFFFF);
        result.setComponents(array);
        return result;
    }

    static void write(MarkerWriter writer, FrameHeader2 frame) {
        writer.writeByte((byte) 0xFF);
        writer.writeByte(frame.getMarkerCode());

        // The length counts itself (2), precision (1), two 16-bit fields (4) and the count byte
        // (1), plus 3 per component, so 3 components give 17.
        int blockSize = (8 + (3 * frame.getComponents().length));

        writer.writeUInt16(blockSize & 0xFFFF);

        writer.writeByte(frame.precision);
        writer.writeUInt16(frame.getRestartInterval());
        writer.writeUInt16(frame.getScanCount());
        // The component count is written as one byte, so only its low 8 bits reach the output.
        writer.writeByte((byte) frame.getComponents().length);

        for (final FrameHeader value : frame.getComponents()) {
            writer.writeByte((byte) value.getId());
            writer.writeByte(value.componentNibbles);
            writer.writeByte(value.getTransform());
        }
    }
}
