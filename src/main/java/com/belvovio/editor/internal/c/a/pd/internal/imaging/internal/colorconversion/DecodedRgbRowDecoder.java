/*
 * Turns pixels produced by a ByteBlockDecoder into opaque packed RGB ints. convertRun asks the
 * decoder for one block per output pixel and uses its first three bytes as red, green and blue.
 * writeBits and onPendingFlush are passed straight to the decoder, which holds any state between
 * calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class DecodedRgbRowDecoder extends PixelStreamBase
{
	private final ByteBlockDecoder pixelDecoder;

	public DecodedRgbRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, Rectangle2 pixelBounds, ByteBlockDecoder pixelDecoder)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		this.pixelDecoder = pixelDecoder;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);

		for (int i = 0; i < length; i++)
		{
			// The decoder reports where the next block begins through this one-element array, and
			// that position is read back so the following pixel starts there.
			int[] offsetBox = new int[]{offset};
			byte[] decoded = this.pixelDecoder.decodeBlock(source, offsetBox);
			offset = offsetBox[0];
			int color = 0xff000000
					| ((decoded[0] & 0xff) << 16)
					| ((decoded[1] & 0xff) << 8)
					| (decoded[2] & 0xff);
			dst[outPos[0]++] = color;
		}
	}

	@Override
	protected void onPendingFlush()
	{
		this.pixelDecoder.reset();
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		this.pixelDecoder.writeBits(source, offset, relativeX, length);
	}
}
