/*
 * Converts a region of the source bitmap into 64-bit pixels of four 16-bit channels laid out B, G,
 * R, A. The pixels come either from packed ARGB int samples (convertSamples) or straight from the
 * image's DataBuffer (fillBytes). Both methods walk the region row by row, write eight bytes per
 * pixel and add the inherited paddedStride to the output offset at the end of each row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

@Deprecated
public class Argb64PixelConverter extends TwoByteConverter {
    protected Argb64PixelConverter(Bitmap2 source, LockedRegion region) {
        super(source, region);
    }

    @Override
    protected void convertSamples(int[] samples, byte[] imgBytes) {
        // pOffset is moved only by the writes themselves, two bytes per channel, so each pixel
        // takes eight bytes.
        for (int i = 0, pOffset = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int color = samples[i * width + j];

                int a = (color >> 24) & 0xFF;
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0XFF;
                int b = (color >> 0) & 0xFF;

                for (byte result : toTwoBytes((byte) b))
                    imgBytes[pOffset++] = result;

                for (byte result : toTwoBytes((byte) g))
                    imgBytes[pOffset++] = result;

                for (byte result : toTwoBytes((byte) r))
                    imgBytes[pOffset++] = result;

                // alpha is written as two bytes
                int z = (a & 0xff) << 5;
                // Worked example: a = 255 gives z = 8160, so the first byte is 8160 % 255 = 0 and
                // the second 8160 / 255 = 32. For a = 1, z = 32 and the bytes are 32, 0.
                imgBytes[pOffset++] = (byte) (z % 0xff);
                imgBytes[pOffset++] = (byte) ((z / 0xff) & 0xff);
            }

            pOffset += paddedStride;
        }
    }

    @Override
    protected void fillBytes(byte[] imgBytes) {
        DataBuffer dataBuffer = getDataBuffer5();

        // corner indexes DataBuffer elements: it starts at the region's top-left element and,
        // after each row, jumps past the image columns outside the region by getRowSkip.
        for (int i = 0, corner = getDataOffset(), rowSkip = getRowSkip(), pOffset = 0; i < height; i++, corner += rowSkip) {
            for (int j = 0; j < width; j++, pOffset += 4 * 2) {
                // Four elements are read per pixel in R, G, B, A order, and each is written low
                // byte first in B, G, R, A order.
                int r = dataBuffer.getElem(corner++);
                int g = dataBuffer.getElem(corner++);
                int b = dataBuffer.getElem(corner++);
                int a = dataBuffer.getElem(corner++);

                int x = pOffset;
                imgBytes[x++] = (byte) ((b >> 0) & 0xFF);
                imgBytes[x++] = (byte) ((b >> 8) & 0xFF);

                imgBytes[x++] = (byte) ((g >> 0) & 0xFF);
                imgBytes[x++] = (byte) ((g >> 8) & 0xFF);

                imgBytes[x++] = (byte) ((r >> 0) & 0xFF);
                imgBytes[x++] = (byte) ((r >> 8) & 0xFF);

                imgBytes[x++] = (byte) ((a >> 0) & 0xFF);
                imgBytes[x] = (byte) ((a >> 8) & 0xFF);
            }

            pOffset += paddedStride;
        }
    }
}
