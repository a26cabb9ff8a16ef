/*
 * Expands two-sample gray-plus-alpha rows into four-byte pixels in a BufferedImage byte buffer,
 * with alpha first followed by three copies of the gray value. convert reads each row's samples
 * through FrameSource.readRow and passes them to writeRow. decodeRow builds the same pixel as a
 * packed ARGB int.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayAlphaConverter extends RowConverter {
    public GrayAlphaConverter(FrameSource source, BufferedImage image) {
        super(source, image);
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            // Steps by the header's channel count, so gray and alpha are the first two samples of
            // each pixel.
            int x = i * source.headerInfo.channels;

            int gray = r.samples[x];
            int alpha = r.samples[x + 1];

            // Gray 128 with alpha 64 packs to 0x40808080.
            output[i] = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
        }
    }

    @Override
    public void convert() {
        int ymin = 0;
        int height = source.headerInfo.height;

        for (int y = ymin; y < height; y++)
            writeRow(source.readRow(y), image);
    }

    @Override
    protected void writeRow(PixelRow r, BufferedImage destination) {
        int startAddr = 0;
        int bufferWidth = source.headerInfo.width;
        int width = source.headerInfo.width;

        startAddr += (r.getRowNumber()) * (bufferWidth * 4);
        int index = startAddr;
        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < width; i++) {
            // Uses a fixed stride of two samples. The byte casts below keep only the low eight
            // bits of each sample.
            int x = i * 2;

            byte gray = (byte) r.samples[x];
            byte alpha = (byte) r.samples[x + 1];

            buffer[index++] = alpha;
            buffer[index++] = gray;
            buffer[index++] = gray;
            buffer[index++] = gray;
        }
    }
}
