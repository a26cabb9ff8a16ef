package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Performs converting from DeviceCMYK to DeviceGray color model.
 */
public class CmykToGrayConverter2 extends PixelConverter {
    /**
     * Initializes a new instance of the {@link CmykToGrayConverter2} class.
     *
     * @param bitDepth                 The source bit per component value.
     * @param width                    The source line width of the image.
     * @param lineSize                 The source line size in bytes.
     * @param colorModel               The source color model.
     * @param pixelFormat              The source pixel format.
     * @param destinationColorModel    The destination color model.
     * @param destinationStrideInBytes The destination line size in bytes.
     */
    public CmykToGrayConverter2(
            int bitDepth, int width, int lineSize, ColorType3 colorModel,
            Rectangle2 pixelFormat,
            ColorType3 destinationColorModel,
            int destinationStrideInBytes) {
        // Passes a copy, so the caller's rectangle is never handed to the base class.
        super(bitDepth, width, lineSize, colorModel, pixelFormat.copy(), destinationColorModel,
                destinationStrideInBytes);
    }

    @Override
    protected void convertLine(byte[] data, int dataOffsetFirstLine, int sourceDataStartBit, int actualWidth,
                               int actualHeight, byte[] outputData, int outputOffset, int outputLineSize) {
        // Reads 4 bytes per source pixel and writes 1 byte per output pixel, stepping by
        // sourceLineSize and outputLineSize for each row.
        for (int yDest = 0; yDest < actualHeight; yDest++) {
            int srcIndex = dataOffsetFirstLine + this.sourceLineSize * yDest;
            int dstIndex = yDest * outputLineSize + outputOffset;
            int i = srcIndex;
            for (int x = 0; x < actualWidth; x++) {
                // A byte of 255 gives 0 here, so the channel formulas below reduce to byte
                // products over 255. For example, C 255 and K 255 give red 255.
                double cyan = 1.0 - ((data[i++] & 0xff) / 255.0);
                double magenta = 1.0 - ((data[i++] & 0xff) / 255.0);
                double yellow = 1.0 - ((data[i++] & 0xff) / 255.0);
                double key = 1.0 - ((data[i++] & 0xff) / 255.0);

                double red = MathUtil.max(
                        0.0, MathUtil.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - key)));

                double green = MathUtil.max(
                        0.0, MathUtil.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - key)));

                double blue = MathUtil.max(
                        0.0, MathUtil.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - key)));

                // These are the BT.709 luma weights and they sum to 1. All-255 input gives about
                // 255.
                double luminance = 0.2126 * red + 0.7152 * green + 0.0722 * blue;
                // The cast truncates. Values from 128 to 255 keep their unsigned bit pattern in
                // the signed byte.
                outputData[dstIndex++] = (byte) luminance;
            }
        }
    }
}
