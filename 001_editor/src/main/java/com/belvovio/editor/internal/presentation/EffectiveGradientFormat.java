/*
 * Holds a resolved gradient fill and turns its stops into a list of colors ordered by position.
 * applyFormat first copies an inherited instance with copyFrom, then overlays a GradientFormat;
 * fields the format leaves at -1, NaN or null keep the inherited value. buildSortedStops sorts the
 * stops by position, resolves duplicate positions and pads the ends to 0 and 1. For plain
 * two-color gradients, and for three-color gradients whose outer colors match, it inserts extra
 * interpolated stops. reset returns the instance to the state the constructor sets, so the same
 * instance can be reused.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.presentation.internal.numerics.FloatComparison;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

final class EffectiveGradientFormat extends FillFormatBase<GradientFormat, EffectiveGradientFormat> implements IGradientFormatEffectiveData
{
	/**
	 * These fields have package visibility and are written directly by copyFrom and
	 * applyGradientFormat.
	 */
	int tileFlip;
	/**
	 * Holds -1 after construction or reset; when applyGradientFormat gets a non-null format, it
	 * replaces this with the format's direction, 4 or 0.
	 */
	int gradientDirection;
	float linearGradientAngle;
	boolean linearGradientScaled;
	byte gradientShape;
	/**
	 * Owned by this instance; copyFrom and applyGradientFormat clear and refill this collection
	 * instead of replacing it.
	 */
	private GradientStopCollectionEffectiveData stops;
	private TransformState startTransform;
	private TransformState endTransform;

	EffectiveGradientFormat()
	{
		stops = new GradientStopCollectionEffectiveData();
		stops.clearStops();
		startTransform = new TransformState();
		endTransform = new TransformState();
		gradientDirection = -1;
	}

	/**
	 * Restores the constructor's state, with shape, flip, angle and scaling back to zero or false,
	 * so a reused instance carries no earlier values over.
	 */
	final void reset()
	{
		stops.clearStops();
		startTransform.reset();
		endTransform.reset();
		gradientDirection = -1;
		gradientShape = 0;
		tileFlip = 0;
		linearGradientAngle = 0f;
		linearGradientScaled = false;
	}

	public final int getTileFlip()
	{
		return tileFlip;
	}

	public final int getGradientDirection()
	{
		return gradientDirection;
	}

	public final float getLinearGradientAngle()
	{
		return linearGradientAngle;
	}

	public final boolean getLinearGradientScaled()
	{
		return linearGradientScaled;
	}

	public final byte getGradientShape()
	{
		return gradientShape;
	}

	public final IGradientStopCollectionEffectiveData getGradientStops()
	{
		return stops;
	}

	final TransformState getStartTransform()
	{
		return startTransform;
	}

	final TransformState getEndTransform()
	{
		return endTransform;
	}

	private static float pow(float x, float y)
	{
		return (float)MathHelper.pow(x, y);
	}

	/**
	 * Converts a 0..1 linear channel into gamma 2.2 space; for example, 0.014 becomes about 0.144.
	 */
	private static float encodeGamma(float x)
	{
		return pow(x, 1f / 2.2f);
	}

	/**
	 * The inverse of encodeGamma: raises a 0..1 channel to the power 2.2, so 0.5 becomes about
	 * 0.218.
	 */
	private static float decodeGamma(float x)
	{
		return pow(x, 2.2f);
	}

	private static float gammaPow(float x, float g)
	{
		return pow(x, g);
	}

	// positions and interpolation weights of the additional stops
	private static final float[] POSITIONS = new float[] { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f };
	/**
	 * WEIGHTS[i] pairs with POSITIONS[i]. Color channels are blended by the weight while alpha is
	 * blended by the position, so colors change slowly near each end.
	 */
	private static final float[] WEIGHTS = new float[] { 0.014f, 0.033f, 0.096f, 0.2f, 0.333f };

	/**
	 * Returns null when there are fewer than two stops; otherwise the result always reaches
	 * position 1 and always has at least two entries.
	 */
	final SortedList<Float, Color2> buildSortedStops()
	{
		if (stops.size() < 2)
		{
			return null;
		}

		final SortedList<Float, Color2> sortedStops = new SortedList<Float, Color2>();

		// Tracks the color at the highest position. Because the test is >=, a later stop at an
		// equal position replaces the earlier color.
		float maxStopPosition = -1f;
		Color2 colorOfMaxPosition = Color2.Empty.copy();

		Iterator iterator = stops.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GradientStopEffectiveData stop = (GradientStopEffectiveData)iterator.next();
				// The first stop at a position wins, except at positions up to 1e-6, where a later
				// stop replaces it. At other positions other than 1, a later stop with a differing
				// color is kept 1e-07 further along.
				if (!sortedStops.containsKey(stop.getPosition()))
				{
					sortedStops.addItem(stop.getPosition(), stop.getColorValue().copy());
				}
				else if (stop.getPosition() <= 1e-06f)
				{
					sortedStops.set_Item(stop.getPosition(), stop.getColorValue().copy());
				}
				else if (!(stop.getPosition() == 0f || stop.getPosition() == 1f) && Color2.notEqual(sortedStops.get_Item(stop.getPosition()), stop.getColorValue()))
				{
					// Split into two nearly interchangeable but somehow differing stops.
					sortedStops.addItem(stop.getPosition() + 1e-07f, stop.getColorValue().copy());
				}

				if (stop.getPosition() >= maxStopPosition)
				{
					maxStopPosition = stop.getPosition();
					stop.getColorValue().copyTo(colorOfMaxPosition);
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable; the other stop loops in
			// this class follow the same pattern.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// If no stop reaches 1, the color of the highest stop is repeated at 1; for example, stops
		// at 0 and 0.8 gain a third stop at 1 with the 0.8 color.
		final float maxKeyValue = sortedStops.getKeys().get_Item(sortedStops.size() - 1);
		if (maxKeyValue < 1)
		{
			sortedStops.addItem(1f, colorOfMaxPosition.copy());
		}

		// Size 1 occurs when every stop shares one position, for example two stops at 1 with the
		// same color; that stop is then copied to 0.
		if (sortedStops.size() == 1)
		{
			// only one stop, so add the same color stop at 0
			sortedStops.addItem(0f, sortedStops.getValues().get_Item(0).copy());
		}

		float alpha, red, green, blue;

		// if there are only two stops - add 'magic stops'
		if (stops.size() == 2 && sortedStops.size() == 2 && sortedStops.getKeys().get_Item(0) == 0 && sortedStops.getKeys().get_Item(1) == 1)
		{
			// Reached only when exactly two input stops lie at 0 and 1. If their colors differ,
			// ten stops are added at 0.05 to 0.4 and at their mirrors 0.6 to 0.95.
			final Color2 color1 = sortedStops.getValues().get_Item(0).copy();
			final Color2 color2 = sortedStops.getValues().get_Item(1).copy();

			if (!color2.equals(color1.copy()))
			{
				// Alpha is blended linearly, while color channels are gamma-decoded first so they
				// blend in linear light.
				alpha = (color1.getA() & 0xFF) / 255f;
				red = decodeGamma((color1.getR() & 0xFF) / 255f);
				green = decodeGamma((color1.getG() & 0xFF) / 255f);
				blue = decodeGamma((color1.getB() & 0xFF) / 255f);

				final float alpha2 = (color2.getA() & 0xFF) / 255f;
				final float red2 = decodeGamma((color2.getR() & 0xFF) / 255f);
				final float green2 = decodeGamma((color2.getG() & 0xFF) / 255f);
				final float blue2 = decodeGamma((color2.getB() & 0xFF) / 255f);

				sortedStops.setCapacity(2 + WEIGHTS.length * 2);

				for (int i = 0; i < WEIGHTS.length; i++)
				{
					// Example for i = 0 with red rising from 0 to 255: the stop at 0.05 gets
					// linear red 0.014, encoded to about 0.144. Its mirror at 0.95 uses 0.986,
					// which encodes to about 0.994.
					sortedStops.addItem(POSITIONS[i], new FloatColor(alpha + (alpha2 - alpha) * POSITIONS[i], encodeGamma(red + (red2 - red) * WEIGHTS[i]), encodeGamma(green + (green2 - green) * WEIGHTS[i]), encodeGamma(blue + (blue2 - blue) * WEIGHTS[i])).toArgb().copy());
					sortedStops.addItem(1 - POSITIONS[i], new FloatColor(alpha + (alpha2 - alpha) * (1 - POSITIONS[i]), encodeGamma(red + (red2 - red) * (1 - WEIGHTS[i])), encodeGamma(green + (green2 - green) * (1 - WEIGHTS[i])), encodeGamma(blue + (blue2 - blue) * (1 - WEIGHTS[i])))
						.toArgb().copy());
				}
			}
		}
		else if (stops.size() == 3 && sortedStops.size() == 3 && sortedStops.getValues().get_Item(0).equals(sortedStops.getValues().get_Item(2).copy()) && sortedStops.getKeys().get_Item(0) == 0 && sortedStops.getKeys().get_Item(2) == 1)
		{
			// Reached when exactly three input stops lie at 0, at a middle position and at 1, and
			// the outer colors are equal; color1 is the outer color and color2 the middle one.
			final Color2 color1 = sortedStops.getValues().get_Item(0).copy();
			final Color2 color2 = sortedStops.getValues().get_Item(1).copy();

			if (!color2.equals(color1.copy()))
			{
				sortedStops.setCapacity(2 + WEIGHTS.length * 2);

				final float middlePos = sortedStops.getKeys().get_Item(1);

				float[] weights = TypeHelper.castTo(ArrayHelper2.of(WEIGHTS).deepClone(), float[].class);
				float[] positions = TypeHelper.castTo(ArrayHelper2.of(POSITIONS).deepClone(), float[].class);

				float colorGamma = 2.2f;
				float inverseColorGamma = 1f / colorGamma;

				// If the middle color is not fully opaque, the gamma exponent becomes 1 and the
				// weights equal the positions, so the blend is plain linear.
				if ((color2.getA() & 0xFF) < 255)
				{
					colorGamma = 1f;
					inverseColorGamma = 1f;
					weights = TypeHelper.castTo(ArrayHelper2.of(POSITIONS).deepClone(), float[].class);
					positions = TypeHelper.castTo(ArrayHelper2.of(POSITIONS).deepClone(), float[].class);
				}

				alpha = (color1.getA() & 0xFF) / 255f;
				red = gammaPow((color1.getR() & 0xFF) / 255f, colorGamma);
				green = gammaPow((color1.getG() & 0xFF) / 255f, colorGamma);
				blue = gammaPow((color1.getB() & 0xFF) / 255f, colorGamma);

				final float alpha2 = (color2.getA() & 0xFF) / 255f;
				final float red2 = gammaPow((color2.getR() & 0xFF) / 255f, colorGamma);
				final float green2 = gammaPow((color2.getG() & 0xFF) / 255f, colorGamma);
				final float blue2 = gammaPow((color2.getB() & 0xFF) / 255f, colorGamma);

				// Adds four stops per table entry, 20 in all: two between 0 and the middle, and
				// two between the middle and 1. With the middle at 0.5 and i = 0, the stops at
				// 0.025 and 0.975 come out nearly the outer color, and those at 0.475 and 0.525
				// nearly the middle color.
				for (int i = 0; i < positions.length; i++)
				{
					sortedStops.addItem(middlePos * positions[i], new FloatColor(alpha + (alpha2 - alpha) * positions[i], pow(red + (red2 - red) * weights[i], inverseColorGamma), pow(green + (green2 - green) * weights[i], inverseColorGamma), pow(blue + (blue2 - blue) * weights[i], inverseColorGamma)).toArgb().copy());
					sortedStops.addItem(middlePos * (1 - positions[i]), new FloatColor(alpha + (alpha2 - alpha) * (1 - positions[i]), pow(red + (red2 - red) * (1 - weights[i]), inverseColorGamma), pow(green + (green2 - green) * (1 - weights[i]), inverseColorGamma), pow(blue + (blue2 - blue) * (1 - weights[i]), inverseColorGamma)).toArgb()
						.copy());
					sortedStops.addItem(1 - (1 - middlePos) * positions[i], new FloatColor(alpha + (alpha2 - alpha) * positions[i], pow(red + (red2 - red) * weights[i], inverseColorGamma), pow(green + (green2 - green) * weights[i], inverseColorGamma), pow(blue + (blue2 - blue) * weights[i], inverseColorGamma)).toArgb().copy());
					sortedStops.addItem(middlePos + (1 - middlePos) * positions[i], new FloatColor(alpha + (alpha2 - alpha) * (1 - positions[i]), pow(red + (red2 - red) * (1 - weights[i]), inverseColorGamma), pow(green + (green2 - green) * (1 - weights[i]), inverseColorGamma), pow(blue + (blue2 - blue) * (1 - weights[i]), inverseColorGamma)).toArgb()
						.copy());
				}
			}
		}

		// Besides the input stops, the list may hold the +1e-07 split stops, the padding stops at
		// 0 and 1, and the interpolated stops.
		return sortedStops;
	}

	/**
	 * A null marker leaves every field unchanged. Any other marker must be an
	 * EffectiveGradientFormat, or the cast throws. The source's stops replace the current ones
	 * entirely.
	 */
	final void copyFrom(ILayoutMarker lm)
	{
		if (lm == null)
		{
			return;
		}

		final EffectiveGradientFormat egf = (EffectiveGradientFormat)lm;
		this.tileFlip = egf.tileFlip;
		this.gradientDirection = egf.getGradientDirection();
		this.linearGradientAngle = egf.linearGradientAngle;
		this.linearGradientScaled = egf.linearGradientScaled;
		this.gradientShape = egf.gradientShape;

		this.startTransform.copyTo(egf.startTransform.getMatrix().copy());
		this.endTransform.copyTo(egf.endTransform.getMatrix().copy());

		stops.clearStops();
		Iterator iterator = egf.stops.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GradientStopEffectiveData stop = (GradientStopEffectiveData)iterator.next();
				stops.addStop(stop);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Order matters here: inherited values are copied first and the format's set fields then
	 * override them. Swapping the two calls would lose the format's values.
	 */
	@Override
	void applyFormat(ILayoutMarker lm, GradientFormat format)
	{
		this.copyFrom(lm);
		this.applyGradientFormat(format);
	}

	/**
	 * A null format leaves the state unchanged. Format fields at -1, a NaN angle, a null start
	 * transform or an empty stop list count as unset and keep the current value.
	 */
	final void applyGradientFormat(GradientFormat format)
	{
		if (format == null)
		{
			return;
		}

		if (format.getGradientShape() != -1)
		{
			this.gradientShape = format.getGradientShape();
		}

		// An explicit direction also brings in the format's end transform.
		if (format.getGradientDirection() != -1)
		{
			this.gradientDirection = format.getGradientDirection();
			this.endTransform.copyTo(format.getEndTransform().copy());
		}
		else
		{
			// Without an explicit direction, shape 2 forces direction 4 and takes the end
			// transform; any other shape resets the direction to 0.
			if (format.getGradientShape() == 2)
			{
				this.gradientDirection = 4;
				this.endTransform.copyTo(format.getEndTransform().copy());
			}
			else
			{
				this.gradientDirection = 0;
			}
		}

		if (!SingleUtils.isNaN(format.getLinearGradientAngle()))
		{
			this.linearGradientAngle = format.getLinearGradientAngle();
		}

		if (format.getLinearGradientScaled() != -1)
		{
			// The format stores scaling as a number: 1 means true and any other set value means
			// false.
			this.linearGradientScaled = format.getLinearGradientScaled() == 1;
		}

		if (format.getTileFlip() != -1)
		{
			this.tileFlip = format.getTileFlip();
		}

		if (format.getStartTransform() != null)
		{
			this.startTransform.copyTo(format.getStartTransform().getMatrix().copy());
		}

		if (format.getGradientStops() != null && format.getGradientStops().size() > 0)
		{
			this.stops.clearStops();
			Iterator iterator = format.getGradientStops().iterator();
			try
			{
				while (iterator.hasNext())
				{
					GradientStop stop = (GradientStop)iterator.next();
					stops.addStop(stop.getPosition(), (ColorFormat)stop.getColor());
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	@Override
	void bindSlide(IBaseSlide slide, StyleKey key)
	{
		Iterator iterator = stops.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((GradientStopEffectiveData)iterator.next()).applyTo(slide, key);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Compares direction and shape first. Shape 0 also compares the angle with FloatComparison and
	 * the scaled flag, while shapes 1 to 3 compare nothing further at this step. Any other shape
	 * returns true without checking tile flip or stops. For the remaining shapes, tile flip must
	 * match and the stops must match pairwise by index, so equal stops listed in a different order
	 * make the formats unequal.
	 */
	@Override
	boolean isEqualTo(EffectiveGradientFormat format)
	{
		if (format == null)
		{
			return false;
		}
		if (this.gradientDirection != format.getGradientDirection())
		{
			return false;
		}
		if (this.gradientShape != format.getGradientShape())
		{
			return false;
		}

		switch (this.gradientShape)
		{
			case 0:
				if (!FloatComparison.equalsFloat(this.linearGradientAngle, format.linearGradientAngle))
				{
					return false;
				}
				if (this.linearGradientScaled != format.linearGradientScaled)
				{
					return false;
				}
				break;
			case 1:
			case 2:
				if (this.gradientDirection != format.getGradientDirection())
				{
					return false;
				}
				break;
			case 3:
				break;
			default:
				return true;
		}

		if (this.tileFlip != format.getTileFlip())
		{
			return false;
		}

		if (stops.size() != format.getGradientStops().size())
		{
			return false;
		}

		for (int i = 0; i < stops.size(); i++)
		{
			if (!stops.get_Item(i).equals(format.getGradientStops().get_Item(i)))
			{
				return false;
			}
		}

		return true;
	}

}
