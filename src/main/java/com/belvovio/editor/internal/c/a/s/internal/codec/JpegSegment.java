/*
 * Builds a marker segment from a code byte and a payload. write emits 0xFF, the code, a big-endian
 * length and the payload. The static factories build the payloads: a frame (code 0xF7), a frame
 * from FrameInfo (code 0xF8) and a scan (code 0xDA).
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class JpegSegment extends MarkerSegment {
    private final byte markerCode;
    private final byte[] payload;

    public JpegSegment(byte markerCode, byte[] payload) {
        this.markerCode = markerCode;
        this.payload = payload;
    }

    public static JpegSegment createFrame(int width, int height, int bitsPerSample, int componentCount, byte[] subsamplingX, byte[] subsamplingY) {
        // Debug2 checks the ranges only; the values are still masked or cast to bytes below.
        Debug2.assertConditionWithMessage(width >= 0 && width <= 65535, "The image width is out of range.");
        Debug2.assertConditionWithMessage(height >= 0 && height <= 65535, "The image height is out of range.");
        Debug2.assertConditionWithMessage(bitsPerSample > 0 && bitsPerSample <= 255, "The bitsPerSample is out of range.");
        Debug2.assertConditionWithMessage(componentCount > 0 && componentCount <= 254, "The component count is out of range.");
        MemoryStream2 ms = new MemoryStream2();
        ms.writeByte((byte) bitsPerSample);
        // Height is written before width here, unlike createFrameFromInfo.
        writeUInt16(ms, height & '\uffff');
        writeUInt16(ms, width & '\uffff');
        ms.writeByte((byte) componentCount);

        for(int i = 0; i < componentCount; ++i) {
            // Horizontal sampling factor in the high nibble, vertical in the low nibble
            byte sampling = (byte)((subsamplingX == null ? 1 : subsamplingX[i]) << 4 | (subsamplingY == null ? 1 : subsamplingY[i]));
            // Component ids are numbered from 1 and each gets table 0.
            ms.writeByte((byte)(i + 1));
            ms.writeByte(sampling);
            ms.writeByte((byte)0);
        }

        return new JpegSegment((byte) -9, ms.toArray());
    }

    public static JpegSegment createFrameFromInfo(FrameInfo frameInfo) {
        MemoryStream2 ms = new MemoryStream2();
        // Payload is a 1 then five 16-bit fields, 11 bytes in all.
        ms.writeByte((byte)1);
        writeUInt16(ms, frameInfo.getWidth() & '\uffff');
        writeUInt16(ms, frameInfo.getHeight() & '\uffff');
        writeUInt16(ms, frameInfo.getTileWidth() & '\uffff');
        writeUInt16(ms, frameInfo.getTileHeight() & '\uffff');
        writeUInt16(ms, frameInfo.getDepth() & '\uffff');
        return new JpegSegment((byte) -8, ms.toArray());
    }

    public static JpegSegment createScan(int startComponent, int componentCount, int spectralStart, int spectralEnd) {
        Debug2.assertConditionWithMessage(startComponent >= 0, "The component index must be a non-negative integer.");
        Debug2.assertConditionWithMessage(componentCount > 0, "The component coutn must be a positive integer.");
        MemoryStream2 ms = new MemoryStream2();
        ms.writeByte((byte)componentCount);

        for(int i = 0; i < componentCount; ++i) {
            byte tableIndex = 0;
            // Component ids here start at startComponent, not at 1.
            ms.writeByte((byte)(startComponent + i));
            ms.writeByte(tableIndex);
        }

        ms.writeByte((byte)spectralStart);
        ms.writeByte((byte)spectralEnd);
        ms.writeByte((byte)0);
        return new JpegSegment((byte) -38, ms.toArray());
    }

    @Override
    public void write(MarkerWriter writer) {
        writer.writeByte((byte) -1);
        writer.writeByte(this.markerCode);
        // The length counts its own two bytes, so an 11-byte payload writes 13.
        writer.writeUInt16(this.payload.length + 2 & '\uffff');
        writer.writeRange(this.payload, 0, this.payload.length);
    }

    private static void writeUInt16(SeekableStream stream, int value) {
        // Big-endian split: 300 gives 0x01 then 0x2C.
        stream.writeByte((byte)((value & '\uffff') / 256));
        stream.writeByte((byte)((value & '\uffff') % 256));
    }
}
