/*
 * Copies decoded three-byte pixel rows into a BufferedImage whose data buffer holds bytes,
 * swapping each pixel's first and third bytes on the way. convert walks rows 0 to height-1,
 * fetches each row's raw bytes from the FrameSource and hands them to writeRow. writeRow finds the
 * row's start in the destination byte array from the row number. decodeRow keeps RowConverter's
 * int-per-pixel path, where a pixel equal to the transparency color key gets no alpha.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pngread.RowPixelReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrConverter extends RowConverter {
    private boolean hasColorKey;
    private int colorKey = 0;

    public BgrConverter(FrameSource source, BufferedImage image) {
        super(source, image);
        hasColorKey = source.getMetadata().getTransparency() != null;

        if (hasColorKey)
        {
            int[] t = source.getMetadata().getTransparency().getRgb();
            // Packs the key as 0xRRGGBB with the alpha bits at zero, so it is compared with
            // readRgb's result before the alpha byte is set.
            colorKey = (t[0] << 16) | (t[1] << 8) | t[2];
        }
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            output[i] = RowPixelReader.readRgb(r, i);

            // A pixel that matches the key keeps alpha 0 and so comes out fully transparent; every
            // other pixel gets 0xFF in the top byte.
            if (!hasColorKey || output[i] != colorKey)
                output[i] |= 255 << 24;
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

        // Destination rows are packed at width*3 bytes with no padding; for width 10, row 4 starts
        // at byte 120.
        startAddr += r.getRowNumber() * (bufferWidth * 3);
        int index = startAddr;

        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();
        byte b, g, r_;

        byte[] data = r.getBytes();

        for (int i = 0; i < width; i++) {
            int x = i * 3;
            b = data[x];
            g = data[x + 1];
            r_ = data[x + 2];

            // Source bytes 0, 1 and 2 are written in reverse order.
            buffer[index++] = r_;
            buffer[index++] = g;
            buffer[index++] = b;
        }
    }
}
