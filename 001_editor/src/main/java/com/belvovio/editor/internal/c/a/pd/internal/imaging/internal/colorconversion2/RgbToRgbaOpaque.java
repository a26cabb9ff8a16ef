/*
 * Copies three-byte pixels unchanged into four-byte pixels whose fourth byte is 255, row by row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class RgbToRgbaOpaque extends ColorConverterBase
{
	private static final int channelCount = 3;

	@Override
	protected void convertLine(
		byte[] sourceData,
		int sourceOffset,
		int sourceStride,
		final int pixelCount,
		final int lineCount,
		byte[] destinationData,
		final int destinationOffset,
		final int destinationStride)
	{
		for (int line = 0; line < lineCount; line++)
		{
			// Virtually cache
			final int sourceBase = sourceOffset + line * this.sourceLineSize;
			int destinationIndex = line * destinationStride + destinationOffset;
			for (int pixel = 0; pixel < pixelCount; pixel++)
			{
				// The source index is recomputed from the pixel number, so pixel 4 of a row starts
				// 12 bytes past the row base.
				int sourceIndex = channelCount * pixel + sourceBase;

				// Grab individual channels
				byte c1 = sourceData[sourceIndex++];
				byte c2 = sourceData[sourceIndex++];
				byte c3 = sourceData[sourceIndex];

				// Write
				destinationData[destinationIndex++] = c1;
				destinationData[destinationIndex++] = c2;
				destinationData[destinationIndex++] = c3;
				// Every pixel gets the constant 255 as its fourth byte.
				destinationData[destinationIndex++] = (byte)255;
			}
		}
	}
}
