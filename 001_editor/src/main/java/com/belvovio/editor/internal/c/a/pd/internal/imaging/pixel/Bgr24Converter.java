/*
 * Converts an image region into 24-bit pixels of three bytes each, in blue, green, red order, with
 * no alpha. packPixels splits the ARGB ints from getRGB. unpackPixels copies three buffer elements
 * per pixel unchanged. PixelConverter.toRawImage chooses between them by comparing the source and
 * target formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public class Bgr24Converter extends PixelConverter {
    public Bgr24Converter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    @Override
    protected void packPixels(int[] pixels, byte[] imageData) {
        int index = 0;
        for (int y = 0; y < this.height; y++) {
            int pixelOffset = y * this.width;
            int x = 0;
            while (x < this.width) {
                int val = pixels[pixelOffset + x];
                byte red = (byte) ((val >> 16) & 255);
                byte green = (byte) ((val >> 8) & 255);
                int greenIndex = index + 1;
                // Bits 24 to 31 are never read, so 0x80112233 becomes 33, 22, 11 and the alpha is
                // dropped.
                imageData[index] = (byte) (val & 255);
                int redIndex = greenIndex + 1;
                imageData[greenIndex] = green;
                index = redIndex + 1;
                imageData[redIndex] = red;
                x++;
            }
            index += this.outputRowPadding;
        }
    }

    @Override
    protected void unpackPixels(byte[] imageData) {
        DataBuffer dataBuffer = getDataBuffer();
        int dataOffset = getDataOffset();
        int inputPadding = getInputRowPadding();
        int index = 0;
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                // Samples are copied in buffer order without reordering, and the byte cast keeps
                // only the low 8 bits of each element.
                imageData[index] = (byte) dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
                imageData[index] = (byte) dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
                imageData[index] = (byte) dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
            }
            dataOffset += inputPadding;
            // Input padding is counted in elements and output padding in bytes, so the two offsets
            // move separately at row ends.
            index += this.outputRowPadding;
        }
    }
}
