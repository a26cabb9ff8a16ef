package com.belvovio.editor.internal.imaging.adjustments;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBalance;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Adjustment layer that rebalances the red, green and blue channels of ARGB pixels using shadow,
 * midtone and highlight settings from a ColorBalance resource block. Alpha is carried through
 * unchanged.
 */
public class ColorBalanceAdjustmentLayer extends RasterLayerBase
{
	/**
	 * Set by loadResource, which throws if no ColorBalance block exists. Every accessor can
	 * therefore rely on it being non-null after construction.
	 */
	private ColorBalance resource;

	public ColorBalanceAdjustmentLayer(PsdHeader header, ResourceBlock[] imageResources)
	{
		super(header, null, imageResources);
		loadImageResources(imageResources);
		// Runs after loadImageResources. On failure it disposes this layer before throwing, so a
		// half-built layer is never left holding resources.
		loadResource(imageResources);
	}

	public final boolean isPreserveLuminosity()
	{
		return resource.isPreserveLuminosity();
	}

	public final void setPreserveLuminosity(boolean value)
	{
		resource.setPreserveLuminosity(value);
	}

	/**
	 * Returns shadows cyan red channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getShadowCyanRed()
	{
		return resource.getShadowsCyanRed();
	}

	/**
	 * Sets shadows cyan red channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setShadowCyanRed(short value)
	{
		// The -100..100 bounds are inclusive and checked here, before the resource is touched. The
		// eight setters below follow the same rule.
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.shadowsCyanRedMessage);
		}

		resource.setShadowsCyanRed(value);
	}

	/**
	 * Returns shadows magenta green channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getShadowMagentaGreen()
	{
		return resource.getShadowsMagentaGreen();
	}

	/**
	 * Sets shadows magenta green channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setShadowMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.shadowsMagentaGreenMessage);
		}

		resource.setShadowsMagentaGreen(value);
	}

	/**
	 * Returns shadows yellow blue channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getShadowYellowBlue()
	{
		return resource.getShadowsYellowBlue();
	}

	/**
	 * Sets shadows yellow blue channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setShadowYellowBlue(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.shadowsYellowBlueMessage);
		}

		resource.setShadowsYellowBlue(value);
	}

	/**
	 * Returns midtone cyan red channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getMidtoneCyanRed()
	{
		return resource.getMidtonesCyanRed();
	}

	/**
	 * Sets midtone cyan red channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setMidtoneCyanRed(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.midtonesCyanRedMessage);
		}

		resource.setMidtonesCyanRed(value);
	}

	/**
	 * Returns midtone magenta green channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getMidtoneMagentaGreen()
	{
		return resource.getMidtonesMagentaGreen();
	}

	/**
	 * Sets midtone magenta green channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setMidtoneMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.midtonesMagentaGreenMessage);
		}

		resource.setMidtonesMagentaGreen(value);
	}

	/**
	 * Returns midtone yellow blue channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getMidtoneYellowBlue()
	{
		return resource.getMidtonesYellowBlue();
	}

	/**
	 * Sets midtone yellow blue channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setMidtoneYellowBlue(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.midtonesYellowBlueMessage);
		}

		resource.setMidtonesYellowBlue(value);
	}

	/**
	 * Returns highlight cyan red channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getHighlightCyanRed()
	{
		return resource.getHighlightsCyanRed();
	}

	/**
	 * Sets highlight cyan red channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setHighlightCyanRed(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.highlightsCyanRedMessage);
		}

		resource.setHighlightsCyanRed(value);
	}

	/**
	 * Returns highlight magenta green channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getHighlightMagentaGreen()
	{
		return resource.getHighlightsMagentaGreen();
	}

	/**
	 * Sets highlight magenta green channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setHighlightMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.highlightsMagentaGreenMessage);
		}

		resource.setHighlightsMagentaGreen(value);
	}

	/**
	 * Returns highlight yellow blue channel setting of the Color Balance.
	 * 
	 * @return A value between -100 and +100.
	 */
	public final short getHighlightYellowBlue()
	{
		return resource.getHighlightsYellowBlue();
	}

