package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Converts packed palette indices from one bit depth to another. The constructor builds a lookup
 * table once, mapping every possible source byte value to the destination bytes it produces.
 */
public class IndexedPixelConverter extends Disposable2
{
	private static final int PALETTE_SIZE = 256;

	private final int bitsPerEntry;

	private int tileCount;

	protected final byte[] lookupTable;

	public IndexedPixelConverter(int numberOfColors, int rowsCount, int blockTotalSize, PaletteSource sourcePalette,
			PixelFormat2 sourcePixelFormat, Rectangle2 rectangleForConversion, int destLineSize,
			PaletteSource destPalette, PixelFormat2 destPixelFormat, int transparentColor,
			PixelBlender linePixelBlenderTool, int defaultTransparent)
	{
		super(numberOfColors, rowsCount, blockTotalSize, sourcePixelFormat, rectangleForConversion.Clone(),
				destPixelFormat, destLineSize);

		// both palettes are required
		if (sourcePalette == null)
		{
			throw new ArgumentNullException("sourcePalette");
		}

		if (destPalette == null)
		{
			throw new ArgumentNullException("destinationPalette");
		}

		// little optimization - precalculate source and destination mask and
		// put to local variables
		final int sourcePaletteSize = (int) ExtendedMath.pow(2.0, sourceBitsPerPixel);
		final int sourceTilesPerByte = 8 / sourceBitsPerPixel;
		final int sourceMask = sourcePaletteSize - 1;
		final int destPaletteSize = (int) ExtendedMath.pow(2.0, destinationBitsPerPixel);
		final int destinationMask = destPaletteSize - 1;
		final int destTilesPerByte = 8 / destinationBitsPerPixel;
		// Destination bytes produced per source byte. For 4 bpp to 8 bpp this is 2 / 1 = 2. It is
		// 0 when the destination packs more indices per byte than the source, and is then clamped
		// below.
		tileCount = sourceTilesPerByte / destTilesPerByte;

		// create local variable to hold  number of dest instances per tile

		int destInstancePerByte = destTilesPerByte;

		// With tileCount 0, each source byte yields one destination byte that holds all of its
		// indices. For 8 bpp to 4 bpp the single index goes into the high nibble.
		if (tileCount == 0)
		{
			tileCount = 1;

			destInstancePerByte = sourceTilesPerByte;
		}

		// Source bits consumed per destination byte: 8 with one tile, 4 with two.
		bitsPerEntry = 8 / tileCount;

		// allocate lookup table
		lookupTable = new byte[PALETTE_SIZE * tileCount];

		// Entry i + 256 * t holds destination byte t for source byte value i. Indices are read and
		// placed from the most significant bits down, and shift carries over between tiles. For 4
		// bpp to 8 bpp and i = 0x3A, entry 0x3A holds 3 and entry 256 + 0x3A holds 10.
		switch (transparentColor)
		{
			// Mode 1 passes each source index through expandPalette and then the destination
			// palette's getEntryIndex. Mode 0 copies indices unchanged. Any other value maps them
			// through the blender.
			case 1:
			{
				// take the indices of palette
				final int[] sourceIndices = Image2.expandPalette(sourcePalette, sourceBitsPerPixel).getIndices();

				// walk through all possible byte values of index space
                for (int i = 0; i < 256; ++i) {
                    int shift = 8 - sourceBitsPerPixel;
                    for (int j = 0, n = 0; j < sourceTilesPerByte; n += 256, j += destInstancePerByte) {
                        byte resultByte = 0;

                        // take destination start bits
                        int dstShift = 8 - destinationBitsPerPixel;
                        for (int k = 0; k < destInstancePerByte; k++) {
                            // map the source index through the destination palette;
                            // entries outside the destination range take the default index
                            int entryIndex = (destPalette.getEntryIndex(sourceIndices[(i >> shift) & sourceMask]));
                            // An index that does not fit the destination depth becomes
                            // defaultTransparent.
                            if (entryIndex > destinationMask) {
                                entryIndex = defaultTransparent;
                            }

                            resultByte = (byte) (0xFF & (resultByte | ((entryIndex << dstShift) & 0xFF)));

                            shift -= sourceBitsPerPixel;
                            dstShift -= destinationBitsPerPixel;
                        }

                        lookupTable[i + n] = (byte) (0xFF & resultByte);
                    }
                }
            }

				break;

			case 0:
			{
                for (int i = 0; i < PALETTE_SIZE; ++i) {
                    int shift = 8 - sourceBitsPerPixel;
                    for (int j = 0, n = 0; j < sourceTilesPerByte; j += destInstancePerByte, n += PALETTE_SIZE) {
                        byte resultByte = 0;

                        int dstShift = 8 - destinationBitsPerPixel;
                        for (int k = 0; k < destInstancePerByte; k++) {
                            // take the portion of source byte (the bits of one index)
                            int index = (i >> shift) & sourceMask;

                            // Same fallback as mode 1: values above destinationMask become
                            // defaultTransparent.
                            if (index > destinationMask) {
                                index = defaultTransparent;
                            }

                            resultByte = (byte) (0xFF & (resultByte | ((index << dstShift) & 0xFF)));

                            shift -= sourceBitsPerPixel;
                            dstShift -= destinationBitsPerPixel;
                        }

                        lookupTable[i + n] = (byte) (0xFF & resultByte);
                    }
                }
            }

				break;

			default:
			{
				// map source indices to destination indices with the blender
				byte[] indexMap = Image2.convertIndexed(linePixelBlenderTool, sourcePixelFormat, destPixelFormat,
						sourcePaletteSize, destPaletteSize);

				for (int i = 0; i < PALETTE_SIZE; ++i)
				{
					int shift = 8 - sourceBitsPerPixel;
					for (int j = 0, n = 0; j < sourceTilesPerByte; j += destInstancePerByte, n += PALETTE_SIZE)
					{
						byte resultByte = 0;

						int dstShift = 8 - destinationBitsPerPixel;
						for (int k = 0; k < destInstancePerByte; k++)
						{
							// take the portion of source byte (the bits of one index)
							int index = indexMap[(i >> shift) & sourceMask];

							resultByte = (byte) (0xFF & (resultByte | ((index << dstShift) & 0xFF)));

							shift -= sourceBitsPerPixel;
							dstShift -= destinationBitsPerPixel;
						}

						// precalculated data for 1 byte
						lookupTable[i + n] = (byte) (0xFF & resultByte);
					}
				}
			}

				break;
		}
	}

