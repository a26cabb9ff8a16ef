/*
 * Converts an image region into 32-bit pixels of four bytes each, written blue, green, red, alpha,
 * with padding after each row. PixelConverter.toRawImage calls packPixels with the ARGB ints from
 * getRGB when the source and target formats differ. When they match, it calls unpackPixels, which
 * reads straight from the raster's data buffer. Both methods fill the caller's array starting at
 * index zero and expect it to hold height times stride bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public class Argb32Converter extends PixelConverter {
    public Argb32Converter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    /**
     * Takes 0xAARRGGBB ints and reverses their byte order into the output, so 0x80112233 becomes
     * the bytes 33, 22, 11, 80.
     */
    @Override
    protected void packPixels(int[] pixels, byte[] imageData) {
        int index = 0;
        for (int y = 0; y < this.height; y++) {
            int pixelOffset = y * this.width;
            int x = 0;
            while (x < this.width) {
                // The input array holds exactly width entries per row with no padding, so row y
                // starts at y * width whatever the output stride is.
                int val = pixels[pixelOffset + x];
                byte alpha = (byte) ((val >> 24) & 255);
                byte red = (byte) ((val >> 16) & 255);
                byte green = (byte) ((val >> 8) & 255);
                int greenIndex = index + 1;
                imageData[index] = (byte) (val & 255);
                int redIndex = greenIndex + 1;
                imageData[greenIndex] = green;
                int alphaIndex = redIndex + 1;
                imageData[redIndex] = red;
                index = alphaIndex + 1;
                imageData[alphaIndex] = alpha;
                x++;
            }
            // outputRowPadding skips the bytes between the last pixel of a row and the stride
            // boundary, so the next row starts at a multiple of the stride.
            index += this.outputRowPadding;
        }
    }

    @Override
    protected void unpackPixels(byte[] imageData) {
        DataBuffer dataBuffer = getDataBuffer();
        // Type 0 is DataBuffer.TYPE_BYTE, where each element is one sample and four reads make a
        // pixel; for any other type, each element is a whole packed pixel.
        boolean isByteDataBuffer = dataBuffer.getDataType() == 0;
        int dataOffset = getDataOffset();
        int inputPadding = getInputRowPadding();
        int index = 0;
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                byte r = 0;
                byte g = 0;
                byte b = 0;
                byte a = 0;
                if (isByteDataBuffer) {
                    // Byte buffers are read as four consecutive samples in a, b, g, r order and
                    // written out as b, g, r, a.
                    a = (byte) dataBuffer.getElem(dataOffset);
                    dataOffset++;
                    b = (byte) dataBuffer.getElem(dataOffset);
                    dataOffset++;
                    g = (byte) dataBuffer.getElem(dataOffset);
                    dataOffset++;
                    r = (byte) dataBuffer.getElem(dataOffset);
                    dataOffset++;
                } else {
                    // A packed element is split by shifts the same way packPixels splits an ARGB
                    // int.
                    int val = dataBuffer.getElem(dataOffset);
                    dataOffset++;
                    a = (byte) ((val >> 24) & 255);
                    r = (byte) ((val >> 16) & 255);
                    g = (byte) ((val >> 8) & 255);
                    b = (byte) (val & 255);
                }
                imageData[index] = b;
                index++;
                imageData[index] = g;
                index++;
                imageData[index] = r;
                index++;
                imageData[index] = a;
                index++;
            }
            // inputPadding is added in the same element units that dataOffset counts, skipping the
            // raster's extra elements at the end of each row.
            dataOffset += inputPadding;
            index += this.outputRowPadding;
        }
    }
}
