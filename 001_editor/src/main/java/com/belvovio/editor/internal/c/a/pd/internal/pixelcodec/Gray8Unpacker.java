/*
 * Copies one-byte-per-pixel data row by row into the image's byte buffer. For per-pixel conversion
 * it looks each byte up in a 256-entry palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;

import java.awt.image.DataBufferByte;

public class Gray8Unpacker extends AbstractRasterUnpacker {
    public Gray8Unpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        byte[] inputBytes = getInputBytes();
        byte[] outputBytes = ((DataBufferByte) getDataBuffer()).getData();

        // With one byte per pixel, the destination row size equals the image width and the region
        // starts at regionLeft + regionTop * width. For example, width 64 and a region at (4, 2)
        // start at byte 132.
        int dstRowStride = getImage().getWidth();
        int pixelsToCopy = regionWidth;

        for (int dst = regionLeft + regionTop * dstRowStride, src = 0, y = 0; y < regionHeight;
             y++, src += (pixelsToCopy + stride), dst += dstRowStride) {
            System.arraycopy(inputBytes, src, outputBytes, dst, pixelsToCopy);
        }
    }

    @Override
    protected int mapSample(int sample) {
        // Masking turns a negative byte into 0..255 before the lookup; for example, -1 becomes
        // index 255.
        return ColorPalette2.PALETTE_256[sample & 0xff];
    }
}
