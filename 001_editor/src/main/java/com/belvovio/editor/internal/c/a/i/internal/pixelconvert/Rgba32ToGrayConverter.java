/*
 * Narrows each 4-byte integer read from the data to one gray byte and writes the results
 * consecutively.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgba32ToGrayConverter extends PixelRowConverter
{
    // Converts every 4-byte value of the data to a single gray byte
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        int pos = 0;
        // Walks the whole data array from index 0 in 4-byte steps, so a 16-byte array yields 4
        // output bytes starting at output index 0.
        for (int i = 0; i < data.length; i += 4)
        {
            int gray = ByteConverter2.toInt32(data, i);
            outputData[pos++] = TypeHelper.castToByte(gray);
        }
    }
}
