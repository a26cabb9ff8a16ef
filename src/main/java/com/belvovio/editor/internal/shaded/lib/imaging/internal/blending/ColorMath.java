package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Provides static methods used for color model transformations.
 */
public final class ColorMath
{
	private ColorMath()
	{
	}

	/**
	 * Retrieves the luminance value from the provided color components.
	 * 
	 * @param R
	 *            The color's R component.
	 * @param G
	 *            The color's G component.
	 * @param B
	 *            The color's B component.
	 * @return The float representing the color's luminance.
	 */
	public static float luminance(int R, int G, int B)
	{
		// The weights sum to 1.0, so a gray (v,v,v) has luminance v. Example: (255,0,0) gives
		// 76.5.
		return 0.3f * R + 0.59f * G + 0.11f * B;
	}

	/**
	 * Retrieves the luminance value from the provided color. This is equivalent of the Lum method described in the
	 * W3C's Compositing and Blending standard.
	 * 
	 * @param c
	 *            The color to retrieve the luminance for.
	 * @return The float representing the color's luminance.
	 */
	public static float luminanceOf(final int c)
	{
		final int R = (byte) ((c >> 16) & 0xFF);
		final int G = (byte) ((c >> 8) & 0xFF);
		final int B = (byte) (c & 0xFF);
		return luminance(R, G, B);
	}

	/**
	 * Retrieves the chroma value from the provided color components.
	 * 
	 * @param R
	 *            The color's R component.
	 * @param G
	 *            The color's G component.
	 * @param B
	 *            The color's B component.
	 * @return The byte representing the color's chroma.
	 */
	public static byte chroma(byte R, byte G, byte B)
	{
		return (byte) ((MathUtils.max(MathUtils.max(R, G), B) & 0xFF) - (MathUtils.min(MathUtils.min(R, G), B) & 0xFF));
	}

	/**
	 * Retrieves the chroma value from the provided color.
	 * 
	 * @param c
	 *            The color to retrieve chroma for.
	 * @return The byte representing the color's chroma.
	 */
	public static byte chromaOf(final int c)
	{
		final byte R = (byte) ((c >> 16) & 0xFF);
		final byte G = (byte) ((c >> 8) & 0xFF);
		final byte B = (byte) (c & 0xFF);
		return chroma(R, G, B);
	}

	/**
	 * Implements the SetLuminosity method described in the W3C's Compositing and Blending standard.
	 * 
	 * @param c
	 *            The color to set luminance for.
	 * @param l
	 *            The luminance value to use.
	 * @return The resulting color.
	 */
	public static int setLuminosity(final int c, final float l)
	{
		final byte A = (byte) ((c >> 24) & 0xFF);
		// d shifts every channel by the same amount so the luminance becomes l before clipping.
		// Alpha is carried through unchanged.
		float d = l - luminanceOf(c);
		int R = (c >> 16) & 0xFF;
		int G = (c >> 8) & 0xFF;
		int B = c & 0xFF;

		R = HexParser.toInt32(R + d);
		G = HexParser.toInt32(G + d);
		B = HexParser.toInt32(B + d);

		return clipColor(R, G, B, A);
	}

	/**
	 * Implements the SetSaturation method described in the W3C's Compositing and Blending standard.
	 * 
	 * @param c
	 *            The color to set saturation for.
	 * @param s
	 *            The saturation value to use.
	 * @return The resulting color.
	 */
	public static int setSaturation(int c, byte s)
	{
		// Alpha stays in the top byte so it can be ORed back unchanged.
		final int A = (int) (c & 0xFF000000);
		final byte R = (byte) ((c >> 16) & 0xFF);
		final byte G = (byte) ((c >> 8) & 0xFF);
		final byte B = (byte) (c & 0xFF);

		// Each row pairs a channel slot (0 R, 1 G, 2 B) with its value, so the sorted values can
		// be written back to their own channels.
		final byte[][] C = new byte[][] { { 0, R }, { 1, G }, { 2, B } };

		// Sort the C array
		byte min;
		int imin;
		// A selection sort by unsigned value. Afterwards C[0] holds the minimum channel and C[2]
		// the maximum.
		for (int i = 0; i < C.length; i++)
		{
			min = C[i][1];
			imin = i;

			for (int j = i + 1; j < C.length; j++)
			{
				if ((C[j][1] & 0xFF) < (min & 0xFF))
				{
					min = C[j][1];
					imin = j;
				}
			}

			byte[] temp = C[imin];
			C[imin] = C[i];
			C[i] = temp;
		}

		// Update color values based on min/max
		if ((C[2][1] & 0xFF) > (C[0][1] & 0xFF))
		{
			C[1][1] = HexParser
					.toByte(((C[1][1] & 0xFF) - (C[0][1] & 0xFF)) * (s & 0xFF) / ((C[2][1] & 0xFF) - (C[0][1] & 0xFF)));
			C[2][1] = s;
		}
		else
		{
			C[1][1] = 0;
			C[2][1] = 0;
		}

		C[0][1] = 0;

		byte[] FR = new byte[] { R, G, B };

		for (int i = 0; i < 3; i++)
		{
			// Sorted rows are written back through their slot index, so channel order is restored.
			FR[C[i][0] & 0xFF] = C[i][1];
		}

		return A | ((FR[0] & 0xFF) << 16) | ((FR[1] & 0xFF) << 8) | (FR[2] & 0xFF);
	}

	/**
	 * Constructs a ARGB color from the provided color components range such that they are valid components of that color.
	 *
	 * @param R The red component of the color, expected in range 0-255.
	 * @param G The green component of the color, expected in range 0-255.
	 * @param B The blue component of the color, expected in range 0-255.
	 * @param A The alpha component of the color.
	 * @return The constructed color.
	 */
	public static int clipColor(int R, int G, int B, byte A)
	{
		// Out-of-range channels are pulled toward the luminance l instead of being clamped one by
		// one. Example: (-20,100,100) has l 64 and becomes about (0,91.4,91.4).
		float l = luminance(R, G, B);
		final int n = MathUtils.min(MathUtils.min(R, G), B);
		final int x = MathUtils.max(MathUtils.max(R, G), B);

		if (n < 0)
		{
			R = HexParser.toInt32(l + (((R - l) * l) / (l - n)));
			G = HexParser.toInt32(l + (((G - l) * l) / (l - n)));
			B = HexParser.toInt32(l + (((B - l) * l) / (l - n)));
		}

		if (x > 255)
		{
			R = HexParser.toInt32(l + (((R - l) * (255 - l)) / (x - l)));
			G = HexParser.toInt32(l + (((G - l) * (255 - l)) / (x - l)));
			B = HexParser.toInt32(l + (((B - l) * (255 - l)) / (x - l)));
		}

		// A final clamp to 0..255 catches any leftover from the scaling, and A is packed as the
		// top byte.
		return (((A & 0xFF) << 24) | (MathUtils.max(0, MathUtils.min(255, R)) << 16)
				| (MathUtils.max(0, MathUtils.min(255, G)) << 8) | (MathUtils.max(0, MathUtils.min(255,
				B))));
	}
}
