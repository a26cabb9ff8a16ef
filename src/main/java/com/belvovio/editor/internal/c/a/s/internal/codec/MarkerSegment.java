/*
 * Shared helpers for segment writers: one wraps sample data in a strided block accessor, and the
 * other builds a regular-mode decoder whose output goes to a marker writer.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public abstract class MarkerSegment {
    public abstract void write(MarkerWriter writer);

    public static ScanLineBuffer createBlockBuffer(int bitsPerPixel, byte[] data, int length, ContextModel contextModel, int height) {
        // Rounds bits per sample up to whole bytes: 12 bits give 2, and 8 give 1.
        int bytesPerPixel = (contextModel.getBitsPerSample() + 8 - 1) / 8;
        return new StridedBlockAccessor(data, length, bytesPerPixel, height * bytesPerPixel);
    }

    protected static RegularModeDecoder createDecoder(MarkerWriter writer, ContextModel contextModel, FrameInfo scanInfo) {
        BitCoder qEncoder = BaseEncoder2.createContext(contextModel);
        BitStreamWriter bitWriter = new BitStreamWriter(writer);
        RegularModeDecoder decoder = new RegularModeDecoder(qEncoder, contextModel, bitWriter);
        decoder.applyParameters(scanInfo);
        return decoder;
    }
}
