/*
 * Writes a region of the source bitmap as 32-bit pixels in byte order B, G, R, A, four bytes per
 * pixel plus paddedStride bytes after each row. convertSamples takes packed ARGB int samples in
 * row-major order. fillBytes reads the image's DataBuffer directly and handles both
 * byte-per-channel and packed-int storage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

@Deprecated
public class Bgra32PixelConverter extends RasterConverterBase {
    public Bgra32PixelConverter(Bitmap2 source, LockedRegion region) {
        super(source, region);
    }

    @Override
    protected void convertSamples(int[] samples, byte[] imgBytes) {
        // samples is indexed as i * width + j, so it must hold at least width * height values for
        // the region in row-major order.
        for (int i = 0, pOffset = 0; i < height; i++) {
            for (int j = 0; j < width; j++, pOffset += 4) {
                int color = samples[i * width + j];

                byte a = (byte) ((color >> 24) & 0xFF);
                byte r = (byte) ((color >> 16) & 0xFF);
                byte g = (byte) ((color >> 8) & 0xFF);
                byte b = (byte) ((color >> 0) & 0xFF);

                imgBytes[pOffset + 0] = b;
                imgBytes[pOffset + 1] = g;
                imgBytes[pOffset + 2] = r;
                imgBytes[pOffset + 3] = a;
            }

            pOffset += paddedStride;
        }
    }

    @Override
    protected void fillBytes(byte[] imgBytes) {
        DataBuffer dataBuffer = getDataBuffer5();

        // The buffer type is checked once, before the loop, to decide whether a pixel spans four
        // byte elements or one packed int element.
        boolean isByteDataBuffer = dataBuffer.getDataType() == DataBuffer.TYPE_BYTE;

        // corner starts at the region's first element and gains getRowSkip after each row. It
        // advances four per pixel in the byte case and one in the packed case.
        for (int i = 0, corner = getDataOffset(), rowSkip = getRowSkip(), pOffset = 0; i < height; i++, corner += rowSkip) {
            for (int j = 0; j < width; j++, pOffset += 4) {
                byte a, r, g, b;
                if (isByteDataBuffer) {
                    // byte buffers hold A, B, G, R for each pixel
                    a = (byte) dataBuffer.getElem(corner++);
                    b = (byte) dataBuffer.getElem(corner++);
                    g = (byte) dataBuffer.getElem(corner++);
                    r = (byte) dataBuffer.getElem(corner++);
                } else {
                    // A packed element holds alpha in bits 24-31, then red, green and blue. For
                    // example, 0x80FF0000 gives a = 0x80, r = 0xFF and g = b = 0.
                    int srcColor = dataBuffer.getElem(corner++);
                    a = (byte) ((srcColor >> 24) & 0xFF);
                    r = (byte) ((srcColor >> 16) & 0xFF);
                    g = (byte) ((srcColor >> 8) & 0xFF);
                    b = (byte) ((srcColor >> 0) & 0xFF);
                }

                imgBytes[pOffset + 0] = b;
                imgBytes[pOffset + 1] = g;
                imgBytes[pOffset + 2] = r;
                imgBytes[pOffset + 3] = a;
            }
            pOffset += paddedStride;
        }
    }
}
