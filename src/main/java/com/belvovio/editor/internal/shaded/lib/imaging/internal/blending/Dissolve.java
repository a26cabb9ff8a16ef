package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;

/**
 * Randomly chooses the resulting color based on the underlying layer's opacity. (I) DISSOLVE MODE: 1684632435
 */
public class Dissolve extends BlendMode2
{
	private RandomGenerator randomSource;

	/**
	 *  Creates a new instance of the {@link Dissolve} class.
	 */
	public Dissolve()
	{
		super(1684632435);
		int unusedSeed = 42;
		randomSource = new RandomGenerator();
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		return composite(bC & 0xFF, sC & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}

	@Override
	public int blendPixel(final int bRgb, final int sRgb, byte opacity)
	{
		// A transparent black source or zero opacity never draws.
		if ((sRgb == 0) || ((opacity & 0xFF) == 0))
			return bRgb;

		// Opacity acts as a per-pixel probability. A pixel that is drawn is composited at full
		// opacity, so opacity controls coverage, not strength.
		if (randomSource.next(0, 256) <= (opacity & 0xFF))
		{
			return super.blendPixel(bRgb, sRgb, (byte) 0xFF);
		}

		return bRgb;
	}
}
