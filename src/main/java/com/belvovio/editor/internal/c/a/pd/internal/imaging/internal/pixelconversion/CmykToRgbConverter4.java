package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

/**
 * A converter for four-byte CMYK source pixels into three-byte destination pixels.
 */
public class CmykToRgbConverter4 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2 {
    /**
     * Initializes a new instance of the {@link CmykToRgbConverter4} class.
     *
     * @param bitsPerComponent The number of bits per color component.
     * @param width The width of the scan line in pixels.
     * @param sourceLineSize The number of bytes per line.
     * @param sourceFormat The pixel format of the source data.
     * @param sourceRectangle The source rectangle to get the scan lines from.
     * @param destinationFormat The pixel format of the destination data.
     * @param destinationLineSize The number of bytes per line on destination.
     */
    public CmykToRgbConverter4(int bitsPerComponent, int width, int sourceLineSize,
                               com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 sourceRectangle,
                               com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat, int destinationLineSize) {
        super(bitsPerComponent, width, sourceLineSize, sourceFormat, sourceRectangle.copy(), destinationFormat, destinationLineSize);
    }

    @Override
    protected void convertRows(byte[] data, int fromOffset, int bitOffset, int width, int height, byte[] outputData,
                               int outputOffset, int outputLineSize) {
        // This reads exactly four source bytes and writes three destination bytes per pixel,
        // whatever the formats say. bitOffset is not used, so fromOffset must point at a pixel's
        // first byte.
        int byteOffset = fromOffset;
        for (int y = 0; y < height; y++) {
            // Destination rows advance by outputLineSize, and source rows advance by
            // sourceLineSize.
            int rgbaOffset = (y * outputLineSize) + outputOffset;
            int byteOffsetTemporary = byteOffset;

            for (int x = 0; x < width; x++) {
                // Each value is 1 - byte / 255, so each output equals byte * fourthByte / 255. For
                // example, source bytes (0, 0, 128, 255) give a first output of 128.
                double r = 1 - ((int)data[byteOffsetTemporary++] & 0xFF) / 255.0;
                double g = 1 - ((int)data[byteOffsetTemporary++] & 0xFF) / 255.0;
                double b = 1 - ((int)data[byteOffsetTemporary++] & 0xFF) / 255.0;
                double k = 1 - ((int)data[byteOffsetTemporary++] & 0xFF) / 255.0;

                // Clamp to the byte range; the third source channel is written first.
                outputData[rgbaOffset++] = (byte)(int)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, 255 * (1 - b) * (1 - k)));
                // The int cast truncates, so 127.5 is stored as 127.
                outputData[rgbaOffset++] = (byte)(int)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, 255 * (1 - g) * (1 - k)));
                outputData[rgbaOffset++] = (byte)(int)com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, 255 * (1 - r) * (1 - k)));
            }

            byteOffset += this.sourceLineSize;
        }
    }
}
