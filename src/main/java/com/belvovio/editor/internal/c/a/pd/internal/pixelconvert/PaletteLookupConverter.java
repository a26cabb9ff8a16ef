package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Base class for pixel converters that use a 256-entry palette-based lookup table to convert
 * indexed source data to a destination color type.
 */
public abstract class PaletteLookupConverter extends PixelConverter
{
	/**
	 * Number of source pixels that expand into one destination pixel's bits; 32-bit destination
	 * over 4-bit source gives 8.
	 */
	protected final int packRatio;
	protected final int sourcePixelsPerByte;
	/**
	 * Bytes written per source pixel; 24-bit destination gives 3, 32-bit gives 4. The destination
	 * depth must be a multiple of 8.
	 */
	protected final int bytesPerEntry;
	protected final int sourceMask;

	protected final PixelPalette sourcePalette;
	private byte[][] lookupTable; // destination bytes for each source byte value, built on first use

	/**
	 * Creates a new {@code PaletteLookupConverter} instance.
	 *
	 * @param srcFormat       Source pixel format.
	 * @param srcLineLength   Source line byte length.
	 * @param srcBitDepth     Source bit depth.
	 * @param srcColorType    Source color type.
	 * @param bounds          Conversion region bounds.
	 * @param dstColorType    Destination color type.
	 * @param dstBitDepth     Destination bit depth.
	 * @param srcPalette      Source color palette.
	 */
	protected PaletteLookupConverter(
		int srcFormat,
		int srcLineLength,
		int srcBitDepth,
		ColorType3 srcColorType,
		Rectangle2 bounds,
		ColorType3 dstColorType,
		int dstBitDepth, PixelPalette srcPalette)
	{
		super(
			srcFormat,
			srcLineLength,
			srcBitDepth,
			srcColorType,
			bounds.copy(),
			dstColorType,
			dstBitDepth);

		if (srcPalette == null)
			throw new ArgumentNullException2("sourcePalette");

		this.sourcePalette = srcPalette;
		// Mask for one source pixel value; 4-bit source gives 15.
		this.sourceMask = (int)MathUtil.pow(2.0, this.sourceComponentCount) - 1;
		// Assumes the source depth divides 8, as with 1, 2, 4 or 8 bits.
		this.sourcePixelsPerByte = 8 / this.sourceComponentCount;
		this.packRatio = this.destinationBitDepth / this.sourceComponentCount;
		this.bytesPerEntry = this.destinationBitDepth / 8;
	}

	/**
	 * Converts a single line of data.
	 *
	 * @param src     Source data buffer.
	 * @param srcPos  Starting position of the source line in the buffer.
	 * @param srcX    X-coordinate of the starting source pixel.
	 * @param width   Number of source pixels to convert.
	 * @param count   Number of lines to convert.
	 * @param dst     Destination data buffer.
	 * @param dstPos  Starting position of the destination line in the buffer.
	 * @param dstLen  Destination line byte length.
	 */
	@Override
	protected void convertLine(
		byte[] src, int srcPos, int srcX, int width, int count,
		byte[] dst, int dstPos, int dstLen)
	{
		// The table is built once on the first call and reused for every later line.
		if (this.lookupTable == null)
			this.lookupTable = buildLookupTable(expandPalette(this.sourcePalette, this.sourceComponentCount).getPaletteIndices());

		for (int y = 0; y < count; y++)
		{
			// srcX is treated as a bit offset within the line; endX is the bit just past the last
			// pixel.
			int endX = srcX + width * this.sourceComponentCount;
			int sourceByteCount = (endX - 1) / 8 - srcX / 8 + 1;

			int dstStartX = srcX;
			// This skips the entry bytes of pixels in the first source byte that lie before srcX.
			// With srcX 4, 4-bit source and 4 bytes per entry, the copy starts at offset 4.
			int dstOffset = ((srcX % 8) / this.sourceComponentCount) * this.bytesPerEntry;

			int dstStride = 0;
			for (int x = 0; x < sourceByteCount; x++)
			{
				int index = (src[x + srcPos + y * this.sourceLineSize]) & 0xFF;
				byte[] lookupEntry = this.lookupTable[index];

				// process pixels up to and including current source byte, but respect end
				int dstEndX = MathUtil.min((dstStartX + 8) / 8 * 8, endX);

				// number of destination pixels converted from this source byte
				int dstPixelCount = (dstEndX - dstStartX) / this.sourceComponentCount;

				// With 4-bit source, a full middle byte gives 2 pixels, so 32-bit output copies 8
				// bytes.
				int copyLength = dstPixelCount * this.bytesPerEntry;
				System.arraycopy(lookupEntry, dstOffset, dst, dstPos + dstStride, copyLength);
				dstStartX += dstPixelCount * this.sourceComponentCount;

				// reset from first partial pixel to all subsequent, full pixels
				dstOffset = 0;
				dstStride += copyLength;
			}

			// The destination advances by dstLen per line, and the stride restarts at 0 for the
			// next line.
			dstPos += dstLen;
		}
	}

	/**
	 * Builds a 256-entry byte array look-up table to convert to the destination bits-per-pixel.
	 *
	 * @param sourcePaletteColors The colors of the expanded source palette.
	 * @return For each source byte value, the destination bytes of its pixels.
	 */
	protected abstract byte[][] buildLookupTable(int[] sourcePaletteColors);
}
