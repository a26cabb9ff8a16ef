/*
 * Turns four-byte CMYK pixels into two-byte gray-plus-opaque pixels. Each byte is flipped to 255
 * minus its value, the pixel is passed to CmykConverter.cmykToRgb, and the RGB result is reduced
 * to luma.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class CmykToGrayConverter extends ColorConverterBase {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        // These scratch arrays are filled again for every pixel, so nothing is allocated inside
        // the loops.
        final int[] rgb = new int[3];
        final int[] cmyk = new int[4];
        for (int i = 0; i < height; i++) {
            final int count = inputIndex + (i * sourceLineSize);
            for (int j = 0, newIndex = outputIndex + (i * targetStride); j < width; j++) {
                cmyk[0] = (0xff - (data[count + j * 4] & 0xff));
                cmyk[1] = (0xff - (data[count + j * 4 + 1] & 0xff));
                cmyk[2] = (0xff - (data[count + j * 4 + 2] & 0xff));
                cmyk[3] = (0xff - (data[count + j * 4 + 3] & 0xff));
                CmykConverter.cmykToRgb(cmyk, rgb);
                int temp = ((rgb[0] * 2126) + (rgb[1] * 7152) + (rgb[2] * 722));
                // The fixed-point weights sum to 10000 and the result is rounded half up; RGB
                // 255,0,0 gives 542130, which becomes 54 because the remainder 2130 is below 5000.
                bytes[newIndex++] = (byte) ((temp / 10000) + (((temp % 10000) >= 5000) ? 1 : 0));
                bytes[newIndex++] = (byte) 0xff;
            }
        }
    }
}
