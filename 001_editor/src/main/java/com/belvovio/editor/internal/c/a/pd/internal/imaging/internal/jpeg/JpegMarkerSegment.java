/*
 * Builds JPEG marker segments from a marker code plus a ready-made payload and writes them out
 * with their length. The static factories lay out frame header, LSE preset and scan header
 * payloads in the byte order that JpegDecoder's readFrameHeader, readLsePreset and readScanHeader
 * parse. writeTo prefixes 0xFF, the code and a length that counts its own two bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * Marker segment codec.
 */
public class JpegMarkerSegment extends JpegCodec {
    /**
     * Signed byte form of the code, for example -9 for 0xF7.
     */
    private final byte markerCode;
    private final byte[] payload;

    public JpegMarkerSegment(byte markerCode, byte[] payload) {
        this.markerCode = markerCode;
        this.payload = payload;
    }


    /**
     * Width and height must fit in 16 bits and the component count must lie between 1 and 254; a
     * null hf or vf gives every component factor 1.
     */
    public static JpegMarkerSegment createFrameHeader(int width, int height, int bitsPerSample, int componentCount,
                                                     byte[] hf, byte[] vf) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(width >= 0 && width <= 0xFFFF, "The image width is out of range.");

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(height >= 0 && height <= 0xFFFF, "The image height is out of range.");

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(bitsPerSample > 0 && bitsPerSample <= 0xFF, "The bitsPerSample is out of range.");

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(componentCount > 0 && componentCount <= 0xFE, "The component count is out of range.");

        com.belvovio.editor.internal.io.streams.MemoryStream2 data = new com.belvovio.editor.internal.io.streams.MemoryStream2();
        data.writeByte((byte)bitsPerSample);
        writeUInt16(data, height & 0xffff);
        writeUInt16(data, width & 0xffff);
        data.writeByte((byte)componentCount);

        for (int i = 0; i < componentCount; i++) {
            // Indexes hf and vf by component, so non-null arrays need at least componentCount
            // entries.
            byte h = hf == null ? 1 : hf[i];
            byte v = vf == null ? 1 : vf[i];
            // Packs the horizontal factor in the high nibble and the vertical in the low: h 2, v 1
            // gives 0x21.
            int magnitude = (h << 4) | v;
            // Component IDs are written as 1, 2, 3 and so on, each entry ending in a 0 byte.
            data.writeByte((byte)(i + 1));
            data.writeByte((byte)magnitude);
            data.writeByte((byte)0);
        }

        return new JpegMarkerSegment((byte)-9, data.toArray());
    }


    /**
     * Writes ID type 1 then the five parameters, each masked to 16 bits, the only layout
     * readLsePreset accepts.
     */
    public static JpegMarkerSegment createPresetSegment(com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters lookupTable) {
        com.belvovio.editor.internal.io.streams.MemoryStream2 data = new com.belvovio.editor.internal.io.streams.MemoryStream2();
        data.writeByte((byte)1);
        writeUInt16(data, lookupTable.getMaxValue() & 0xffff);
        writeUInt16(data, lookupTable.getThreshold1() & 0xffff);
        writeUInt16(data, lookupTable.getThreshold2() & 0xffff);
        writeUInt16(data, lookupTable.getThreshold3() & 0xffff);
        writeUInt16(data, lookupTable.getResetInterval() & 0xffff);

        return new JpegMarkerSegment((byte)-8, data.toArray());
    }


    /**
     * Writes the component count, an ID and a 0 byte per component, then the near-lossless value,
     * the interleave mode and a trailing 0, which readScanHeader requires.
     */
    public static JpegMarkerSegment createScanHeader(int firstComponentId, int componentCount, int nearLossless,
                                                     int interleaveMode) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(firstComponentId >= 0, "The component index must be a non-negative integer.");

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(componentCount > 0, "The component coutn must be a positive integer.");

        com.belvovio.editor.internal.io.streams.MemoryStream2 data = new com.belvovio.editor.internal.io.streams.MemoryStream2();

        data.writeByte((byte)componentCount);
        for (int i = 0; i < componentCount; i++) {
            // IDs run upward from firstComponentId, one per component.
            data.writeByte((byte)(i + firstComponentId));
            data.writeByte((byte)0);
        }

        data.writeByte((byte)nearLossless);
        data.writeByte((byte)interleaveMode);
        data.writeByte((byte)0);

        return new JpegMarkerSegment((byte)-38, data.toArray());
    }

    @Override
    public void writeTo(JpegDataWriter2 baseStream) {
        baseStream.writeByte((byte)-1);
        baseStream.writeByte(markerCode);
        // The length covers the payload plus the two length bytes but not the 0xFF and code bytes:
        // an 11-byte preset payload is written with length 13.
        int size = payload.length + 2;
        baseStream.writeUInt16(size & 0xffff);
        baseStream.write(payload, 0, payload.length);
    }

    /**
     * Splits value into high and low bytes: 4660 (0x1234) gives 18 then 52.
     */
    private static void writeUInt16(com.belvovio.editor.internal.io.streams.Stream2 stream, int value) {
        stream.writeByte((byte)(((value & 0xffff) / 0x100)));
        stream.writeByte((byte)(((value & 0xffff) % 0x100)));
    }
}
