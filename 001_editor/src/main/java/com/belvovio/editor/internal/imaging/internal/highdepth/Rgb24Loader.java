/*
 * Copies source rows of 3 bytes per pixel, read as r, g, b, into a target region. It writes either
 * straight into the target DataBuffer or pixel by pixel through setRGB with full alpha.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

@Deprecated
public class Rgb24Loader extends AbstractImageLoader {
    public Rgb24Loader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area, rawData);
    }

    @Override
    protected void decodeToBuffer() {
        DataBuffer buffer = getDataBuffer5();
        byte[] srcBuffer = readBytes();
        int srcOffset = 0;
        // Target writes start at getDataOffset() and skip getRowSkip() elements after each row,
        // matching the paddedStride bytes skipped on the source side.
        int elemOffset = getDataOffset();
        int offsetDiff = getRowSkip();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = srcBuffer[srcOffset++] & 0xFF;
                int g = srcBuffer[srcOffset++] & 0xFF;
                int b = srcBuffer[srcOffset++] & 0xFF;
                // There is no buffer-type check: each component goes to its own element in source
                // order, whatever the type of the buffer.
                buffer.setElem(elemOffset++, r);
                buffer.setElem(elemOffset++, g);
                buffer.setElem(elemOffset++, b);
            }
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
                // Alpha is fixed at 0xFF and the first byte lands lowest: bytes 0x10, 0x20, 0x30
                // give 0xFF302010.
                image.setRGB(left + x, top + y, (0xFF << 24) | (b << 16) | (g << 8) | r);
            }
            srcOffset += paddedStride;
        }
    }
}
