/*
 * Writes three-byte source pixels into a four-byte-per-pixel byte buffer of a BufferedImage, with
 * an opaque alpha byte first unless the pixel matches the transparency color key. The constructor
 * keeps the key both as a packed int, used by the int-based decodeRow, and as three bytes, used by
 * writeRow so that no unpacking is needed per pixel. convert feeds each row's raw bytes from the
 * FrameSource to writeRow, starting at row 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pngread.RowPixelReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrKeyConverter extends RowConverter {
    private boolean hasColorKey;
    private int colorKey = 0;
    private byte[] colorKeyBytes;

    public BgrKeyConverter(FrameSource source, BufferedImage image) {
        super(source, image);
        hasColorKey = source.getMetadata().getTransparency() != null;

        if (hasColorKey)
        {
            int[] t = source.getMetadata().getTransparency().getRgb();
            colorKey = (t[0] << 16) | (t[1] << 8) | t[2];

            // Byte copies let writeRow compare raw signed bytes directly; a key component of 200
            // becomes (byte)-56, the same value the row data holds for 200.
            colorKeyBytes = new byte[3];
            colorKeyBytes[0] = (byte) t[0];
            colorKeyBytes[1] = (byte) t[1];
            colorKeyBytes[2] = (byte) t[2];
        }
    }

    @Override
    @Deprecated
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            output[i] = RowPixelReader.readRgb(r, i);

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

        // Four bytes per destination pixel and rows packed with no padding; for width 10, row 2
        // starts at byte 80.
        startAddr += r.getRowNumber() * (bufferWidth * 4);
        int index = startAddr;
        byte[] buffer = ((DataBufferByte) destination.getRaster().getDataBuffer()).getData();

        byte[] data = r.getBytes();
        byte bi, gi, ri;

        for (int i = 0; i < width; i++) {
            int x = i * 3;
            int xn = 0;
            ri = data[x++];
            gi = data[x++];
            bi = data[x++];

            // For a matching pixel the alpha byte is left untouched, so it keeps whatever the
            // buffer already held there, zero in a freshly allocated image.
            if (hasColorKey && ri == colorKeyBytes[0] && gi == colorKeyBytes[1] && bi == colorKeyBytes[2]) {
                // do not apply alpha if color in color key table
            }
            else {
                buffer[index + xn] = (byte) 255;
            }

            // Source bytes 0, 1 and 2 land at destination offsets 3, 2 and 1, reversing their
            // order after the leading alpha byte; index then advances one full pixel.
            buffer[index + 3] = ri;
            buffer[index + 2] = gi;
            buffer[index + 1] = bi;
            index += 4;
        }
    }
}
