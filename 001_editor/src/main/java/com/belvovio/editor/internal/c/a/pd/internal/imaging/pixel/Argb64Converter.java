/*
 * Converts an image region into 64-bit pixels made of four 16-bit little-endian channels.
 * packPixels widens blue, green and red through the inherited toBytes and writes them in that
 * order, followed by alpha. unpackPixels reads 16-bit buffer elements as blue, green, red, alpha
 * and writes them as red, green, blue, alpha. PixelConverter.toRawImage picks one of the two
 * methods by comparing the source and target formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public class Argb64Converter extends ByteExpandingConverter {
    protected Argb64Converter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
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
                // Each toBytes call returns two bytes, so index advances by two per channel;
                // writing at index - 1 after the increment leaves index just past the last byte
                // written.
                for (byte bytesOfBlue : toBytes((byte) (val & 255))) {
                    index++;
                    imageData[index - 1] = bytesOfBlue;
                }
                for (byte bytesOfGreen : toBytes((byte) green)) {
                    index++;
                    imageData[index - 1] = bytesOfGreen;
                }
                for (byte bytesOfRed : toBytes((byte) red)) {
                    index++;
                    imageData[index - 1] = bytesOfRed;
                }
                // Alpha is scaled by 32 and stored as remainder and quotient of 255.
                int scaledAlpha = (alpha & 255) << 5;
                // Worked values: alpha 128 gives 4096, stored as 16 then 16; alpha 255 gives 8160,
                // stored as 0 then 32.
                index++;
                imageData[index - 1] = (byte) (scaledAlpha % 255);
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
                // Each buffer element is one 16-bit channel; the shifts below split it into its
                // low byte and then its high byte.
                int blue = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int green = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int red = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int alpha = dataBuffer.getElem(dataOffset);
                dataOffset++;
                // The output order is red, green, blue, alpha, which differs from the blue, green,
                // red, alpha order in which the elements were read.
                index++;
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
            // Padding is applied on both sides, in buffer elements for the input and in bytes for
            // the output.
            dataOffset += inputPadding;
            index += this.outputRowPadding;
        }
    }
}
