/*
 * Turns four-byte pixels into three-byte pixels by summing precomputed entries from the inherited
 * lookupTable. The fourth source byte of each pixel is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/**
 * Converts four-channel pixels to three channels using lookup tables.
 */
public class ChannelTableConverter extends YccLookupConverter
{


    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        for (int y = 0; y < height; y++)
        {
            int srcIndex = srcOffset + y * this.sourceLineSize;
            int targetIndex = targetOffset + y * targetLineSize;

            int sourceByteIndex = srcIndex;

            for (int x = 0; x < width; x++)
            {
                byte y0 = src[sourceByteIndex++];
                byte cb = src[sourceByteIndex++];
                byte cr = src[sourceByteIndex++];
                // The fourth byte is skipped.
                sourceByteIndex++;

                // Each output byte adds three table entries, one for each of the first three
                // source bytes, taken from 256-entry sections chosen by the added offset. The sum
                // is then shifted right by 16 so only its high part is kept as the byte.
                target[targetIndex++] = (byte) ((this.lookupTable[(cr & 0xFF) + 0] + lookupTable[(cb & 0xFF) + 256] + this.lookupTable[(y0 & 0xFF) + 512]) >> 16);
                target[targetIndex++] = (byte) ((this.lookupTable[(cr & 0xFF) + 768] + lookupTable[(cb & 0xFF) + 1024] + this.lookupTable[(y0 & 0xFF) + 1280]) >> 16);
                target[targetIndex++] = (byte) ((this.lookupTable[(cr & 0xFF) + 1280] + lookupTable[(cb & 0xFF) + 1536] + this.lookupTable[(y0 & 0xFF) + 1792]) >> 16);
            }
        }
    }

}
