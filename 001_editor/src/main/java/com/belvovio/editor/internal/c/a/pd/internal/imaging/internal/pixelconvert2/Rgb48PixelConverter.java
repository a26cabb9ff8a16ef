/*
 * Writes a region of the source bitmap as 48-bit pixels, three 16-bit channels in B, G, R order,
 * six bytes per pixel with paddedStride bytes skipped after each row. convertSamples expands each
 * 8-bit channel of a packed int sample through the inherited toTwoBytes. fillBytes copies 16-bit
 * elements from the DataBuffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

@Deprecated
public class Rgb48PixelConverter extends TwoByteConverter {
    public Rgb48PixelConverter(Bitmap2 source, LockedRegion region) {
        super(source, region);
    }

    @Override
    protected void convertSamples(int[] samples, byte[] imgBytes) {
        for (int i = 0, pOffset = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {

                int color = samples[i * width + j];

                // The alpha byte of the sample is ignored; only the three color channels are
                // written.
                int r = ((color >> 16) & 0xFF);
                int g = ((color >> 8) & 0XFF);
                int b = ((color >> 0) & 0xFF);

                // Every byte that toTwoBytes returns is written in order and moves pOffset
                // forward, so the bytes per pixel depend on the length of the returned arrays.
                for (byte result : toTwoBytes((byte) b))
                    imgBytes[pOffset++] = result;

                for (byte result : toTwoBytes((byte) g))
                    imgBytes[pOffset++] = result;

                for (byte result : toTwoBytes((byte) r))
                    imgBytes[pOffset++] = result;
            }

            pOffset += paddedStride;
        }
    }

    @Override
    protected void fillBytes(byte[] imgBytes) {
        DataBuffer dataBuffer = getDataBuffer5();

        for (int i = 0, corner = getDataOffset(), rowSkip = getRowSkip(), pOffset = 0; i < height; i++, corner += rowSkip) {
            for (int j = 0; j < width; j++, pOffset += 6) { // 3 colors * 2 bytes per color (total 6)
                // Three elements per pixel are read in B, G, R order, so corner gains 3 per pixel
                // plus getRowSkip per row. Each element is stored low byte first, so 0x1234 is
                // written as 0x34, 0x12.
                int b = dataBuffer.getElem(corner++);
                int g = dataBuffer.getElem(corner++);
                int r = dataBuffer.getElem(corner++);

                int p = pOffset;
                imgBytes[p++] = (byte) ((b >> 0) & 0xFF);
                imgBytes[p++] = (byte) ((b >> 8) & 0xFF);

                imgBytes[p++] = (byte) ((g >> 0) & 0xFF);
                imgBytes[p++] = (byte) ((g >> 8) & 0xFF);

                imgBytes[p++] = (byte) ((r >> 0) & 0xFF);
                imgBytes[p] = (byte) ((r >> 8) & 0xFF);
            }
            pOffset += paddedStride;
        }
    }
}
