/*
 * Writes the pixel rows of an image record for the bitmap header given at construction. A
 * palette-style block can come first. After each row the output position moves past that row's
 * padding, so consecutive rows start stride bytes apart.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BitmapData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BitmapDataWriter extends RecordWriter {
    private final BitmapData2 bitmapHeader;

    public BitmapDataWriter(BitmapData2 bitmapHeader) {
        this.bitmapHeader = bitmapHeader;
    }

    public void write(SizedObject sizedObject, BinaryWriter output) {
        ImageData2 data = (ImageData2) sizedObject;
        // The palette-style block is written only when the pixel format carries the extended flag.
        // BoundsWriter casts whatever getImageType returns to PaletteRecord.
        if (EmfFlags.isExtendedFlag(bitmapHeader.getPixelFormat())) {
            new BoundsWriter().write(data.getImageType(), output);
        }
        // Example: an extracted byte of 24 and a width of 10 give 30 row bytes, so a stride of 32
        // leaves 2 bytes to skip per row. Integer division truncates, so a factor of 1 with width
        // 10 gives 1.
        int width = (EmfFlags.extractByte(bitmapHeader.getPixelFormat()) * bitmapHeader.getWidth()) / 8;
        int stride = bitmapHeader.getStride() - width;
        byte[][] imageData = data.getImageData();
        for (byte[] bytes : imageData) {
            output.writeBytes(bytes);
            // skip the padding at the end of each row
            output.getOutput().seek(stride, 1);
        }
    }
}
