/*
 * Produces 64-bit B, G, R, A pixels, eight bytes each with paddedStride skipped at each row end.
 * convertSamples maps each 8-bit color channel of a packed ARGB sample through a lookup table from
 * BitmapCropper, indexed by the channel together with that pixel's alpha. Alpha is scaled
 * arithmetically instead of looked up. fillBytes copies 16-bit elements from the DataBuffer
 * without the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cropping.BitmapCropper;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

@Deprecated
public class Argb64TableConverter extends TwoByteConverter {
    protected Argb64TableConverter(Bitmap2 source, LockedRegion region) {
        super(source, region);
    }

    @Override
    protected void convertSamples(int[] samples, byte[] imgBytes) {
        for (int i = 0, pOffset = 0; i < height; i++) {
            // pOffset steps eight bytes per pixel in the loop header, while x walks within the
            // pixel, so the writes below never move pOffset.
            for (int j = 0; j < width; j++, pOffset += 4 * 2) {
                int color = samples[i * width + j];

                int a = (color >> 24) & 0xFF;
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0XFF;
                int b = (color >> 0) & 0xFF;

                int x = pOffset;

                // each channel is looked up by (channel, alpha) and written high byte first
                {
                    // The index puts the channel in the high byte and alpha in the low byte: b =
                    // 0x80 and a = 0xFF give k = 0x80FF. The mask keeps the index within 0 to
                    // 65535.
                    int k = (b << 8) | a;
                    int value = BitmapCropper.getTable()[k & 0xffff];
                    imgBytes[x++] = (byte) ((value >> 8) & 0xff);
                    imgBytes[x++] = (byte) (value & 0xff);
                }

                {
                    int k = (g << 8) | a;
                    int value = BitmapCropper.getTable()[k & 0xffff];
                    imgBytes[x++] = (byte) ((value >> 8) & 0xff);
                    imgBytes[x++] = (byte) (value & 0xff);
                }

                {
                    int k = (r << 8) | a;
                    int value = BitmapCropper.getTable()[k & 0xffff];
                    imgBytes[x++] = (byte) ((value >> 8) & 0xff);
                    imgBytes[x++] = (byte) (value & 0xff);
                }

                // Alpha bypasses the table and uses the same scaling as the plain converter: a =
                // 255 gives bytes 0 and 32, and a = 1 gives 32 and 0.
                int z = (a & 0xff) << 5;
                imgBytes[x++] = (byte) (z % 0xff);
                imgBytes[x] = (byte) ((z / 0xff) & 0xff);
            }

            pOffset += paddedStride;
        }
    }

    @Override
    protected void fillBytes(byte[] imgBytes) {
        DataBuffer dataBuffer = getDataBuffer5();

        // Reads four DataBuffer elements per pixel starting at getDataOffset, adding getRowSkip
        // after each row to skip the columns outside the region.
        for (int i = 0, corner = getDataOffset(), rowSkip = getRowSkip(), pOffset = 0; i < height; i++, corner += rowSkip) {
            for (int j = 0; j < width; j++, pOffset += 4 * 2) {

                int r = dataBuffer.getElem(corner++);
                int g = dataBuffer.getElem(corner++);
                int b = dataBuffer.getElem(corner++);
                int a = dataBuffer.getElem(corner++);

                int x = pOffset;
                // Each 16-bit element is stored low byte first and reordered from the R, G, B, A
                // read order to B, G, R, A.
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
