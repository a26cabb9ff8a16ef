/*
 * Converts runs of floating-point gray samples into opaque packed ARGB ints for the
 * PixelStreamBase pipeline. The constructor fixes the sample width and picks a little- or
 * big-endian converter. convertRun copies each sample's bytes into one reused buffer and decodes
 * them as a float when samples are 4 bytes wide, or as a double otherwise. It then clamps the
 * value to 0..1, scales it to 0..255 and writes that level to red, green and blue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayFloatRowDecoder extends PixelStreamBase
{
	private final int bytesPerSample;
	/**
	 * Reused for every sample, so each read overwrites the bytes of the previous one; a value must
	 * be decoded before the next copy.
	 */
	private final byte[] sampleBuffer;
	private final BitConverters.ByteConverter2 converter;
	private final boolean invert;

	public GrayFloatRowDecoder(int bitsPerPixel, int drawWidth, int drawHeight, Rectangle2 pixelBounds, int byteOrder, boolean invert)
	{
		super(bitsPerPixel, drawWidth, drawHeight, pixelBounds);

		this.bytesPerSample = bitsPerPixel / 8;
		this.sampleBuffer = new byte[this.bytesPerSample];

		// 18761 is 0x4949 ("II"), the little-endian byte order mark
		if (byteOrder == 18761)
		{
			this.converter = BitConverters.ByteSampler;
		}
		else
		{
			this.converter = BitConverters.ByteSamplerBigEndian;
		}

		this.invert = invert;
	}

	@Override
	protected void convertRun(java.lang.Object output, int[] outPos, ByteRasterBuffer source, int offset, int relativeX, int length)
	{
		int[] dst = (int[])output;
		int value;

		if (this.bytesPerSample == 4)
		{
			for (int i = 0; i < length; i++)
			{
				// Rounds by adding 0.5 before truncating: a sample of 0.5 gives 255*0.5+0.5 =
				// 128.0, so 128.
				value = (int)(255f * clampFloat(readFloatSample(source, offset + (i * this.bytesPerSample))) + 0.5f);

				// With invert false the level is flipped, so 128 becomes 127 and a sample of 1.0
				// yields black.
				if (!this.invert)
				{
					value = 255 - value;
				}

				dst[outPos[0]++] = 0xff000000 | value << 16 | value << 8 | value;
			}
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				value = (int)(255.0 * clampDouble(readDoubleSample(source, offset + (i * this.bytesPerSample))) + 0.5);

				if (!this.invert)
				{
					value = 255 - value;
				}

				dst[outPos[0]++] = 0xff000000 | value << 16 | value << 8 | value;
			}
		}
	}

	private static float clampFloat(float value)
	{
		// A NaN sample fails both tests and is returned as is; the later int cast turns it into 0.
		if (value > 1f)
		{
			return 1f;
		}

		if (value < 0f)
		{
			return 0f;
		}

		return value;
	}

	private static double clampDouble(double value)
	{
		if (value > 1.0)
		{
			return 1.0;
		}

		if (value < 0.0)
		{
			return 0.0;
		}

		return value;
	}

	private float readFloatSample(ByteRasterBuffer source, int offset)
	{
		BytePixelBuffer.copyBuffer(source, offset, this.sampleBuffer, 0L, this.sampleBuffer.length);
		return this.converter.readFloat(this.sampleBuffer, 0);
	}

	private double readDoubleSample(ByteRasterBuffer source, int offset)
	{
		BytePixelBuffer.copyBuffer(source, offset, this.sampleBuffer, 0L, this.sampleBuffer.length);
		return this.converter.readDouble(this.sampleBuffer, 0);
	}
}
