package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

/**
 * A converter for four-byte CMYK source pixels into four-byte destination pixels with opaque alpha.
 */
public class CmykToBgraConverter extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2 {
    /**
     * Initializes a new instance of the {@link CmykToBgraConverter} class.
     *
     * @param bitsPerComponent The number of bits per color component.
     * @param width The width of the scan line in pixels.
     * @param sourceLineSize The number of bytes per line.
     * @param sourceFormat The pixel format of the source data.
     * @param sourceRectangle The source rectangle to get the scan lines from.
     * @param destinationFormat The pixel format of the destination data.
     * @param destinationLineSize The number of bytes per line on destination.
     */
    public CmykToBgraConverter(int bitsPerComponent, int width, int sourceLineSize,
                               com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 sourceFormat, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 sourceRectangle,
                               com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2 destinationFormat, int destinationLineSize) {
        super(bitsPerComponent, width, sourceLineSize, sourceFormat, sourceRectangle.copy(), destinationFormat, destinationLineSize);
    }

    /**
     * Converts rows from the source image into the destination array.
     *
     * @param data Source image data.
     * @param fromOffset Offset in the source data where starts conversion.
     * @param bitOffset Bit offset in the row from where actual copying data starts.
     * @param width Number of pixels in a scan line to convert.
     * @param height Number of scan lines to convert.
     * @param outputData Destination array to put converted data.
     * @param outputOffset The offset in the destination array where converted data should be put.
     * @param outputLineSize Number of bytes in a scan line of the destination array.
     */
    @Override
    protected void convertRows(byte[] data, int fromOffset, int bitOffset, int width, int height, byte[] outputData,
                               int outputOffset, int outputLineSize) {
        // This writes four bytes per pixel with the last fixed at 0xFF. bitOffset is ignored, so
        // fromOffset must point at a pixel's first byte.
        for (int yy = 0; yy < height; yy++) {
            int srcBaseOffset = fromOffset + (this.sourceLineSize * yy);
            int desBaseOffset = (yy * outputLineSize) + outputOffset;

            for (int ii = 0; ii < width; ii++) {
                // The pixel stride is the format's channel count, not a fixed 4, while only four
                // bytes are read. With 5 channels, pixel 2 starts 10 bytes in and each fifth byte
                // is skipped.
                int srcBaseOffsetTemporary = (ii * this.sourceFormat.getChannelCount()) + srcBaseOffset;

                double fl_c = data[srcBaseOffsetTemporary++] & 255;
                double fl_m = data[srcBaseOffsetTemporary++] & 255;
                double fl_y = data[srcBaseOffsetTemporary++] & 255;
                double fl_k = data[srcBaseOffsetTemporary++] & 255;

                double invR = 1 - fl_c / 255.0;
                double invG = 1 - fl_m / 255.0;
                double invB = 1 - fl_y / 255.0;
                double k = 1 - fl_k / 255.0;

                // Here r takes the first source byte, so the channels keep source order. Each
                // output is byte * fourthByte / 255, so (200, 0, 0, 255) gives r = 200.
                double r = 255 * (1 - invR) * (1 - k);
                double g = 255 * (1 - invG) * (1 - k);
                double b = 255 * (1 - invB) * (1 - k);

                // Clamp to the byte range.
                r = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, r));
                g = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, g));
                b = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, b));

                // The double-to-byte cast truncates toward zero, so 127.5 is stored as 127.
                outputData[desBaseOffset++] = (byte)r;
                outputData[desBaseOffset++] = (byte)g;
                outputData[desBaseOffset++] = (byte)b;
                // opaque alpha
                outputData[desBaseOffset++] = (byte)0xFF;
            }
        }
    }
}
