/*
 * Base for converters that write one 16-bit value per pixel, low byte first: two bytes per pixel
 * plus paddedStride bytes after each row. Subclasses supply toShortValue, which convertSamples
 * uses to reduce a packed int sample; fillBytes copies DataBuffer elements without calling it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

@Deprecated
public abstract class ShortPixelConverter extends RasterConverterBase {
    protected ShortPixelConverter(Bitmap2 source, LockedRegion region) {
        super(source, region);
    }

    @Override
    protected void convertSamples(int[] samples, byte[] imgBytes) {
        for (int i = 0, pOffset = 0; i < height; i++) {
            for (int j = 0; j < width; j++, pOffset += 2) {
                // Only the low 16 bits of toShortValue's result survive the cast: 0x11234 becomes
                // 0x1234, written as 0x34 and then 0x12.
                short color = (short) toShortValue(samples[i * width + j]);
                imgBytes[pOffset] = (byte) ((color >> 0) & 0xFF);
                imgBytes[pOffset + 1] = (byte) ((color >> 8) & 0xFF);
            }
            pOffset += paddedStride;
        }
    }

    @Override
    protected void fillBytes(byte[] imgBytes) {
        DataBuffer dataBuffer = getDataBuffer5();

        for (int i = 0, corner = getDataOffset(), rowSkip = getRowSkip(), pOffset = 0; i < height; i++, corner += rowSkip) {
            for (int j = 0; j < width; j++, corner++, pOffset += 2) {
                // One element per pixel, truncated to 16 bits; corner advances by one per pixel in
                // the loop header and by getRowSkip after each row.
                short color = (short) dataBuffer.getElem(corner);
                imgBytes[pOffset] = (byte) ((color >> 0) & 0xFF);
                imgBytes[pOffset + 1] = (byte) ((color >> 8) & 0xFF);
            }

            pOffset += paddedStride;
        }
    }

    protected abstract int toShortValue(int sample);
}
