/*
 * Maps each 4-byte integer sample to a 3-byte pixel, with the narrowed value as the first byte and
 * 0x80 in the next two.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba32ToYcbcrConverter extends PixelRowConverter
{
    // Converts every 4-byte value of the data to a luma byte with neutral chroma bytes
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        int pos = 0;
        // Walks the whole data array from index 0 in 4-byte steps and writes output from index 0,
        // so 8 input bytes give 6 output bytes.
        for (int i = 0; i < data.length; i += 4)
        {
            int gray = ByteConverter2.toInt32(data, i);
            byte grayByte = TypeHelper.castToByte(gray);

            outputData[pos] = grayByte;
            outputData[pos + 1] = (byte) 0x80;
            outputData[pos + 2] = (byte) 0x80;
            pos += 3;
        }
    }
}
