/*
 * Converts rows of four-byte pixels, read as blue, green, red and a skipped fourth byte, into
 * three output bytes per pixel, each byte the sum of three entries from the lookupTable inherited
 * from LumaTableBase.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

///  <summary>
///  Converts 32-bit bgr pixels to three output channels using the
///  lookup table of the base class.
///  </summary>
class Bgr24LookupConverter extends LumaTableBase {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset)
	{
		int row, i;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row)
		{
			// Source rows are sourceLineSize bytes apart and destination rows destinationOffset
			// bytes apart, so either buffer may carry row padding; bytesPerLine counts pixels
			// here, as each step reads four bytes.
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			k = sourceRow;

			for (i = 0; i < bytesPerLine; ++i)
			{
				byte b = pixels[k++];
				byte g = pixels[k++];
				byte r = pixels[k++];
				++k; // skip alpha
				// Each 256-entry block of the table is indexed by one channel value; summing three
				// entries and shifting right by 16 keeps the integer part of the fixed-point
				// total.
				output[destIndex++] = (byte)((this.lookupTable[(r & 0xff) + 0] +
							this.lookupTable[(g & 0xff) + 256] +
							this.lookupTable[(b & 0xff) + 512]) >> 16);

				output[destIndex++] = (byte)((this.lookupTable[(r & 0xff) + 768] +
							this.lookupTable[(g & 0xff) + 1024] +
							this.lookupTable[(b & 0xff) + 1280]) >> 16);

				output[destIndex++] = (byte)((this.lookupTable[(r & 0xff) + 1280] +
							this.lookupTable[(g & 0xff) + 1536] +
							this.lookupTable[(b & 0xff) + 1792]) >> 16);
			}
		}
	}
}
