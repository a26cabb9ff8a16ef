/*
 * Base for converters that write one 16-bit sample per pixel, low byte first. packPixels maps each
 * getRGB ARGB int to a sample through the subclass's toShort. unpackPixels copies one buffer
 * element per pixel. PixelConverter.toRawImage chooses between them by comparing formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public abstract class ShortSampleConverter extends PixelConverter {
    protected ShortSampleConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
        super(bitmapImage, pixelFormatInfo);
    }

    @Override
    protected void packPixels(int[] pixels, byte[] imageData) {
        int index = 0;
        for (int y = 0; y < this.height; y++) {
            int pixelOffset = y * this.width;
            int x = 0;
            while (x < this.width) {
                int highIndex = index + 1;
                // The int from toShort is narrowed to 16 bits, so 0x1234 is stored as 34 then 12.
                short val = (short) toShort(pixels[pixelOffset + x]);
                imageData[index] = (byte) ((val >> 0) & 255);
                index = highIndex + 1;
                imageData[highIndex] = (byte) ((val >> 8) & 255);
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
                // Buffer elements are narrowed to 16 bits in the same way before their two bytes
                // are written.
                short val = (short) dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
                imageData[index - 1] = (byte) ((val >> 0) & 255);
                index++;
                imageData[index - 1] = (byte) ((val >> 8) & 255);
            }
            dataOffset += inputPadding;
            index += this.outputRowPadding;
        }
    }

    /**
     * Subclasses map a 0xAARRGGBB pixel to a sample, and only its low 16 bits reach the output.
     */
    protected abstract int toShort(int argb);
}