	/**
	 * Sets highlight yellow blue channel setting of the Color Balance.
	 * 
	 * @param value A value between -100 and +100.
	 */
	public final void setHighlightYellowBlue(short value)
	{
		if (value < -100 || value > 100)
		{
			throw new ArgumentOutOfRangeException(ColorBalance.highlightsYellowBlueMessage);
		}

		resource.setHighlightsYellowBlue(value);
	}

	@Override
	public Pair<int[], Rectangle> transformRegion(Rectangle rectangle, int[] tiledArgbPixels, Point offset_, Point zoom_)
	{
		// Each coordinate goes through the setter's -100..100 check, so an offset or zoom
		// coordinate outside that range throws ArgumentOutOfRangeException before any pixel is
		// read.
		this.setHighlightCyanRed(zoom_.getX());
		this.setMidtoneMagentaGreen(offset_.getX());
		this.setMidtoneCyanRed(offset_.getY());
		this.setMidtoneYellowBlue(zoom_.getY());

		this.saveArgb32Pixels(new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight()), tiledArgbPixels);

		// The array is modified in place. The returned pair holds this same array and a clone of
		// the rectangle.
		this.applyColorBalance(tiledArgbPixels);

		return new Pair<int[], Rectangle>(tiledArgbPixels, rectangle.Clone());
	}

	/** 
	 Applies the color balance adjustment
	 
	 @param tiledArgbPixels The pixels.
	*/
	public final void applyColorBalance(int[] tiledArgbPixels)
	{
		// Each channel passes through two stages. First, f removes a shadow offset. Then
		// adjustMidtone applies a power curve scaled by that channel's range.
		double redMidtone = 0;
		double greenMidtone = 0;
		double blueMidtone = 0;

		double shadowsCyanRed = getShadowCyanRed();
		double midtonesCyanRed = getMidtoneCyanRed();
		double highlightsCyanRed = getHighlightCyanRed();

		double shadowsMagentaGreen = getShadowMagentaGreen();
		double midtonesMagentaGreen = getMidtoneMagentaGreen();
		double highlightsMagentaGreen = getHighlightMagentaGreen();

		double shadowsYellowBlue = getShadowYellowBlue();
		double midtonesYellowBlue = getMidtoneYellowBlue();
		double highlightsYellowBlue = getHighlightYellowBlue();

		double redShadow = shadowsCyanRed;
		double greenShadow = shadowsMagentaGreen;
		double blueShadow = shadowsYellowBlue;

		byte red = 0;
		byte green = 0;
		byte blue = 0;
		byte alpha = 0;

		double redRange;
		double greenRange;
		double blueRange;

		Func2<Byte, Double, Double> f;

		// Only the differences between channels matter in this branch. Shadows (10, -20, 5) become
		// shadow offsets (0, 30, 5), measured below the highest value. Highlights are measured
		// above the lowest value.
		if (this.isPreserveLuminosity())
		{
			// Normalize the tone offsets relative to each other to keep the luminosity
			double[] redMidtone_ = {redMidtone};
			double[] greenMidtone_ = {greenMidtone};
			double[] blueMidtone_ = {blueMidtone};
			ColorBalanceAdjustmentLayer.computeRgbOffsets(midtonesCyanRed, midtonesMagentaGreen, midtonesYellowBlue, redMidtone_, greenMidtone_, blueMidtone_);
			redMidtone = redMidtone_[0];
			greenMidtone = greenMidtone_[0];
			blueMidtone = blueMidtone_[0];

			double[] redShadow_ = {redShadow};
			double[] greenShadow_ = {greenShadow};
			double[] blueShadow_ = {blueShadow};
			ColorBalanceAdjustmentLayer.computeMaxOffsets(shadowsCyanRed, shadowsMagentaGreen, shadowsYellowBlue, redShadow_, greenShadow_, blueShadow_);

			double[] redHighlight_ = {0.0};
			double[] greenHighlight_ = {0.0};
			double[] blueHighlight_ = {0.0};
			ColorBalanceAdjustmentLayer.computeMinOffsets(highlightsCyanRed, highlightsMagentaGreen, highlightsYellowBlue, redHighlight_, greenHighlight_, blueHighlight_);

			// computeOutputChannel may lower the shadow offset it is given, so each shadow value
			// is read back only after its range is computed.
			redRange = ColorBalanceAdjustmentLayer.computeOutputChannel(redShadow_, redHighlight_[0]);
			redShadow = redShadow_[0];

			greenRange = ColorBalanceAdjustmentLayer.computeOutputChannel(greenShadow_, greenHighlight_[0]);
			greenShadow = greenShadow_[0];

			blueRange = ColorBalanceAdjustmentLayer.computeOutputChannel(blueShadow_, blueHighlight_[0]);
			blueShadow = blueShadow_[0];

			f = new Func2<Byte, Double, Double>()
			{
				@Override
				public Double invoke(Byte v, Double offset)
				{
					// The shadow offset is subtracted unconditionally. A negative result is
					// clamped to 0 inside adjustMidtone.
					return (double)(v & 0xff) - offset;
				}
			};
		}
		else
		{
			// The midtone balance blends all three tones as shadow/2 + midtone + highlight/2. For
			// example, 20, 10 and -40 give 10 + 10 - 20 = 0.
			redMidtone = ColorBalanceAdjustmentLayer.computeLuminance(shadowsCyanRed, midtonesCyanRed, highlightsCyanRed);
			greenMidtone = ColorBalanceAdjustmentLayer.computeLuminance(shadowsMagentaGreen, midtonesMagentaGreen, highlightsMagentaGreen);
			blueMidtone = ColorBalanceAdjustmentLayer.computeLuminance(shadowsYellowBlue, midtonesYellowBlue, highlightsYellowBlue);

			// With every setting within -100..100, this range stays between 55 and 255. It is
			// always positive, so adjustMidtone never divides by zero.
			redRange = ColorBalanceAdjustmentLayer.computeHighlightLimit(shadowsCyanRed, highlightsCyanRed);
			greenRange = ColorBalanceAdjustmentLayer.computeHighlightLimit(shadowsMagentaGreen, highlightsMagentaGreen);
			blueRange = ColorBalanceAdjustmentLayer.computeHighlightLimit(shadowsYellowBlue, highlightsYellowBlue);

			f = new Func2<Byte, Double, Double>()
			{
				@Override
				public Double invoke(Byte v, Double offset)
				{
					// Only a negative shadow darkens the channel, clamped at 0. A positive shadow
					// leaves the value as is.
					return offset < 0 ? (double)MathUtils.max((v & 0xff) + offset, 0) : (double)(v & 0xff);
				}
			};
		}

		for (int i = 0; i < tiledArgbPixels.length; i++)
		{
			// One-element arrays serve as out-parameters for splitArgb.
			byte[] red_ = {red};
			byte[] green_ = {green};
			byte[] blue_ = {blue};
			byte[] alpha_ = {alpha};
			ColorConverter2.splitArgb(tiledArgbPixels[i], red_, green_, blue_, alpha_);
			red = red_[0];
			green = green_[0];
			blue = blue_[0];
			alpha = alpha_[0];

			tiledArgbPixels[i] = ColorConverter2.packArgb(
				ColorBalanceAdjustmentLayer.adjustMidtone(f.invoke(red, redShadow), redMidtone, redRange),
				ColorBalanceAdjustmentLayer.adjustMidtone(f.invoke(green, greenShadow), greenMidtone, greenRange),
				ColorBalanceAdjustmentLayer.adjustMidtone(f.invoke(blue, blueShadow), blueMidtone, blueRange),
				alpha);
		}
	}

	/**
	 * Returns 255 minus the shadow and highlight offsets, floored at 1. When the floor applies,
	 * the shadow offset is rewritten so that shadow + highlight + range still equals 255. Example:
	 * shadow 200 and highlight 100 give -45, so the range becomes 1 and the shadow becomes 154.
	 */
	private static double computeOutputChannel(double[] tmpRgb, double offset)
	{
		double result = 255 - tmpRgb[0] - offset;
		if (result >= 1)
		{
			return result;
		}

		tmpRgb[0] = 255 -  offset - 1;
		return 1;
	}

	/**
	 * The largest value becomes half the spread, and the others are shifted down by the lowest
	 * value plus half the spread. Example: (40, 0, 10) gives (20, -20, -10). Values within 1e-6 of
	 * the highest all receive half the spread.
	 */
	private static void computeRgbOffsets(double Red, double Green, double Blue, double[] Out, double[] Out_, double[] Out__)
	{
		double lowest = MathUtils.min(Red, MathUtils.min(Green, Blue));
		double highest = MathUtils.max(Red, MathUtils.max(Green, Blue));
		double mid = (highest - lowest) / 2;

		boolean redIsHight = MathUtils.abs(Red - highest) < 1.0e-6;
		boolean grnIsHight = MathUtils.abs(Green - highest) < 1.0e-6;
		boolean bluIsHight = MathUtils.abs(Blue - highest) < 1.0e-6;

		Out[0] = redIsHight ? mid : Red - mid - lowest;
		Out_[0] = grnIsHight ? mid : Green - mid - lowest;
		Out__[0] = bluIsHight ? mid : Blue - mid - lowest;
	}

	private static void computeMaxOffsets(double Red, double Green, double Blue, double[] Out, double[] Out_, double[] Out__)
	{
		double highest = MathUtils.max(Red, MathUtils.max(Green, Blue));
		Out[0] = highest - Red;
		Out_[0] = highest - Green;
		Out__[0] = highest - Blue;
	}

	private static void computeMinOffsets(double Red, double Green, double Blue, double[] Out, double[] Out_, double[] Out__)
	{
		double lowest = MathUtils.min(Red, MathUtils.min(Green, Blue));
		Out[0] = Red - lowest;
		Out_[0] = Green - lowest;
		Out__[0] = Blue - lowest;
	}

	/**
	 * The exponent is 2^(-balance/100): balance 100 gives 0.5, which brightens, and -100 gives 2,
	 * which darkens. level must be positive. Whenever value exceeds level, the result exceeds 255
	 * and is clamped.
	 */
	private static byte adjustMidtone(double value, double balance, double level)
	{
		double midtone = MathUtils.pow(2, balance / 100);
		double factor = 1.0 / midtone;

		// Negative inputs, which the preserve-luminosity path can produce, become 0 before the
		// power is taken.
		double result = MathUtils.max(value, 0);
		result = MathUtils.pow(result / level, factor);

		result = result * 255.0;
		result = ColorBalanceAdjustmentLayer.clampToRange(result, 0, 255);
		return TypeHelper.toByte(result);
	}

	private static double computeHighlightLimit(double value, double weight)
	{
		double result = 255.0;
		if (weight > 0)
		{
			result -= weight;
		}

		if (value < 0)
		{
			result += value;
		}

		return result;
	}

	private static double computeLuminance(double r, double g, double b)
	{
		return r / 2 + g + b / 2;
	}

	private static double clampToRange(double value, double min, double max)
	{
		if (value < min)
		{
			return min;
		}

		return Math.min(value, max);
	}

	/**
	 * Loads the Color Balance Resource from the ResourceBlocks array
	 */
	private void loadResource(ResourceBlock[] resourceBlocks)
	{
		// When several ColorBalance blocks are present, the last one wins.
		for (ResourceBlock resourceBlock : resourceBlocks)
		{
			if (TypeHelper.isInstanceOf(resourceBlock, ColorBalance.class))
			{
				resource = (ColorBalance)resourceBlock;
			}
		}

		if (resource == null)
		{
			this.dispose();
			throw new InvalidValueException("Cannot create Color Balance Adjustment Layer without BlncResource");
		}
	}
}
