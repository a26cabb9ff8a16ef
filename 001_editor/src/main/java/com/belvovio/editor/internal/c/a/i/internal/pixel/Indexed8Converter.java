/*
 * Writes 8bpp indexed locked data back into the bitmap by copying each source row straight into
 * the data buffer at the region's offset. On the generic path, each index is mapped through the
 * fixed 256-color system table.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Indexed8Converter extends AbstractPixelConverter {
    public Indexed8Converter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
        super(bitmap, decoderOptions, imageData);
    }

    @Override
    protected void convertPixels() {
        byte[] source = readSourceBytes();
        byte[] data = ((DataBufferByte)getDataBuffer4()).getData();

        BufferedImage image = getBitmap();

        // One byte per pixel makes the bitmap width equal to the row stride in bytes.
        int imageStride = image.getWidth();
        int rowLength = bitsPerPixel;
        // originX 3, originY 2 on a 10-pixel-wide bitmap start at byte 3 + 20 = 23.
        int dataOffset = originX + originY * imageStride;
        int sourceOffset = 0;

        for (int y = 0; y < channels; y++) {
            System.arraycopy(source, sourceOffset, data, dataOffset, rowLength);
            dataOffset += imageStride;
            // The source skips rowStride extra bytes after each row of bitsPerPixel bytes.
            sourceOffset += rowStride + rowLength;
        }
    }

    @Override
    protected int lookupColor(int index) {
        // Masking with 0xff maps a sign-extended byte such as -1 to entry 255 instead of a
        // negative index.
        return ColorPalette.SYSTEM_256_COLORS[index & 0xff];
    }
}
