/*
 * Maps 16-bit RGB pixels to nearest-color palette indices and packs several indices into each
 * output byte. onInitialized reads sourceFormat to choose between the 565 and 555 bit layouts, so
 * it must run before packIndexed. Both packers share the inherited palette, index mask, fallback
 * index and bit-shift settings. They also share the packedByte accumulator, which is emptied
 * whenever a byte is written.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PaletteRgb16Converter extends PaletteIndexedConverter
{

    /**
     * Collects the indices that will make up the current output byte. It is reset to 0 after each
     * write, and every row ends with a write, so a row never inherits bits from the row before it.
     */
    private byte packedByte;
    private boolean isRgb565 = false;

    @Override
    protected void onInitialized()
    {
        super.onInitialized();
        // Only an exact RGB 565 source format selects the 565 packer; any other format falls
        // through to the 555 layout.
        isRgb565 = PixelDataFormat.op_Equality(sourceFormat, PixelDataFormat.getRgb16Bpp565());
    }

    @Override
    protected void packIndexed(byte[] source, int sourceStartIndex, int sourceStride, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride, int bufferNewPixByteShift)
    {
        if (isRgb565)
        {
            packRgb565(source, sourceStartIndex, sourceStride, width, height, bufferData, bufferStartIndex, bufferStride, bufferNewPixByteShift);
        }
        else
        {
            packRgb555(source, sourceStartIndex, sourceStride, width, height, bufferData, bufferStartIndex, bufferStride, bufferNewPixByteShift);
        }
    }

    private void packRgb555(byte[] source, int sourceStartIndex, int sourceStride, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride, int bufferNewPixByteShift)
    {
        for(int y = 0; y < height; y++)
        {
            int srcCur = sourceStartIndex + y * sourceLineSize;
            int byteCursor = bufferStartIndex + y * bufferStride;
            // The first byte of each row starts at bufferNewPixByteShift; later bytes start at
            // firstPixelShift after each flush.
            int pixShift = bufferNewPixByteShift;

            for(int x = 0; x < width; x++)
            {
                // Reads a little-endian 16-bit pixel; the inherited stride field sets the byte
                // step between pixels, not the sourceStride argument.
                int srcColor = (source[srcCur + x * stride] & 0xff) | ((source[srcCur + x * stride + 1] & 0xff) << 8);
                // Bits 10–14, 5–9 and 0–4 are scaled from 0..31 to 0..255 with +0.5 for rounding.
                // A field of 31 gives 255.5 before toInt, and 16 gives about 132.1. Alpha is
                // forced to opaque.
                int argbPixel = 0xff000000
                        | TypeHelper.						toInt(255.0 / 31 * ((srcColor & 0x7c00) >>> 10) + 0.5) << 16
                        | TypeHelper.						toInt(255.0 / 31 * ((srcColor & 0x3e0) >>> 5) + 0.5) << 8
                        | TypeHelper.						toInt(255.0 / 31 * (srcColor & 0x1f) + 0.5);
                int pixIndex = colorPalette.getNearestColorIndex(argbPixel);
                // An index that would not fit in the destination bit depth is replaced by
                // fallbackIndex rather than overflowing into neighbouring pixels.
                if (pixIndex > indexMask)
                    pixIndex = fallbackIndex;
                // ORs the index into its bit slot. For example, with 4 bits per pixel and a start
                // shift of 4, the first index fills the high nibble, the shift drops to 0 for the
                // second, then goes to -4 and triggers a flush.
                packedByte = (byte)((packedByte & 0xff) | (byte)(((int)pixIndex) << pixShift) & 0xff);

                // now update shift for pixel
                pixShift -= destBitsPerPixel;
                // Also flushes at the row's last pixel, so a partly filled byte is written with
                // its unused low bits left at zero.
                if (pixShift < 0 || x + 1 == width)
                {
                    pixShift = firstPixelShift;
                    bufferData[byteCursor++] = packedByte;
                    packedByte = 0;
                }

            } // end of for
        } // end of for by y
    }

    private void packRgb565(byte[] source, int sourceStartIndex, int sourceStride, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride, int bufferNewPixByteShift)
    {
        for(int y = 0; y < height; y++)
        {
            int srcCur = sourceStartIndex + y * sourceLineSize;
            int byteCursor = bufferStartIndex + y * bufferStride;
            int pixShift = bufferNewPixByteShift;

            for(int x = 0; x < width; x++)
            {
                int srcColor = (source[srcCur + x * stride] & 0xff) | ((source[srcCur + x * stride + 1] & 0xff) << 8);
                // In the 565 layout red is bits 11–15, green is the six bits 5–10 scaled by
                // 255/63, and blue is bits 0–4.
                int argbPixel = 0xff000000
                        | TypeHelper.						toInt(255.0 / 31 * ((srcColor & 0xf800) >>> 11) + 0.5) << 16
                        | TypeHelper.						toInt(255.0 / 63 * ((srcColor & 0x7e0) >>> 5) + 0.5) << 8
                        | TypeHelper.						toInt(255.0 / 31 * (srcColor & 0x1f) + 0.5);
                int pixIndex = colorPalette.getNearestColorIndex(argbPixel);
                if (pixIndex > indexMask)
                    pixIndex = fallbackIndex;
                packedByte = (byte)((packedByte & 0xff) | (byte)(((int)pixIndex) << pixShift) & 0xff);

                // now update shift for pixel
                pixShift -= destBitsPerPixel;
                if (pixShift < 0 || x + 1 == width)
                {
                    pixShift = firstPixelShift;
                    bufferData[byteCursor++] = packedByte;
                    packedByte = 0;
                }
            } // end of for
        } // end of for by y
    }

}