	@Override
	protected void convertRows(byte[] sourceRows, final int sourceOffset, final int sourceX,
			final int sourceNumberOfColors, final int rowsCount, byte[] destRows, final int destOffset,
			int destLineSize)
	{
		// sourceX and the widths here are in bits. sourceWidth is the end bit of the region.
		final int sourceWidth = sourceX + sourceNumberOfColors * sourceBitsPerPixel;

		// Source bytes touched by the region. For sourceX 4 and 3 pixels at 4 bpp: ((4 + 12 - 1) /
		// 8) - 0 + 1 = 2.
		final int pixelBytesNeeded = ((sourceX + sourceNumberOfColors * sourceBitsPerPixel - 1) / 8) - (sourceX / 8) + 1;

		final int srcWidthInBytes = (sourceX * tileCount / 8);
		// Destination bytes that cover the region. With tileCount 2, the same example gives (31 /
		// 8) - 1 + 1 = 3.
		final int dstWidthInBytes = ((sourceWidth * tileCount - 1) / 8) - srcWidthInBytes + 1;

		// Tile within the first source byte where output starts. sourceX 4 with bitsPerEntry 4
		// gives tile 1, so the first byte emits only its second table entry.
		final int startIndex = (sourceX / bitsPerEntry) % tileCount;

		for (int y = 0; y < rowsCount; ++y)
		{
			// advance source pointer to the current row
			int s = sourceOffset + y * sourceLineSize;

			// take the destination line to fill
			// move pointer according to the starting point of converted region
			int d = y * destLineSize + destOffset;

			// number of bytes written to the destination line
			int written = 0;

			// the index of sub-byte
			int index = startIndex;

			// the index of byte in converting region
			final int startIndexOfWord = index * 256;
			int indexOfWord = startIndexOfWord;

			for (int e = 0; e < pixelBytesNeeded; ++e)
			{
				// convert single index in the source raster
				byte sourceIndex = sourceRows[s];

				// advance source pointer
				++s;

				// we may step through some sub-bytes in destination byte
				int boundaryBytes = ExtendedMath.min(ExtendedMath.min(tileCount, tileCount - index), dstWidthInBytes - written);

				// The tile count is capped by the tiles left in this byte and by the destination
				// bytes still owed. The example writes 1 + 2 = 3 bytes and never goes past the
				// region.
				for (int i = 0; i < boundaryBytes; ++i, indexOfWord += 256)
				{
					final int item = (indexOfWord + (0xFF & sourceIndex));

					// copy one byte of the lookup table to destination
					destRows[d + written++] = (byte) (0xFF & lookupTable[item]);
				}

				// Only the first source byte can start part-way through; every later byte starts
				// at tile 0.
				index = 0;
				indexOfWord = 0;
			}
		}
	}

}
