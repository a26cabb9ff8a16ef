/*
 * Holds the parameters of one JPEG start-of-scan segment and moves them between the stream and
 * memory. read parses the segment after its marker, matching each scan component id against the
 * frame's components and keeping both the frame index and the id. write emits the marker and the
 * segment from the same fields and the frame. The DC and AC table selectors share one byte, DC in
 * the high nibble and AC in the low. The predictor and bit fields are per-scan state that only the
 * accessors here touch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Contains information about scan section in Jpeg image
 */
public class ScanHeader {
    /**
     * spectralEnd defaults to 63, the last of a block's 64 coefficients, and spectralStart to 0,
     * so a header from the no-argument constructor spans the whole block.
     */
    public byte spectralStart, spectralEnd = 63;
    public byte huffmanTables;
    public int[] componentIndices;
    /** The ids of the scan's components, in scan order (componentIndices holds their frame indices). */
    public int[] componentIds;
    /**
     * Ten slots, zero on creation; nothing in this class resets them.
     */
    private int[] dcPredictors = new int[10];
    private int bitBuffer;
    private int bitCount;
    private int bytePosition;

    public ScanHeader(byte spectralStart, byte spectralEnd, int dcTable, int acTable, int length) {
        // The component indices start as zeros, pointing every entry at frame component 0 until
        // filled in.
        this(spectralStart, spectralEnd, dcTable, acTable, new int[length]);
    }

    public ScanHeader(byte spectralStart, byte spectralEnd, int dcTable, int acTable, int[] componentIndices) {
        this.setDcTable(dcTable);
        this.setAcTable(acTable);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIndices = componentIndices;
    }

    public ScanHeader() {
    }

    public int getDcTable() {
        // Example: a byte of 0x21 gives DC table 2. Masking with 0xFF first stops a negative byte
        // from sign-extending before the shift.
        return (huffmanTables & 0xFF) >> 4 & 0xFF;
    }

    public void setDcTable(int value) {
        // The value is ORed into the high nibble and the low (AC) nibble is left as it was; AC 1
        // and then DC 2 give 0x21.
        huffmanTables = (byte) ((huffmanTables & 0xFF) | (value << 4));
    }

    public int getAcTable() {
        return huffmanTables & 0xF;
    }

    public void setAcTable(int value) {
        // Clears the low nibble before ORing the value in, so the DC nibble is kept.
        huffmanTables = (byte) ((huffmanTables & 0xF0) | value);
    }

    public int[] getDcPredictors() {
        return dcPredictors;
    }

    public void setDcPredictors(int[] value) {
        dcPredictors = value;
    }

    public int getBitBuffer() {
        return bitBuffer;
    }

    public void setBitBuffer(int value) {
        bitBuffer = value;
    }

    public int getBitCount() {
        return bitCount;
    }

    public void setBitCount(int value) {
        bitCount = value;
    }

    public int getBytePosition() {
        return bytePosition;
    }

    public void setBytePosition(int value) {
        bytePosition = value;
    }

    public static ScanHeader read(EntropyReader reader, FrameInfo frame) {

        ScanHeader header = new ScanHeader();

        reader.skipBytes(2      /*length, not used*/);

        int componentsCount = 0;
        int[] countHolder = new int[1];
        reader.readUint8(countHolder);
        // The scan's component count; each component is followed by two bytes, read in the loop
        // below.
        componentsCount = countHolder[0];

        // Initialize component indices
        header.componentIndices = new int[componentsCount];
        header.componentIds = new int[componentsCount];

        for (int i = 0; i < componentsCount; i++) {
            int k = 0;
            int s_c = 0;
            int readValue = 0;
            int[] idHolder = new int[1];
            reader.readUint8(idHolder);
            readValue = idHolder[0];
            s_c = readValue;

            int index = 0;
            int j = 0;
            JpegComponentInfo2[] components = frame.getComponents();

            // The first frame component whose id, read as unsigned, equals the scan id is taken,
            // and k records the match.
            for (j = 0; j < components.length; j++) {
                if ((components[j].getComponentId() & 0xFF) == s_c) {
                    index = j;
                    k = 1;
                    break;
                }
            }

            // A scan id absent from the frame ends reading with an exception.
            if (k < 1) {
                throw new ImageException2(StringUtils.DEFAULT_ERROR_MESSAGE, new ImageDataException(
                        "Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            header.componentIndices[i] = index;
            header.componentIds[i] = s_c;

            int sign = 0, s_h_v_n = 0;
            int[] selectorHolder = new int[1];
            reader.readUint8(selectorHolder);
            s_h_v_n = selectorHolder[0];
            // The selector byte is stored whole on the frame's component, so this changes the
            // frame rather than the header.
            components[index].setVerticalFactor((byte) (s_h_v_n & 0xFF));
        }

        int se = 0;
        int ss = 0;
        int ah = 0;
        
        int[] spectralStartHolder = new int[1];
        reader.readUint8(spectralStartHolder);
        ss = spectralStartHolder[0];

        int[] spectralEndHolder = new int[1];
        reader.readUint8(spectralEndHolder);
        se = spectralEndHolder[0];

        int[] tablesHolder = new int[1];
        reader.readUint8(tablesHolder);
        // The third trailing byte becomes the header's table byte, which getDcTable and getAcTable
        // read.
        ah = tablesHolder[0];

        header.spectralStart = (byte) ss;
        header.spectralEnd = (byte) se;
        header.huffmanTables = (byte) ah;

        return header;
    }

    public static void write(JpegStreamWriter writer, FrameInfo frame, ScanHeader scanHeader) {
        // write start-of-scan marker (SOS)
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xDA);

        // write header length
        writer.writeUInt16(2 + 1 + 2 * scanHeader.componentIndices.length + 3 & 0xFFFF);

        // write the number of components in the scan
        writer.writeByte((byte) scanHeader.componentIndices.length);

        // write components specification parameters
        JpegComponentInfo2[] components = frame.getComponents();

        // Two bytes per component match the 2 * count in the length written above. For three
        // components the length is 2 + 1 + 6 + 3 = 12.
        for (int i = 0; i < scanHeader.componentIndices.length; i++) {
            // write the scan component selector
            writer.writeByte(components[scanHeader.componentIndices[i]].getComponentId());
            // write the huffman table selector
            writer.writeByte((byte) (((components[scanHeader.componentIndices[i]].getHorizontalFactor() & 0xFF) << 4)
                    + ((components[scanHeader.componentIndices[i]].getVerticalFactor()) & 0xFF)));
        }

        // write spectral selection
        writer.writeByte(scanHeader.spectralStart);
        writer.writeByte(scanHeader.spectralEnd);
        // The table byte is written as held, so a header from read writes back the byte it read.
        writer.writeByte(scanHeader.huffmanTables);
    }
}
