package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Base for blend modes. Subclasses supply a key and a per-channel blend, and blendPixel splits
 * ARGB ints and runs blend on R, G and B.
 */
public abstract class BlendMode2
{
	/**
	 *  Creates a new instance of the {@link BlendMode2} class.
	 */
	public BlendMode2(long key)
	{
		this.key = key;
	}

	private final long key;

	/**
	 * The key of this blend mode.
	 */
	public long getKey()
	{
		return key;
	}

	/**
	 * Blends the color components together. This applies only to the RGB components of each pixel.
	 * 
	 * @param bC
	 *            The backdrop color.
	 * @param sC
	 *            The source color.
	 * @param opacity
	 *            The source color opacity.
	 * @param bA
	 *            The backdrop color alpha.
	 * @param sA
	 *            The source color alpha.
	 * @return The blended color component result, encoded as a one-byte integer.
	 */
	public abstract byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA);

	/**
	 * Blends the pixel color with proper alpha taking into consideration. and returns the result.
	 * 
	 * @param bRgb
	 *            The backdrop color.
	 * @param sRgb
	 *            The source color.
	 * @param opacity
	 *            The source color pixel opacity.
	 * @return The blended color result.
	 */
	public int blendPixel(final int bRgb, final int sRgb, byte opacity)
	{
		byte fA, fR, fG, fB;
		byte bA, bR, bG, bB;
		byte sA, sR, sG, sB;

		// Alpha uses an unsigned shift so the top byte comes out whole. For the colour channels
		// the byte cast alone keeps the low 8 bits, so masking changes nothing.
		bA = (byte) (bRgb >>> 24);
		bR = (byte) ((bRgb >> 16) & 0xFF);
		bG = (byte) ((bRgb >> 8) & 0xFF);
		bB = (byte) (bRgb & 0xFF);

		sA = (byte) (sRgb >>> 24);
		sR = (byte) (sRgb >> 16);
		sG = (byte) (sRgb >> 8);
		sB = (byte) (sRgb & 0xFF);

		// With a fully transparent backdrop nothing is blended: the source colour is taken as is
		// and its alpha is scaled by opacity. Example: sA 200 at opacity 128 gives about 100.4
		// before the byte conversion.
		if ((bA & 0xFF) > 0)
		{
			// The result alpha is screened, B + S*(1-B/255)*(O/255), capped at 255. Example: B
			// 128, S 255, O 255 gives 255.
			fA = screenChannel(bA & 0xFF, sA & 0xFF, opacity & 0xFF);
			fR = blend(bR, sR, opacity, bA, sA);
			fG = blend(bG, sG, opacity, bA, sA);
			fB = blend(bB, sB, opacity, bA, sA);
		}
		else
		{
			fA = TypeHelper.toByte(((sA & 0xFF) * ((opacity & 0xFF)) / 255.0));
			fR = sR;
			fG = sG;
			fB = sB;
		}

		return ((fA & 0xFF) << 24) | ((fR & 0xFF) << 16) | ((fG & 0xFF) << 8) | (fB & 0xFF);
	}

	/**
	 * Composite the result of a blend mode with the backdrop color component and source color component, keeping in
	 * account their respective opacity.
	 * 
	 * @param bC
	 *            The backdrop color component.
	 * @param cf
	 *            The color component determined by the specific blend mode.
	 * @param bA
	 *            The backdrop color alpha.
	 * @param fA
	 *            The source color alpha.
	 * @param opacity
	 *            The source color opacity.
	 * @return The final color component result, encoded as a one-byte integer.
	 */
	protected final byte composite(int bC, final int cf, int bA, int fA, int opacity)
	{
		// Source-over with an effective source alpha of sA*opacity, normalized by the combined
		// alpha. blendPixel only calls this with bA > 0, which keeps the divisor above 0. With fAa
		// = 1 the result is cf.
		double fAa = (fA / 255.0) * (opacity / 255.0);
		double bAa = (bA / 255.0);

		return TypeHelper.toByte(MathUtils.round(((fAa * cf) + (bAa * bC * (1 - fAa))) / (fAa + (bAa * (1 - fAa)))));
	}

	/**
	 * Calculates a linear interpolation between two values.
	 * 
	 * @param bC
	 *            The backdrop color component.
	 * @param cf
	 *            The color component determined by the specific blend mode.
	 * @param opacity
	 *            The source color opacity.
	 * @return The interpolated color component value.
	 */
	protected static byte lerp(int bC, int cf, int opacity)
	{
		// Fixed-point mix, (bC*256 + (cf-bC)*opacity) >> 8, with + binding before >>. Opacity 255
		// lands just short of cf: bC 0 and cf 255 give 254. Alphas play no part.
		return (byte) ((bC << 8) + ((cf - bC) * opacity) >> 8);
	}

	protected static byte screenChannel(int B, int S, int O)
	{
		return TypeHelper.toByte(MathUtils.min(255, B + (S * (1.0 - B / 255.0) * (O / 255.0))));
	}
}
