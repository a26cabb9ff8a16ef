/*
 * Converts an image region into 48-bit pixels of three 16-bit little-endian channels in blue,
 * green, red order, with no alpha. packPixels widens each 8-bit channel of a getRGB ARGB int
 * through the inherited toBytes. unpackPixels copies three 16-bit buffer elements per pixel,
 * splitting each into its low byte and then its high byte. PixelConverter.toRawImage chooses
 * between the two methods by comparing formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.pixel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelFormatInfo;
import java.awt.image.DataBuffer;

@Deprecated
public class Rgb48Converter extends ByteExpandingConverter {
    public Rgb48Converter(BitmapImage bitmapImage, PixelFormatInfo pixelFormatInfo) {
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
                int red = (val >> 16) & 255;
                int green = (val >> 8) & 255;
                // Each channel adds exactly two bytes, so a pixel takes six bytes and a row takes
                // 6 * width bytes before padding.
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
                // Channels are written back in the order they are read, so the buffer's element
                // order carries straight into the output.
                int blue = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int green = dataBuffer.getElem(dataOffset);
                dataOffset++;
                int red = dataBuffer.getElem(dataOffset);
                dataOffset++;
                index++;
                imageData[index - 1] = (byte) (blue & 255);
                index++;
                imageData[index - 1] = (byte) ((blue >> 8) & 255);
                index++;
                imageData[index - 1] = (byte) (green & 255);
                index++;
                imageData[index - 1] = (byte) ((green >> 8) & 255);
                index++;
                imageData[index - 1] = (byte) (red & 255);
                index++;
                imageData[index - 1] = (byte) ((red >> 8) & 255);
            }
            // The input offset skips padding in elements and the output index skips it in bytes.
            dataOffset += inputPadding;
            index += this.outputRowPadding;
        }
    }
}
