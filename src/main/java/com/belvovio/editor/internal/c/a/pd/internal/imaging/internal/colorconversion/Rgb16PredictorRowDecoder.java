/*
 * Decodes pixels of four 16-bit channels (red, green, blue and alpha), stored as differences from
 * the previous pixel, into longs with 16 bits per channel. Running channel values live in fields,
 * so they carry across convertRun and writeBits calls. writeBits updates them without output, and
 * onPendingFlush clears them to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb16PredictorRowDecoder extends PixelStreamBase
{
	/**
	 * Stride between pixels, bitsPerPixel / 8; each pixel reads eight bytes from the current
	 * offset, so with 64 bits the four channels fill the stride exactly.
	 */
	private final int bytesPerPixel;
	private final boolean littleEndian;
	private int predictorRed;
	private int predictorGreen;
	private int predictorBlue;
	private int predictorAlpha;

	public Rgb16PredictorRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, Rectangle2 pixelBounds, int byteOrder)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds.Clone());
		this.bytesPerPixel = bitsPerPixel / 8;
		// 18761 is 0x4949 ("II"), the little-endian byte order mark
		this.littleEndian = byteOrder == 18761;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		long[] dst = TypeHelper.cast(output, long[].class);
		int red = this.predictorRed;
		int green = this.predictorGreen;
		int blue = this.predictorBlue;
		int alpha = this.predictorAlpha;
		boolean littleEndian = this.littleEndian;

		for (int i = 0; i < length; i++)
		{
			int r0;
			int g0;
			int b0;
			int a0;

			if (littleEndian)
			{
				// In little-endian order the second byte of each pair is the high byte: bytes
				// 0x34, 0x12 give 0x1234.
				r0 = (source.getByteAt(offset + 1) & 0xff) << 8 | (source.getByteAt(offset) & 0xff);
				g0 = (source.getByteAt(offset + 3) & 0xff) << 8 | (source.getByteAt(offset + 2) & 0xff);
				b0 = (source.getByteAt(offset + 5) & 0xff) << 8 | (source.getByteAt(offset + 4) & 0xff);
				a0 = (source.getByteAt(offset + 7) & 0xff) << 8 | (source.getByteAt(offset + 6) & 0xff);
			}
			else
			{
				r0 = (source.getByteAt(offset) & 0xff) << 8 | (source.getByteAt(offset + 1) & 0xff);
				g0 = (source.getByteAt(offset + 2) & 0xff) << 8 | (source.getByteAt(offset + 3) & 0xff);
				b0 = (source.getByteAt(offset + 4) & 0xff) << 8 | (source.getByteAt(offset + 5) & 0xff);
				a0 = (source.getByteAt(offset + 6) & 0xff) << 8 | (source.getByteAt(offset + 7) & 0xff);
			}

			// Addition binds tighter than &, so this is (red + r0) & 0xffff: a value of 0xFFFF
			// plus a difference of 0x0002 wraps to 0x0001.
			red = red + r0 & 0xffff;
			green = green + g0 & 0xffff;
			blue = blue + b0 & 0xffff;
			alpha = alpha + a0 & 0xffff;

			// Alpha occupies the top 16 bits, then red, green and blue; each cast to long happens
			// before its shift, so no bits are lost past bit 31.
			dst[outPos[0]++] = ((long)alpha << 48)
					| ((long)red << 32)
					| ((long)green << 16)
					| ((long)blue);

			offset += this.bytesPerPixel;
		}

		// Saving the sums lets the next run continue from the last pixel.
		this.predictorRed = red;
		this.predictorGreen = green;
		this.predictorBlue = blue;
		this.predictorAlpha = alpha;
	}

	@Override
	protected void onPendingFlush()
	{
		this.predictorRed = 0;
		this.predictorGreen = 0;
		this.predictorBlue = 0;
		this.predictorAlpha = 0;
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int red = this.predictorRed;
		int green = this.predictorGreen;
		int blue = this.predictorBlue;
		int alpha = this.predictorAlpha;
		boolean littleEndian = this.littleEndian;

		// Mirrors the reads and sums in convertRun so the channel values stay in step with the
		// source when no output is written.
		for (int i = 0; i < length; i++)
		{
			int r0;
			int g0;
			int b0;
			int a0;

			if (littleEndian)
			{
				r0 = (source.getByteAt(offset + 1) & 0xff) << 8 | (source.getByteAt(offset) & 0xff);
				g0 = (source.getByteAt(offset + 3) & 0xff) << 8 | (source.getByteAt(offset + 2) & 0xff);
				b0 = (source.getByteAt(offset + 5) & 0xff) << 8 | (source.getByteAt(offset + 4) & 0xff);
				a0 = (source.getByteAt(offset + 7) & 0xff) << 8 | (source.getByteAt(offset + 6) & 0xff);
			}
			else
			{
				r0 = (source.getByteAt(offset) & 0xff) << 8 | (source.getByteAt(offset + 1) & 0xff);
				g0 = (source.getByteAt(offset + 2) & 0xff) << 8 | (source.getByteAt(offset + 3) & 0xff);
				b0 = (source.getByteAt(offset + 4) & 0xff) << 8 | (source.getByteAt(offset + 5) & 0xff);
				a0 = (source.getByteAt(offset + 6) & 0xff) << 8 | (source.getByteAt(offset + 7) & 0xff);
			}

			red = red + r0 & 0xffff;
			green = green + g0 & 0xffff;
			blue = blue + b0 & 0xffff;
			alpha = alpha + a0 & 0xffff;

			offset += this.bytesPerPixel;
		}

		this.predictorRed = red;
		this.predictorGreen = green;
		this.predictorBlue = blue;
		this.predictorAlpha = alpha;
	}
}
