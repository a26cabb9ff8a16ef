package com.belvovio.editor.internal.c.a.i.internal.dxt;

import com.belvovio.editor.internal.c.a.c.Color;

public final class ColorInterpolator
{

	/**
	 * This fills c2[0] and c3[0] from the two endpoints. Only R, G and B are blended.
	 */
	public static void interpolatePalette(boolean hasTransparency, Color min, Color max, Color[] c2, Color[] c3)
	{
		if (hasTransparency)
		{
			c2[0] = Color.fromArgb((byte)(((min.getR() & 0xFF) + (max.getR() & 0xFF)) / 2) & 0xFF,
					(byte)(((min.getG() & 0xFF) + (max.getG() & 0xFF)) / 2) & 0xFF,
					(byte)(((min.getB() & 0xFF) + (max.getB() & 0xFF)) / 2) & 0xFF);
			// The fourth entry becomes the empty colour in this mode.
			c3[0] = Color.getEmpty();
		}
		else
			interpolateThirds(min, max, c2, c3);
	}

	private static void interpolateThirds(Color min, Color max, Color[] c2, Color[] c3)
	{

		// c2 sits one third of the way from min toward max. For example, R of 0 and 255 gives 85
		// for c2 and 170 for c3. The sum is at most 765, so the value divided by 3 always fits in
		// a byte.
		c2[0] = Color.fromArgb((byte)(((min.getR() & 0xFF) * 2 + (max.getR() & 0xFF)) / 3) & 0xFF,
				(byte)(((min.getG() & 0xFF) * 2 + (max.getG() & 0xFF)) / 3) & 0xFF,
				(byte)(((min.getB() & 0xFF) * 2 + (max.getB() & 0xFF)) / 3) & 0xFF);

		c3[0] = Color.fromArgb((byte)(((min.getR() & 0xFF) + (max.getR() & 0xFF) * 2) / 3) & 0xFF,
				(byte)(((min.getG() & 0xFF) + (max.getG() & 0xFF) * 2) / 3) & 0xFF,
				(byte)(((min.getB() & 0xFF) + (max.getB() & 0xFF) * 2) / 3) & 0xFF);
	}

	private static void interpolateHalf(Color min, Color max, Color[] c2)
	{
		c2[0] = Color.fromArgb((byte)(((min.getR() & 0xFF) + (max.getR() & 0xFF)) / 2) & 0xFF,
				(byte)(((min.getG() & 0xFF) + (max.getG() & 0xFF)) / 2) & 0xFF,
				(byte)(((min.getB() & 0xFF) + (max.getB() & 0xFF)) / 2) & 0xFF);
	}

	private ColorInterpolator()
	{
	}
}
