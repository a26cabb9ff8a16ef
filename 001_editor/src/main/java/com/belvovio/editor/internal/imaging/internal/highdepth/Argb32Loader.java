/*
 * Copies source rows of 4 bytes per pixel, read as r, g, b, a in that order, into a target region.
 * decodeToBuffer() writes straight into the target DataBuffer from getDataOffset().
 * decodeToImage() sets each pixel through BufferedImage.setRGB, offset by left and top.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Argb32Loader extends AbstractImageLoader {
    public Argb32Loader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    @Override
    protected void decodeToBuffer() {
        DataBuffer buffer = getDataBuffer5();
        // A byte-typed buffer takes four elements per pixel in a, r, g, b order; any other buffer
        // type takes one packed int per pixel.
        boolean isByteBuffer = buffer.getDataType() == DataBuffer.TYPE_BYTE;
        byte[] srcBuffer = readBytes();
        int srcOffset = 0;
        int elemOffset = getDataOffset();
        int offsetDiff = getRowSkip();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = srcBuffer[srcOffset++] & 0xFF;
                int g = srcBuffer[srcOffset++] & 0xFF;
                int b = srcBuffer[srcOffset++] & 0xFF;
                int a = srcBuffer[srcOffset++] & 0xFF;
                if (isByteBuffer) {
                    buffer.setElem(elemOffset++, a);
                    buffer.setElem(elemOffset++, r);
                    buffer.setElem(elemOffset++, g);
                    buffer.setElem(elemOffset++, b);
                } else {
                    // The first source byte lands in the low 8 bits: bytes 0x10, 0x20, 0x30, 0x40
                    // give 0x40302010.
                    int argb = (a << 24) | (b << 16) | (g << 8) | r;
                    buffer.setElem(elemOffset++, argb);
                }
            }
            // paddedStride counts the bytes after a row's last pixel, so with width 3 and
            // paddedStride 4 each row spans 12 + 4 = 16 source bytes; getRowSkip() does the same
            // on the target side.
            srcOffset += paddedStride;
            elemOffset += offsetDiff;
        }
    }

    @Override
    protected void decodeToImage() {
        BufferedImage image = getImage();
        byte[] srcBuffer = readBytes();
        int srcOffset = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = srcBuffer[srcOffset++] & 0xFF;
                int g = srcBuffer[srcOffset++] & 0xFF;
                int b = srcBuffer[srcOffset++] & 0xFF;
                int a = srcBuffer[srcOffset++] & 0xFF;
                // When getHeight15() returns 139273 the source alpha is dropped and every pixel is
                // written fully opaque.
                a = getHeight15() == 139273 ? 0xFF : a;
                image.setRGB(left + x, top + y, (a << 24) | (b << 16) | (g << 8) | r);
            }
            srcOffset += paddedStride;
        }
    }
}
