package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;

/**
 * Jpeg scan header info.
 */
public class ScanHeader {
    /**
     * Packs two 4-bit fields in one byte: successive high in bits 4-7 and successive low in bits
     * 0-3. For example, 0x21 means high 2 and low 1.
     */
    private byte successiveApproximation;
    /**
     * The component ids.
     */
    public int[] componentIds;
    /**
     * The spectral end.
     */
    public byte spectralEnd = 63;
    /**
     * The spectral start.
     */
    public byte spectralStart;
    /**
     * Starts as a zeroed 10-entry array. The setter replaces the reference instead of copying into
     * it.
     */
    private int[] componentCounters = new int[10];
    private int previousDc;
    private int previousAc;
    private int restartCount;

    public void setApproxBits(byte value) {
        this.successiveApproximation = value;
    }

    /**
     * Delegates with an all-zero id array of the given length. The ids are expected to be filled
     * in later.
     */
    public ScanHeader(byte spectralStart, byte spectralEnd, int successiveHigh, int successiveLow, int componentCount) {
        this(spectralStart, spectralEnd, successiveHigh, successiveLow, new int[componentCount]);
    }

    /**
     * On a new instance the packed byte starts at 0, so the two setters give (high << 4) | low.
     * For example, high 2 and low 1 give 0x21.
     */
    public ScanHeader(byte spectralStart, byte spectralEnd, int successiveHigh, int successiveLow, int[] componentIds) {
        setSuccessiveHigh(successiveHigh);
        setSuccessiveLow(successiveLow);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = componentIds;
    }

    public ScanHeader() {
    }

    /**
     * Gets the successive high.
     *
     * @return The successive high.
     */
    public int getSuccessiveHigh() {
        // Masks with 255 before shifting so a byte above 127 is read as unsigned. For example,
        // 0xA3 gives 10.
        return ((int) this.successiveApproximation & 255) >> 4;
    }

    /**
     * Sets the successive high.
     *
     * @param value The value.
     */
    public void setSuccessiveHigh(int value) {
        // Shifts the value into the upper nibble and ORs it in, so the current low nibble is kept.
        this.successiveApproximation = (byte) (((int) this.successiveApproximation & 255) | (value << 4));
    }

    /**
     * Gets the successive low.
     *
     * @return The successive low.
     */
    public int getSuccessiveLow() {
        // For example, 0xA3 gives 3.
        return ((int) this.successiveApproximation & 255) & 15;
    }

    /**
     * Sets the successive low.
     *
     * @param value The value.
     */
    public void setSuccessiveLow(int value) {
        // Keeps the upper nibble (mask 240) and ORs the value into the lower nibble.
        this.successiveApproximation = (byte) ((((int) this.successiveApproximation & 255) & 240) | value);
    }

    /**
     * Gets the component counters.
     *
     * @return The component counters.
     */
    public int[] getComponentCounters() {
        // Returns the stored array itself, so a caller's changes show up here.
        return this.componentCounters;
    }

    /**
     * Sets the component counters.
     *
     * @param value The value.
     */
    public void setComponentCounters(int[] value) {
        this.componentCounters = value;
    }

    /**
     * Gets the previous dc.
     *
     * @return The previous dc.
     */
    public int getPreviousDc() {
        return this.previousDc;
    }

    /**
     * Sets the previous dc.
     *
     * @param value The value.
     */
    public void setPreviousDc(int value) {
        this.previousDc = value;
    }

    /**
     * Gets the previous ac.
     *
     * @return The previous ac.
     */
    public int getPreviousAc() {
        return this.previousAc;
    }

    /**
     * Sets the previous ac.
     *
     * @param value The value.
     */
    public void setPreviousAc(int value) {
        this.previousAc = value;
    }

    /**
     * Gets the restart count.
     *
     * @return The restart count.
     */
    public int getRestartCount() {
        return this.restartCount;
    }

    /**
     * Sets the restart count.
     *
     * @param value The value.
     */
    public void setRestartCount(int value) {
        this.restartCount = value;
    }

