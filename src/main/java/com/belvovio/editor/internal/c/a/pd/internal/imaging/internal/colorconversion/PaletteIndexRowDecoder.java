/*
 * Resolves palette indices produced by a ByteBlockDecoder into packed colours. convertRun takes
 * one decoded block per pixel and uses its first byte, read unsigned as 0..255, as the palette
 * index. writeBits and onPendingFlush go straight to the decoder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PaletteIndexRowDecoder extends PixelStreamBase
{
	private final int[] palette;
	private final ByteBlockDecoder indexDecoder;

	public PaletteIndexRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, int[] palette, Rectangle2 pixelBounds, ByteBlockDecoder indexDecoder)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		this.palette = palette;
		this.indexDecoder = indexDecoder;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);
		// One holder is reused across pixels: it is set to the current offset before each call and
		// read back afterwards, so the decoder decides how far each block advances.
		int[] offsetBox = new int[1];

		for (int i = 0; i < length; i++)
		{
			offsetBox[0] = offset;
			byte[] decoded = this.indexDecoder.decodeBlock(source, offsetBox);
			offset = offsetBox[0];
			int paletteIndex = decoded[0] & 0xff;
			dst[outPos[0]++] = this.palette[paletteIndex];
		}
	}

	@Override
	protected void onPendingFlush()
	{
		this.indexDecoder.reset();
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		this.indexDecoder.writeBits(source, offset, relativeX, length);
	}
}
