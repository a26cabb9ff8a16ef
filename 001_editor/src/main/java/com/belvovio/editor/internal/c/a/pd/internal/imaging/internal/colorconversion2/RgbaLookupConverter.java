/*
 * Converts four-byte pixels into three bytes of luma and chroma using the inherited yCbCrTable.
 * The first three bytes are read as red, green and blue, and the fourth is dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbaLookupConverter extends YCbCrLookupConverter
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
		for (int line = 0; line < lineCount; ++line)
		{
			int index = destinationOffset + line * destinationStride;

			int sourceIndex = sourceOffset + line * this.sourceLineSize;
			for (int x = 0; x < pixelCount; ++x)
			{
				int r = sourceData[sourceIndex++] & 0xFF;
				int g = sourceData[sourceIndex++] & 0xFF;
				int b = sourceData[sourceIndex++] & 0xFF;

				// Source pixels are four bytes wide and destination pixels three, so each row
				// needs 4*pixelCount source bytes and 3*pixelCount destination bytes.
				sourceIndex++; // skip alpha

				// Table rows: Y at 0/256/512, Cb at 768/1024/1280, Cr at 1280/1536/1792
				destinationData[index++] = (byte)(
					(yCbCrTable[r + 0] + yCbCrTable[g + 256] + yCbCrTable[b + 512])
					>> 16);

				// Offset 1280 is used in both the Cb and Cr sums, so one row serves both.
				destinationData[index++] = (byte)(
					(yCbCrTable[r + 768] + yCbCrTable[g + 1024] + yCbCrTable[b + 1280])
					>> 16);

				destinationData[index++] = (byte)(
					(yCbCrTable[r + 1280] + yCbCrTable[g + 1536] + yCbCrTable[b + 1792])
					>> 16);
			}
		}
	}
}
