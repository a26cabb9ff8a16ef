/*
 * Converts three-byte pixels into three bytes of luma and two chroma values. Each byte is the sum
 * of three fixed-point entries from the inherited yCbCrTable, shifted right by 16 bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbLookupConverter extends YCbCrLookupConverter
{
	@Override
	protected void convertLine(
		byte[] sourceData,
		int sourceOffset,
		int sourceStride,
		int pixelCount,
		int lineCount,
		byte[] destinationData,
		int destinationOffset,
		int destinationStride)
	{
		for (int index = 0, line = 0; line < lineCount; ++line)
		{
			int sourceIndex = line * sourceLineSize;

			for (int x = 0; x < pixelCount; ++x)
			{
				// The third source byte is used as r and looks up the offsets 0, 768 and 1280; the
				// first byte is used as b.
				int b = sourceData[sourceIndex++] & 0xFF;
				int g = sourceData[sourceIndex++] & 0xFF;
				int r = sourceData[sourceIndex++] & 0xFF;

				// Table rows: Y at 0/256/512, Cb at 768/1024/1280, Cr at 1280/1536/1792
				destinationData[index++] = (byte)(
					(yCbCrTable[r + 0] + yCbCrTable[g + 256] + yCbCrTable[b + 512])
					>> 16);

				// Offset 1280 appears in both chroma sums: one row serves as the blue term of Cb
				// and as the red term of Cr.
				destinationData[index++] = (byte)((yCbCrTable[r + 768] + yCbCrTable[(g + 1024)] + yCbCrTable[b + 1280])
					>> 16);
				destinationData[index++] = (byte)((yCbCrTable[r + 1280] + yCbCrTable[g + 1536] + yCbCrTable[b + 1792])
					>> 16);
			}
		}
	}
}
