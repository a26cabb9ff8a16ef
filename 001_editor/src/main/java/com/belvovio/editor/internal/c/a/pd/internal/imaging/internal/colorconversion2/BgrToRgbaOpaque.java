/*
 * Expands three-byte pixels into four-byte pixels by reversing the order of the first three bytes
 * and appending a fourth byte of 255, so B,G,R becomes R,G,B,255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class BgrToRgbaOpaque extends ColorConverterBase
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
			int sourceIndex = sourceOffset + line * this.sourceLineSize;
			int destinationIndex = destinationOffset + line * destinationStride;

			for (int pixel = 0; pixel < pixelCount; pixel++)
			{
				byte c1 = sourceBuffer[sourceIndex++];
				byte c2 = sourceBuffer[sourceIndex++];
				byte c3 = sourceBuffer[sourceIndex++];

				destinationBuffer[destinationIndex++] = c3;
				destinationBuffer[destinationIndex++] = c2;
				destinationBuffer[destinationIndex++] = c1;
				// The fourth byte is always 255 (fully opaque), so destination rows must hold four
				// bytes per pixel while the source supplies three.
				destinationBuffer[destinationIndex++] = (byte)255;
			}
		}
	}
}
