package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Parsed SOS scan parameters: component ids, spectral selection and successive-approximation bits,
 * plus per-scan MCU position and DC predictors.
 */
public class ScanHeader {
    /**
     * The high nibble holds the high approximation value and the low nibble the low one: 0x21
     * reads as high 2, low 1.
     */
    public byte approxBits;
    public int[] componentIds; // component ids array
    /**
     * 63 is the last coefficient index of an 8x8 block, so the default selection ends at the final
     * coefficient.
     */
    public byte spectralEnd = 63;
    public byte spectralStart; // spectral selection start
    /**
     * Ten slots, one DC predictor per component index.
     */
    private int[] dcPredictors = new int[10];
    private int mcuX;
    private int mcuY;
    private int mcuIndex;

    public ScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int[] scanComponents) {
        this.setApproxHigh(approxHigh);
        this.setApproxLow(approxLow);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = scanComponents;
    }

    public ScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int componentCount) {
        this(spectralStart, spectralEnd, approxHigh, approxLow, new int[componentCount]);
    }

    public ScanHeader() {
    }

    public final int getApproxHigh() {
        return (byte) ((this.approxBits & 0xFF) >> 4) & 0xFF;
    }

    public final void setApproxHigh(int value) {
        this.approxBits = (byte) (this.approxBits & 0xFF | (value << 4));
    }

    public final int getApproxLow() {
        return (byte) (((byte) (this.approxBits & 0xFF)) & 0x0F) & 0xFF;
    }

    public final void setApproxLow(int value) {
        this.approxBits = (byte) ((byte) (this.approxBits & 0xFF) & 0xF0 | value);
    }

    public final int[] getDcPredictors() {
        return dcPredictors;
    }

    public final void setDcPredictors(int[] value) {
        dcPredictors = value;
    }

    public final int getMcuX() {
        return mcuX;
    }

    public final void setMcuX(int value) {
        mcuX = value;
    }

    public final int getMcuY() {
        return mcuY;
    }

    public final void setMcuY(int value) {
        mcuY = value;
    }

    public final int getMcuIndex() {
        return mcuIndex;
    }

    public final void setMcuIndex(int value) {
        mcuIndex = value;
    }

    /**
     * Reads the SOS (Start of Scan) header from a JPEG file stream and returns a ScanHeader object containing the parsed data.
     */
    public static ScanHeader readScanHeader(BufferedStreamReader stream, FrameHeader2 frame) {
        ScanHeader header = new ScanHeader();
        // Skips the segment length field.
        stream.skip(2);
        int[] scanComponentsCountByte = new int[1];
        stream.readUInt8(scanComponentsCountByte);
        int scanComponentsCount = scanComponentsCountByte[0];
        header.componentIds = new int[scanComponentsCount];

        for (int componentIds = 0; componentIds < scanComponentsCount; componentIds++) {
            int[] componentId = new int[1];
            stream.readUInt8(componentId);
            int cId = componentId[0];

            boolean found = false;
            int componentsIndex = 0;
            for (int j = 0; j < frame.getComponents().length; j++) {
                // Ids are compared as unsigned bytes. An id not present in the frame aborts
                // loading.
                if ((frame.getComponents()[j].getId() & 0xFF) == cId) {
                    found = true;
                    componentsIndex = j;
                    break;
                }
            }

            if (!found) {
                throw new XmpException2(StringHelper.Empty, new XmpBadValueException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            // The array stores component ids, not indices into the frame.
            header.componentIds[componentIds] = cId;
            int[] selector = new int[1];
            stream.readUInt8(selector);
            // The table selector is stored on the matching frame component, so parsing also
            // changes the frame.
            frame.getComponents()[componentsIndex].setNibbles((byte) selector[0] & 0xFF);
        }
        int[] ss;
        int[] se;
        int[] ah;
        ss = new int[1];
        stream.readUInt8(ss);
        int spectralStart = ss[0];
        se = new int[1];
        stream.readUInt8(se);
        int spectralEnd = se[0];
        ah = new int[1];
        stream.readUInt8(ah);
        int approxBits = ah[0];
        header.spectralStart = (byte) spectralStart;
        header.spectralEnd = (byte) spectralEnd;
        // Stored packed; getApproxHigh and getApproxLow split it.
        header.approxBits = (byte) approxBits;
        return header;
    }

    /**
     * Writes the SOS (Start of Scan) header marker and its associated component data to the stream.
     */
    public static void writeScanHeader(MarkerWriter mw, FrameHeader2 frame, ScanHeader scanHeader) {
        // 0xFF 0xDA is the SOS marker.
        mw.writeByte((byte) 255);
        mw.writeByte((byte) 218);
        // Length counts itself (2), the component count (1), two bytes per component and the three
        // trailing bytes: 3 components give 12.
        int len = 6 + 2 * scanHeader.componentIds.length;
        len &= 0xFFFF;
        mw.writeUInt16(len);
        mw.writeByte((byte) scanHeader.componentIds.length);

        for (int compIx = 0; compIx < scanHeader.componentIds.length; compIx++) {
            // Here componentIds entries index the frame's component array directly.
            FrameHeader component = frame.getComponents()[scanHeader.componentIds[compIx]];
            // DC table id goes in the high nibble, AC table id in the low nibble.
            byte component2 = (byte) ((component.getHighNibble() & 0xFF) << 4 | component.getLowNibble() & 0xFF);
            // component id
            mw.writeByte((byte) component.getId());
            // huffman tables
            mw.writeByte(component2);
        }

        mw.writeByte(scanHeader.spectralStart);
        mw.writeByte(scanHeader.spectralEnd);
        mw.writeByte(scanHeader.approxBits);
    }
}
