/*
 * Keeps the effective values of a preset shadow: the preset type, distance, direction and a lazily
 * created color resolver. copyFrom starts from an inherited data object's values and replaces each
 * one the shadow itself sets: a non-zero preset, or a distance or direction that is not NaN. It
 * then inherits the color through the shadow's color format. apply resolves the color against a
 * slide and style key, and getShadowColor converts the resolver's resolved color to an AWT color.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/**
 *  Effective data of a preset shadow effect.
 */
final class PresetShadowData extends EffectCache<PresetShadow, PresetShadowData> implements IPresetShadowEffectiveData
{
	/**
	 * Created on demand by getEffectiveData; getLabel prints nothing for it while it is null.
	 */
	ColorResolver effectiveData;

	private int preset = 0;
	/**
	 * NaN means unset until copyFrom or createDefault assigns a value.
	 */
	private double distance = Double.NaN;
	private float direction = Float.NaN;

	/**
	 * Shared default with preset, distance and direction all zero.
	 */
	static final PresetShadowData Default = createDefault();

	PresetShadowData(PresetShadow instance)
	{
		super(instance, PresetShadow.class, PresetShadowData.class);
	}

	/**
	 * Gets the direction of the shadow.
	 *
	 * @return Direction value
	 */
	@Override
	public final float getDirection()
	{
		return this.direction;
	}

	/**
	 * Gets the distance of the shadow.
	 *
	 * @return Distance value
	 */
	@Override
	public final double getDistance()
	{
		return this.distance;
	}

	/**
	 * Gets the shadow color.
	 *
	 * @return Shadow color
	 */
	@Override
	public final Color getShadowColor()
	{
		return Color2.toAwtColor(this.getColorData());
	}

	Color2 getColorData()
	{
		return this.getEffectiveData().getResolvedColor();
	}

	/**
	 * Gets the preset shadow type.
	 *
	 * @return Preset shadow type
	 */
	@Override
	public final int getPreset()
	{
		return this.preset;
	}

	static PresetShadowData createDefault()
	{
		PresetShadowData shadowData = new PresetShadowData(null);
		shadowData.getEffectiveData().copyTo(Color2.getDefaultColor().copy());
		shadowData.preset = 0;
		shadowData.distance = 0d;
		shadowData.direction = 0.0f;
		return shadowData;
	}

	@Override
	void copyFrom(ILayoutMarker marker, PresetShadow shadow)
	{
		PresetShadowData shadowData = (PresetShadowData) marker;

		// The inherited values are copied first so that the shadow overwrites only what it sets.
		this.preset = shadowData.preset;
		this.distance = shadowData.distance;
		this.direction = shadowData.direction;

		if (shadow.getPreset() != 0)
		{
			this.preset = shadow.getPreset();
		}

		// A NaN distance or direction on the shadow keeps the inherited value.
		if (!ObjectHelper.areEqual(shadow.getDistance(), Double.NaN))
		{
			this.distance = shadow.getDistance();
		}
		if (!ObjectHelper.areEqual(shadow.getDirection(), Float.NaN))
		{
			this.direction = shadow.getDirection();
		}

		// The color inherits from the parent's resolver, adjusted by the shadow's own color
		// format.
		this.getEffectiveData().inheritWithFormat(shadowData.getEffectiveData(), (ColorFormat) shadow.getShadowColor());
	}

	@Override
	public void apply(IBaseSlide slide, StyleKey styleKey)
	{
		effectiveData.resolve(slide, styleKey);
	}

	@Override
	boolean isEqualTo(PresetShadowData other)
	{
		if (other == null)
		{
			return false;
		}
		if (ObjectHelper.areSame(this, other))
		{
			return true;
		}
		// Compares the preset, distance and direction, then the two color resolvers.
		return this.getPreset() == other.getPreset() && this.getDistance() == other.getDistance() &&
			this.getDirection() == other.getDirection() &&
			this.getEffectiveData().matches(other.getEffectiveData());
	}

	final ColorResolver getEffectiveData()
	{
		if (this.effectiveData == null)
		{
			this.effectiveData = new ColorResolver();
		}
		return this.effectiveData;
	}

	@Override
	public PixelBuffer transform(PixelBuffer pixels)
	{
		// This effect makes no pixel change and returns the input buffer.
		return pixels;
	}

	@Override
	public String getLabel()
	{
		// Joins the base label, preset name, distance, direction and resolver text with spaces,
		// formatting the numbers in invariant culture.
		return StringHelper.concat(new Object[] {
			super.getLabel(), ' ',
			EnumFormatter.format(PresetShadowType.class, this.preset), ' ',
			DoubleUtils.toInvariantString(this.distance), ' ',
			SingleUtils.toInvariantString(this.direction), ' ',
			this.effectiveData != null ? this.effectiveData.toString() : ""
		});
	}
}
