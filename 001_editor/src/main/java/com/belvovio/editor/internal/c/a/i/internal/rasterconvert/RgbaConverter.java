/*
 * Copies four-byte RGBA source pixels into a four-byte BufferedImage byte buffer. Each pixel's
 * alpha byte is written first, followed by the other three bytes in reversed order. convert sends
 * each row's raw bytes to writeRow, while decodeRow keeps the int path through readArgb.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pngread.RowPixelReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbaConverter extends RowConverter {
    public RgbaConverter(FrameSource source, BufferedImage image) {
        super(source, image);
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            output[i] = RowPixelReader.readArgb(r, i);
        }
    }

    @Override
    public void convert() {
        int ymin = 0;
        int height = source.headerInfo.height;

        for (int y = ymin; y < height; y++) {
            writeRow(source.readRowBytes(y), image);
        }
    }

    @Override
    protected void writeRow(PixelRow r, BufferedImage destination) {
        int startAddr = 0;
        int bufferWidth = source.headerInfo.width;
        int width = source.headerInfo.width;

        // Destination rows are packed at width*4 bytes; row 3 of a 5-pixel-wide image starts at
        // byte 60.
        startAddr += r.getRowNumber() * (bufferWidth * 4);
        int index = startAddr;
        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();

        byte r_, g, b, a;
        byte[] data = r.getBytes();

        for (int i = 0; i < width; i++) {
            int x = i * 4;
            r_ = data[x++];
            g = data[x++];
            b = data[x++];
            a = data[x++];

            // Source bytes 0, 1, 2 and 3 go to offsets 3, 2, 1 and 0. Writing alpha with index++
            // and then adding 3 moves index exactly one pixel, onto the next pixel's alpha slot.
            buffer[index + 3] = r_;
            buffer[index + 2] = g;
            buffer[index + 1] = b;
            buffer[index++] = a;
            index += 3;
        }
    }
}
