package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

/**
 * A converter for four-byte CMYK source pixels into three-byte destination pixels.
 */
public class CmykToBgrConverter extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion.Disposable2 {
    /**
     * Initializes a new instance of the {@link CmykToBgrConverter} class.
     *
     * @param bitsPerComponent The number of bits per color component.
     * @param width The width of the scan line in pixels.
     * @param sourceLineSize The number of bytes per line.
     * @param sourceFormat The pixel format of the source data.
     * @param sourceRectangle The source rectangle to get the scan lines from.
     * @param destinationFormat The pixel format of the destination data.
     * @param destinationLineSize The number of bytes per line on destination.
     */
    public CmykToBgrConverter(int bitsPerComponent, int width, int sourceLineSize,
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
        this.sourceFormat.getChannelCount();

        // Four source bytes go in and three destination bytes come out per pixel. bitOffset is
        // ignored, so fromOffset must point at a pixel's first byte, and outputLineSize must hold
        // width * 3 bytes.
        for (int yy = 0; yy < height; yy++) {
            int srcBaseOffset = fromOffset + (this.sourceLineSize * yy);
            int desBaseOffset = (yy * outputLineSize) + outputOffset;
            int srcOffset = srcBaseOffset;

            for (int ii = 0; ii < width; ii++) {
                double fl_c = data[srcOffset++] & 255;
                double fl_m = data[srcOffset++] & 255;
                double fl_y = data[srcOffset++] & 255;
                double fl_k = data[srcOffset++] & 255;

                // Each value is 1 - byte / 255, so each result below equals byte * fourthByte /
                // 255. A fourth byte of 0 gives 0 in all three channels.
                double invR = 1 - fl_c / 255.0;
                double invG = 1 - fl_m / 255.0;
                double invB = 1 - fl_y / 255.0;
                double k = 1 - fl_k / 255.0;

                double b = 255 * (1 - invR) * (1 - k);
                double g = 255 * (1 - invG) * (1 - k);
                double r = 255 * (1 - invB) * (1 - k);

                // Clamp to the byte range.
                r = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, r));
                g = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, g));
                b = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.max(0, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath.min(255, b));

                // b comes from the first source byte and is written first, so source channel order
                // is kept. The cast truncates toward zero, so 127.5 is stored as 127.
                outputData[desBaseOffset++] = (byte)b;
                outputData[desBaseOffset++] = (byte)g;
                outputData[desBaseOffset++] = (byte)r;
            }
        }
    }
}
