/*
 * Converts an image region into 64-bit pixels of four 16-bit channels. packPixels passes blue,
 * green and red, each combined with the pixel's alpha, through ImageConverter's lookup table. It
 * stores each result high byte first and then writes alpha as two bytes. unpackPixels copies
 * 16-bit buffer elements low byte first, reading blue, green, red, alpha and writing red, green,
 * blue, alpha. PixelConverter.toRawImage picks between the two methods by comparing formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public class LutArgbConverter extends ByteExpandingConverter {
    protected LutArgbConverter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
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
                int alpha = (val >> 24) & 255;
                int red = (val >> 16) & 255;
                int green = (val >> 8) & 255;
                // The lookup table is indexed by (channel << 8 | alpha).
                int valB = ImageConverter.getLookupTable()[(alpha | ((val & 255) << 8)) & 65535];
                // Table results are split high byte first, the reverse of the low-byte-first order
                // that unpackPixels writes.
                int blueHigh = (valB >> 8) & 255;
                int blueLow = valB & 255;
                // Each channel writes a byte pair, then index moves two past the pair's start so
                // the next channel follows directly.
                int blueLowIndex = index + 1;
                imageData[index] = (byte) blueHigh;
                index = blueLowIndex + 1;
                imageData[blueLowIndex] = (byte) blueLow;
                int valG = ImageConverter.getLookupTable()[(alpha | (green << 8)) & 65535];
                int greenHigh = (valG >> 8) & 255;
                int greenLow = valG & 255;
                int greenLowIndex = index + 1;
                imageData[index] = (byte) greenHigh;
                index = greenLowIndex + 1;
                imageData[greenLowIndex] = (byte) greenLow;
                int valR = ImageConverter.getLookupTable()[(alpha | (red << 8)) & 65535];
                int redHigh = (valR >> 8) & 255;
                int redLow = valR & 255;
                int redLowIndex = index + 1;
                imageData[index] = (byte) redHigh;
                int alphaIndex = redLowIndex + 1;
                imageData[redLowIndex] = (byte) redLow;
                // Alpha bypasses the table and uses the same scaled form as Argb64Converter; for
                // example, alpha 64 gives 2048, stored as 8 then 8.
                int scaledAlpha = (alpha & 255) << 5;
                index = alphaIndex + 1;
                imageData[alphaIndex] = (byte) (scaledAlpha % 255);
                index++;
                imageData[index - 1] = (byte) ((scaledAlpha / 255) & 255);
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
                // Four consecutive elements make one pixel, and each is treated as a 16-bit
                // channel.
                int blue = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int green = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int red = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int alpha = dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
                // The output order is red, green, blue, alpha, each low byte then high byte,
                // unlike the blue-first order written by packPixels.
                imageData[index - 1] = (byte) (red & 255);
                index++;
                imageData[index - 1] = (byte) ((red >> 8) & 255);
                index++;
                imageData[index - 1] = (byte) (green & 255);
                index++;
                imageData[index - 1] = (byte) ((green >> 8) & 255);
                index++;
                imageData[index - 1] = (byte) (blue & 255);
                index++;
                imageData[index - 1] = (byte) ((blue >> 8) & 255);
                index++;
                imageData[index - 1] = (byte) (alpha & 255);
                index++;
                imageData[index - 1] = (byte) ((alpha >> 8) & 255);
            }
            // The input offset skips padding in elements and the output index skips it in bytes.
            dataOffset += inputPadding;
            index += this.outputRowPadding;
        }
    }
}