    /**
     * Reads the scan header.
     *
     * @param r     The reader.
     * @param frame The frame.
     * @return The scan header.
     */
    public static ScanHeader readScanHeader(JpegStreamReader r, ScanHeader2 frame) {
        // Reads the SOS body in this order: length, component count, an id byte and a second byte
        // per component, then spectral start, spectral end and the packed approximation byte.
        ScanHeader scanHeader = new ScanHeader();
        // The segment length is skipped, so parsing relies only on the component count that
        // follows.
        r.skip(2);
        int[] tempRef_arg = new int[]{0};
        r.readUInt8(tempRef_arg);
        int numberOfComponents = tempRef_arg[0];
        scanHeader.componentIds = new int[(int) numberOfComponents];

        int[] samplingFactors = new int[]{0};
        for (int j = 0; j < numberOfComponents; j++) {
            int[] tempRef_arg2 = new int[]{0};
            r.readUInt8(tempRef_arg2);
            int componentId = tempRef_arg2[0];

            boolean flag = false;
            int index = 0;
            JpegComponentInfo2[] components = frame.getComponents();
            for (int z = 0; z < components.length; z++) {
                // Ids are compared as unsigned bytes, so an id above 127 still matches.
                if ((int) (components[z].getComponentId() & 0xff) == componentId) {
                    flag = true;
                    index = z;
                    break;
                }
            }

            // A scan component whose id is not in the frame stops loading.
            if (!flag) {
                throw new FrameworkException(StringHelper.EMPTY,
                        new ImageLoadException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            scanHeader.componentIds[(int) j] = componentId;
            samplingFactors[0] = 0;
            // The byte after each id is passed to setSamplingFactors of the frame component with
            // that id. This changes the shared frame component, not the scan header.
            r.readUInt8(samplingFactors);
            components[index].setSamplingFactors(samplingFactors[0]);
        }

        int temp1 = 0;
        int temp2 = 0;
        int temp3 = 0;

        r.readUInt8(tempRef_arg = new int[]{temp1});
        temp1 = tempRef_arg[0];
        r.readUInt8(tempRef_arg = new int[]{temp2});
        temp2 = tempRef_arg[0];
        r.readUInt8(tempRef_arg = new int[]{temp3});
        temp3 = tempRef_arg[0];

        // The casts keep the low 8 bits. Values above 127 are stored negative, and the getters
        // mask them back.
        scanHeader.spectralStart = (byte) temp1;
        scanHeader.spectralEnd = (byte) temp2;
        scanHeader.successiveApproximation = (byte) temp3;

        return scanHeader;
    }

    /**
     * Writes the SOS segment of the scan.
     *
     * @param decoderState The state.
     * @param jpegFrame    The frame.
     * @param scanHeader   The scan header.
     */
    public static void writeScanHeader(JpegStreamWriter decoderState, ScanHeader2 jpegFrame, ScanHeader scanHeader) {
        // 0xFF 0xDA is the SOS marker.
        decoderState.writeByte((byte) 255);
        decoderState.writeByte((byte) 218);

        // 2 length bytes, 1 count byte and 3 trailing bytes make 6, plus 2 bytes per component.
        // For example, 3 components give 12.
        decoderState.writeUInt16((int) (6 + (2 * (int) scanHeader.componentIds.length)) & 65535);
        decoderState.writeByte((byte) (int) scanHeader.componentIds.length);
        for (int i2 = 0; i2 < (int) scanHeader.componentIds.length; i2++) {
            // Each componentIds entry is used here as an index into the frame's component array.
            // When reading, the same array is filled with the component ids themselves.
            JpegComponentInfo2 component = jpegFrame.getComponents()[(int) scanHeader.componentIds[(int) i2]];
            // Vertical sampling goes in the upper nibble and horizontal in the lower nibble. For
            // example, vertical 2 and horizontal 1 give 0x21.
            byte b2 = (byte) (((byte) ((int) component.getVerticalSampling() & 255) << 4) | ((byte) ((int) component
                    .getHorizontalSampling() & 255)));

            decoderState.writeByte((byte) component.getComponentId());
            decoderState.writeByte((byte) b2);
        }

        decoderState.writeByte((byte) scanHeader.spectralStart);
        decoderState.writeByte((byte) scanHeader.spectralEnd);
        decoderState.writeByte((byte) scanHeader.successiveApproximation);
    }
}
