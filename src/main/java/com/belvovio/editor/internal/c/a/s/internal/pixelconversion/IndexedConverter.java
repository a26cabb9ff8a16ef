/*
 * Expands packed palette indices of sourceBitDepth bits into color bytes. prepare must run first:
 * it requires a color table and derives the index mask and per-byte counts from the bit depths.
 * convertLine then builds a 256-row table once, through the subclass's buildPalette, that maps
 * every source byte to the color bytes of the pixels it packs. For each source byte it copies a
 * whole row, or only part of it at the line's start and end.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class IndexedConverter extends ColorConverterBase
{
	protected int bytesPerSample;
	protected int bpp;
	protected int pixelsPerByte;
	protected int mask;
	private byte[][] palette;

	@Override
	protected void prepare()
	{
		if (this.colorTable == null)
		{
			throw new ArgumentNullException("SourcePalette");
		}

		// For 4-bit indices this gives mask 15 and two pixels per byte; a 24-bit destination gives
		// three bytes per sample.
		this.mask = TypeHelper.toInt(MathHelper.pow(2.0, this.sourceBitDepth), 14) - 1;
		this.pixelsPerByte = 8 / this.sourceBitDepth;
		this.bpp = this.destinationBitDepth / this.sourceBitDepth;
		this.bytesPerSample = this.destinationBitDepth / 8;
	}

	@Override
	protected void convertLine(byte[] indexedPixels, int indexedOffset, int startScanIndex, int pixelWidth, int lines,
							   byte[] resultPixels, int offset, int step)
	{
		// startScanIndex is a bit offset; offset and step are byte based
		if (this.palette == null)
		{
			// Built on the first call only, then reused for later lines and later calls.
			this.palette = buildPalette(padArray(this.colorTable, this.sourceBitDepth).getEntries());
		}

		for (int n = 0; n < lines; n++)
		{
			// Despite its name, this is the bit position just past the line's last pixel.
			final int lineStart = startScanIndex + pixelWidth * this.sourceBitDepth;
			final int bytesInLine = (lineStart - 1) / 8 - startScanIndex / 8 + 1;
			int currentBitOffset = startScanIndex;
			int resultLineStart = offset + n * step;

			// skip the pixels of the first byte that lie before startScanIndex
			int additional = (startScanIndex % 8 / this.sourceBitDepth) * this.bytesPerSample;

			for (int indexedIndex = 0, z = 0; indexedIndex < bytesInLine; indexedIndex++)
			{
				byte[] row = this.palette[indexedPixels[indexedIndex + n * this.sourceLineSize + indexedOffset] & 0xFF];
				// Example with 4-bit pixels, startScanIndex 4 and width 3: end bit 16 and two
				// bytes; the first byte copies one pixel, skipping three bytes of its row, and the
				// second copies two pixels.
				int pixelCount = (MathHelper.min((currentBitOffset + 8) / 8 * 8, lineStart) - currentBitOffset)
								 / this.sourceBitDepth;
				int sz = pixelCount * this.bytesPerSample;
				BufferCopy.copyBytes(row, additional, resultPixels, resultLineStart + z, sz);
				currentBitOffset += pixelCount * this.sourceBitDepth;
				additional = 0;
				z += sz;
			}
		}
	}

	protected abstract byte[][] buildPalette(int[] sourcePalette);
}
