/*
 * Reads one premultiplied 64-bit pixel, stored as four little-endian 16-bit channels in the order
 * blue, green, red, alpha. It turns the pixel into an 8-bit-per-channel int. For each color
 * channel it first asks JavaImageHelper.getColorFrom64PArgb to convert it, passing the alpha bytes
 * in the top 16 bits and that channel in the low 16 bits. If that call throws
 * IllegalStateException, the channel is narrowed directly and then divided by the alpha.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2.buffer.LockBuffer;

public class Unlock64bppPArgb extends BaseUnlock64bpp {

    public Unlock64bppPArgb(Bitmap dstBitmap, LockParams lockParams, BitmapData dstBitmapData) {
        super(dstBitmap, lockParams, dstBitmapData);
    }


    @Override
    protected int unpackPixelFromBytes(LockBuffer lockBufferProcessor) {
        // The eight reads advance the buffer cursor through the pixel's 8 bytes, so their order
        // must match the stored channel order.
        int u16byte1 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte2 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte3 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte4 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte5 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte6 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        int u16byte7 = lockBufferProcessor.unpackNextPixel() & 0xFF;
        int u16byte8 = lockBufferProcessor.unpackNextPixel() & 0xFF;

        // The inherited helper computes the alpha here so each fallback branch can use it.
        int alpha = alpha(u16byte7, u16byte8);

        int a, r, g, b;
        try {
            // Only the red conversion supplies the alpha: bits 8 to 15 of its result become a, and
            // the low byte becomes r.
            int color = JavaImageHelper.getColorFrom64PArgb(u16byte8 << 24 | u16byte7 << 16 | u16byte6 << 8 | u16byte5);
            a = (color >> 8) & 0xFF;
            r = color & 0xFF;
        } catch (IllegalStateException e) {
            // The fallback uses the separately computed alpha and reverses premultiplication as
            // r*255/alpha. For example, r=64 and alpha=128 give 64*255/128 = 127.
            a = alpha;
            r = JavaImageHelper.as8BitColorComponent(u16byte6 << 8 | u16byte5) & 0xFF;
            // With zero alpha, the division is skipped and the narrowed value stays as it is.
            if (alpha != 0) {
                r = r * 255 / alpha;
            }
        }

        try {
            // Green keeps only the low byte of the conversion; a stays as the red step set it
            // unless this call fails.
            g = JavaImageHelper.getColorFrom64PArgb(u16byte8 << 24 | u16byte7 << 16 | u16byte4 << 8 | u16byte3) & 0xFF;
        } catch (IllegalStateException e) {
            // A failure here replaces any alpha taken from the red conversion with the separately
            // computed alpha.
            a = alpha;
            g = JavaImageHelper.as8BitColorComponent(u16byte4 << 8 | u16byte3) & 0xFF;
            if (alpha != 0) {
                g = g * 255 / alpha;
            }
        }

        try {
            // Blue follows the same pattern as green, using the first two bytes of the pixel.
            b = JavaImageHelper.getColorFrom64PArgb(u16byte8 << 24 | u16byte7 << 16 | u16byte2 << 8 | u16byte1) & 0xFF;
        } catch (IllegalStateException e) {
            a = alpha;
            b = JavaImageHelper.as8BitColorComponent(u16byte2 << 8 | u16byte1) & 0xFF;
            if (alpha != 0) {
                b = b * 255 / alpha;
            }
        }
        // The result is packed as 0xAARRGGBB, matching the non-premultiplied variant.
        return a << 24 | r << 16 | g << 8 | b;
    }

}
