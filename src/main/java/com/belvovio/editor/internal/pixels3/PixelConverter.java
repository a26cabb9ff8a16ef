package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PixelConverter
{
	/**
	 * Converts RGB to CMYK.
	 *
	 * @param data    The data buffer.
	 * @param offset  The offset to start.
	 * @param count   The count of color data items to transform.
	 *
	 * @return CMYK color declarations.
	 */
	public static byte[] toCmyk(int[] data, int offset, int count)
	{
		byte[] knC = null;

		// The range is clipped to the array end, and each color yields four bytes. For example,
		// offset 2, count 10 and length 8 give 6 colors and 24 bytes.
		int limit = MathHelper.min(offset + count, data.length);
		knC = new byte[(limit - offset) * 4];
		for (int i = offset, s = 0; i < limit; i++)
		{
			int l0 = data[i] & 0xFF;
			int l1 = (data[i] >> 8) & 0xFF;
			int l2 = (data[i] >> 16) & 0xFF;

			// K is 255 minus the brightest channel. For red 255, green 128 and blue 0, k is 0 and
			// the output is C 0, M 127, Y 255.
			int k = MathHelper.min(MathHelper.min(255 - l0, 255 - l1), 255 - l2);

			// When k is 255 the color is black and f would be 0, so this branch avoids the
			// division.
			if (k < 255)
			{
				int f = 255 - k;

				knC[s++] = (byte)(255 * (f - l2) / f);
				knC[s++] = (byte)(255 * (f - l1) / f);
				knC[s++] = (byte)(255 * (f - l0) / f);
				knC[s++] = (byte)k;
			}
			else
			{
				knC[s++] = 0;
				knC[s++] = 0;
				knC[s++] = 0;
				knC[s++] = (byte)k;
			}
		}

		return knC;
	}

	/**
	 * Transforms RGB colors to four channel colors via a profile transform.
	 *
	 * @param data    The data buffer.
	 * @param offset  The offset to start.
	 * @param count   The count of color data items to transform.
	 * @param src   The source profile stream.
	 * @param dst   The destination profile stream.
	 *
	 * @return CMYK color declarations.
	 */
	public static byte[] transformColors(int[] data, int offset, int count, 
		com.belvovio.editor.internal.io2.SeekableStream src, com.belvovio.editor.internal.io2.SeekableStream dst)
	{
		// A new transform is built from both profile streams on every call.
		com.belvovio.editor.internal.c.a.s.internal.icc.ColorTransform2 transform = new com.belvovio.editor.internal.c.a.s.internal.icc.ColorTransform2(src, dst);
		double[] srcRgb = new double[3];
		double[] dstCmyk = new double[4];

		int limit = MathHelper.min(offset + count, data.length);
		byte[] knC = new byte[(limit - offset) * 4];
		for (int i = offset, s = 0; i < limit; i++)
		{
			// Channels are scaled to 0..1 in red, green, blue order before the transform.
			srcRgb[0] = ((data[i] >> 16) & 0xFF) / 255D;
			srcRgb[1] = ((data[i] >> 8) & 0xFF) / 255D;
			srcRgb[2] = (data[i] & 0xFF) / 255D;

			transform.transformDouble(srcRgb, dstCmyk);

			// Each output channel is scaled back by 255 before it is converted to a byte.
			knC[s++] = TypeHelper.toByte(Double.valueOf(dstCmyk[0] * 255D), 14);
			knC[s++] = TypeHelper.toByte(Double.valueOf(dstCmyk[1] * 255D), 14);
			knC[s++] = TypeHelper.toByte(Double.valueOf(dstCmyk[2] * 255D), 14);
			knC[s++] = TypeHelper.toByte(Double.valueOf(dstCmyk[3] * 255D), 14);
		}

		return knC;
	}

}
