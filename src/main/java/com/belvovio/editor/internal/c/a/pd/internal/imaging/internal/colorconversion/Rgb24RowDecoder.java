/*
 * Converts pixels whose first three bytes are red, green and blue into opaque packed ARGB ints,
 * stepping bitsPerPixel / 8 bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb24RowDecoder extends PixelStreamBase
{
	private final int bytesPerPixel;

	public Rgb24RowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, Rectangle2 pixelBounds)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		this.bytesPerPixel = bitsPerPixel / 8;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);

		for (int i = 0; i < length; i++)
		{
			// Alpha is fixed at 0xff here: bytes 0x12, 0x34, 0x56 give 0xFF123456.
			int color = 0xff000000
					| ((source.getByteAt(offset) & 0xff) << 16)
					| ((source.getByteAt(offset + 1) & 0xff) << 8)
					| (source.getByteAt(offset + 2) & 0xff);
			dst[outPos[0]++] = color;
			// With bitsPerPixel 32 the stride is 4, so a fourth byte in each pixel is skipped;
			// with 24 it is 3.
			offset += this.bytesPerPixel;
		}
	}
}
