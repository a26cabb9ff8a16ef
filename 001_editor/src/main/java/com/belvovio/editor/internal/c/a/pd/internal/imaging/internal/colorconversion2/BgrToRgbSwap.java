/*
 * Reverses the order of the three bytes in each pixel, so B,G,R becomes R,G,B (and R,G,B becomes
 * B,G,R), copying row by row from the source buffer into the destination buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BgrToRgbSwap extends ColorConverterBase
{
	@Override
	protected void convertLine(
		byte[] sourceBuffer,
		int sourceOffset,
		int sourceStride,
		final int pixelCount,
		int lineCount,
		byte[] destinationBuffer,
		final int destinationOffset,
		final int destinationStride)
	{
		for (int line = 0; line < lineCount; line++)
		{
			// Source rows advance by sourceLineSize from the base class and destination rows by
			// destinationStride, so either side may carry padding at the end of a row.
			int sourceIndex = sourceOffset + line * this.sourceLineSize;
			int destinationIndex = destinationOffset + line * destinationStride;

			for (int column = 0; column < pixelCount; column++)
			{
				byte c1 = sourceBuffer[sourceIndex++];
				byte c2 = sourceBuffer[sourceIndex++];
				byte c3 = sourceBuffer[sourceIndex++];

				destinationBuffer[destinationIndex++] = c3;
				destinationBuffer[destinationIndex++] = c2;
				destinationBuffer[destinationIndex++] = c1;
			}
		}
	}
}
