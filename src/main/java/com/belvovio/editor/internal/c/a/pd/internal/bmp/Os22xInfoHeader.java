/*
 * Reads extended info-header fields from a byte array after the base class has parsed the same
 * array; the values are set only in the constructor and are exposed read-only through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

public class Os22xInfoHeader extends BmpInfoHeader {
    private int recordingAlgorithm;
    private int renderingAlgorithm;
    private int renderingSize1;
    private int renderingSize2;
    private int colorEncoding;
    private int identifier;
    private int reserved1;
    private int reserved2;

    Os22xInfoHeader(byte[] data) {
        super(data);

        // the extended fields follow the first 40 bytes of the header
        if (data.length >= 64) {
            // The mask keeps the 16-bit value in 0..65535 as an int, so 0xFFFF reads as 65535
            // rather than -1.
            this.recordingAlgorithm = (int) (BitConverter.toUInt16(data, 40) & 0xFFFF);
            this.renderingAlgorithm = BitConverter.toInt32(data, 42);
            this.renderingSize1 = BitConverter.toInt32(data, 44);
            this.renderingSize2 = BitConverter.toInt32(data, 46);
            this.colorEncoding = BitConverter.toInt32(data, 48);
            this.identifier = BitConverter.toInt32(data, 52);
            this.reserved1 = BitConverter.toInt32(data, 56);
            this.reserved2 = BitConverter.toInt32(data, 60);
        }
    }

    /**
     * Only delegates to the package-private constructor, giving callers outside this package a way
     * to build a header.
     */
    public static Os22xInfoHeader parse(byte[] data) {
        return new Os22xInfoHeader(data);
    }

    public int getRecordingAlgorithm() {
        return recordingAlgorithm;
    }

    public int getRenderingAlgorithm() {
        return renderingAlgorithm;
    }

    public int getRenderingSize1() {
        return renderingSize1;
    }

    public int getRenderingSize2() {
        return renderingSize2;
    }

    public int getColorEncoding() {
        return colorEncoding;
    }

    public int getIdentifier() {
        return identifier;
    }

    public int getReserved1() {
        return reserved1;
    }

    public int getReserved2() {
        return reserved2;
    }
}
