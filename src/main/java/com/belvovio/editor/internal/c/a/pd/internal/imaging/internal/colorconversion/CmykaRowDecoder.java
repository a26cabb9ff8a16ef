/*
 * Converts CMYKA pixels stored as per-channel byte differences into packed ARGB ints. Each channel
 * keeps a running sum modulo 256 in a field, so the state carries across convertRun and writeBits
 * calls. writeBits advances the sums without producing output, and onPendingFlush sets all five
 * back to zero. A non-null ICC profile makes convertRun throw NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CmykaRowDecoder extends PixelStreamBase
{
	private final int bytesPerPixel;
	/**
	 * Running channel sums, stored as bytes between calls and widened to 0..255 with & 0xff on
	 * entry.
	 */
	private byte cyanAccumulator;
	private byte magentaAccumulator;
	private byte yellowAccumulator;
	private byte blackAccumulator;
	private byte alphaAccumulator;
	private MemoryStream2 iccProfile = null;

	public CmykaRowDecoder(MemoryStream2 iccProfile, int bitsPerPixel, int width, int height, Rectangle2 bounds)
	{
		super(bitsPerPixel, width, height, bounds.Clone());

		this.iccProfile = iccProfile;
		this.bytesPerPixel = bitsPerPixel / 8;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = TypeHelper.cast(output, int[].class);
		int cyanAccumulator = this.cyanAccumulator & 0xff;
		int magentaAccumulator = this.magentaAccumulator & 0xff;
		int yellowAccumulator = this.yellowAccumulator & 0xff;
		int blackAccumulator = this.blackAccumulator & 0xff;
		int alphaAccumulator = this.alphaAccumulator & 0xff;

		if (this.iccProfile != null)
		{
			// The check comes before any output or field is written, so a failing call leaves dst,
			// outPos and the accumulators untouched.
			throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
		}

		for (int i = 0; i < length; i++)
		{
			// Adds the new byte to the previous sum and wraps at 256: a sum of 250 plus 10 gives
			// 260 & 0xff = 4.
			cyanAccumulator = (byte)((byte)(source.getByteAt(offset) & 0xff) + cyanAccumulator) & 0xff;
			magentaAccumulator = (byte)((byte)(source.getByteAt(offset + 1) & 0xff) + magentaAccumulator) & 0xff;
			yellowAccumulator = (byte)((byte)(source.getByteAt(offset + 2) & 0xff) + yellowAccumulator) & 0xff;
			blackAccumulator = (byte)((byte)(source.getByteAt(offset + 3) & 0xff) + blackAccumulator) & 0xff;
			alphaAccumulator = (byte)((byte)(source.getByteAt(offset + 4) & 0xff) + alphaAccumulator) & 0xff;
			// Red, green and blue come from (255 - ink) * (255 - black) / 255 with integer
			// division; cyan, magenta and yellow 0 with black 128 give (255*127)/255 = 127 in each
			// channel. Alpha is taken from its sum unchanged.
			int convertedColor =
					((alphaAccumulator << 24) | 
							(((255 - cyanAccumulator) * (255 - blackAccumulator)) / 255) << 16 | 
							(((255 - magentaAccumulator) * (255 - blackAccumulator)) / 255) << 8 | 
							((255 - yellowAccumulator) * (255 - blackAccumulator)) / 255);

			dst[outPos[0]++] = convertedColor;
			// The stride is bitsPerPixel / 8; five channel bytes are read, and any bytes past the
			// fifth are skipped when the stride is wider.
			offset += this.bytesPerPixel;
		}

		// Storing the sums back lets the next run continue from this pixel's values.
		this.cyanAccumulator = (byte)cyanAccumulator;
		this.magentaAccumulator = (byte)magentaAccumulator;
		this.yellowAccumulator = (byte)yellowAccumulator;
		this.blackAccumulator = (byte)blackAccumulator;
		this.alphaAccumulator = (byte)alphaAccumulator;
	}

	@Override
	protected void onPendingFlush()
	{
		this.cyanAccumulator = 0;
		this.magentaAccumulator = 0;
		this.yellowAccumulator = 0;
		this.blackAccumulator = 0;
		this.alphaAccumulator = 0;
	}

	@Override
	protected void writeBits(ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int cyanAccumulator = this.cyanAccumulator & 0xff;
		int magentaAccumulator = this.magentaAccumulator & 0xff;
		int yellowAccumulator = this.yellowAccumulator & 0xff;
		int blackAccumulator = this.blackAccumulator & 0xff;
		int alphaAccumulator = this.alphaAccumulator & 0xff;

		// Same accumulation as convertRun, so the sums stay in step with the source even where no
		// colours are written.
		for (int i = 0; i < length; i++)
		{
			cyanAccumulator = (byte)((byte)(source.getByteAt(offset) & 0xff) + cyanAccumulator) & 0xff;
			magentaAccumulator = (byte)((byte)(source.getByteAt(offset + 1) & 0xff) + magentaAccumulator) & 0xff;
			yellowAccumulator = (byte)((byte)(source.getByteAt(offset + 2) & 0xff) + yellowAccumulator) & 0xff;
			blackAccumulator = (byte)((byte)(source.getByteAt(offset + 3) & 0xff) + blackAccumulator) & 0xff;
			alphaAccumulator = (byte)((byte)(source.getByteAt(offset + 4) & 0xff) + alphaAccumulator) & 0xff;
			offset += this.bytesPerPixel;
		}

		this.cyanAccumulator = (byte)cyanAccumulator;
		this.magentaAccumulator = (byte)magentaAccumulator;
		this.yellowAccumulator = (byte)yellowAccumulator;
		this.blackAccumulator = (byte)blackAccumulator;
		this.alphaAccumulator = (byte)alphaAccumulator;
	}
}
