/*
 * Looks up each three-byte pixel in the palette and packs the resulting indexes into the target,
 * several per byte, starting from the most significant bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/// <summary>
/// Packs indexes of image stored with Indexed pixel format.
/// </summary>
public class PaletteIndexPacker extends PaletteColorConverter
{

    /**
     * Holds the partially filled output byte between calls, and is reset to 0 after each byte is
     * written.
     */
    private byte packed;

    @Override
    protected void convertLineShifted(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize, int shift)
    {
        for (int y = 0; y < height; y++)
        {
            int sourceIndex = srcOffset + y * sourceLineSize;
            int targetIndex = y * targetLineSize + targetOffset;

            int currentShift = shift;

            for (int x = 0, a = sourceIndex; x < width; x++, a += bytesPerLine)
            {
                int pos = a;
                byte b = src[pos++];
                byte g = src[pos++];
                // Builds an opaque ARGB value, with the third byte as red, the second as green and
                // the first as blue.
                int argb = 0xFF000000
                        | (src[pos] & 0xFF) << 16
                        | (g & 0xFF) << 8
                        | b & 0xFF;

                int index = palette.lookup(argb);
                // Indexes above maxColorIndex fall back to defaultIndex.
                if (index > maxColorIndex)
                {
                    index = defaultIndex;
                }

                packed |= (byte) ((index << currentShift) & 0xFF);

                currentShift -= destinationBitDepth;

                // The byte is flushed when it is full or at the row's last pixel, so each row ends
                // on a byte boundary. Example: with a 4-bit depth and a shift of 4, the first
                // index fills bits 4-7, the second fills bits 0-3, and the shift drops to -4,
                // which writes the byte.
                if (currentShift < 0 || x + 1 == width)
                {
                    currentShift = bitShift;
                    target[targetIndex++] = packed;
                    packed = 0;
                }
            }
        }
    }

}
