package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

/**
 * Base for converters from packed palette indices (1, 2, 4 or 8 bits per pixel). Each source byte
 * is looked up in a table, built once from the source palette by buildLookup, that holds the
 * destination bytes of every pixel packed in that byte.
 */
abstract class IndexedPixelConverter extends PixelRowConverter
{
	protected int bitsPerPixel;
	protected int pixelMask;
	protected int bytesPerPixel;
	private byte[][] lookupTable;

	@Override
	protected void onInitialized()
	{
		bitsPerPixel = sourceBitsPerPixel;
		pixelMask = (1 << bitsPerPixel) - 1;
		// Here pixelsPerByte counts the source pixels packed in one byte.
		pixelsPerByte = 8 / bitsPerPixel;
		bytesPerPixel = destBitsPerPixel / 8;
	}

	protected abstract byte[][] buildLookup(int[] palette);

	@Override
	protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
	{
		if (lookupTable == null)
		{
			lookupTable = buildLookup(extendPalette(sourcePalette, bitsPerPixel).getArgb32Entries());
		}

		for (int y = 0; y < alignedHeight; y++)
		{
			int endBit = alignedPixelBitOffset + alignedWidth * bitsPerPixel;
			int byteCount = (endBit - 1) / 8 - alignedPixelBitOffset / 8 + 1;
			int bit = alignedPixelBitOffset;
			// Only the first byte can start partway into its table entry.
			int entryOffset = bit % 8 / bitsPerPixel * bytesPerPixel;
			int written = 0;
			for (int k = 0; k < byteCount; k++)
			{
				byte[] entry = lookupTable[data[dataOffset + sourceLineSize * y + k] & 0xFF];
				int pixels = (Math.min((bit + 8) / 8 * 8, endBit) - bit) / bitsPerPixel;
				int length = pixels * bytesPerPixel;
				System.arraycopy(entry, entryOffset, outputData, outputDataOffset + written, length);
				bit += pixels * bitsPerPixel;
				entryOffset = 0;
				written += length;
			}
			outputDataOffset += lineSizeBytes;
		}
	}
}
