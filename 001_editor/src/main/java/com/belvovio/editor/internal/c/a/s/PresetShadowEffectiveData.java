/*
 * Holds the resolved values of a preset shadow effect: direction, distance, a preset number and a
 * color kept in a ColorFormatHolder, filled by the constructor and read through final getters.
 * renderToSlide resolves the color holder against a slide and render context, and getShadowColor
 * converts the holder's Color2 data to a java.awt Color. equals compares all four fields by value,
 * and applyEffect throws instead of altering pixels.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.casting.Casts;
import com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.awt.Color;

public class PresetShadowEffectiveData extends EffectEffectiveData implements IPresetShadowEffectiveData
{
	PresetShadowEffectiveData(float direction, double distance, int shadowPreset, ColorFormat shadowColor)
	{
		this.direction = direction;
		this.distance = distance;
		preset = shadowPreset;
		shadowFormat = new ColorFormatHolder(shadowColor);
	}

	ColorFormatHolder shadowFormat;
	float direction;
	double distance;
	int preset;

	/**
	 * Direction of shadow.
	 */
	@Override
	public final float getDirection()
	{
		return this.direction;
	}

	/**
	 * Distance of shadow.
	 */
	@Override
	public final double getDistance()
	{
		return this.distance;
	}

	/**
	 * Returns the color of shadow.
	 */
	@Override
	public final Color getShadowColor()
	{
		return Color2.toColor(getShadowColorData());
	}

	Color2 getShadowColorData()
	{
		return this.shadowFormat.getColorData();
	}

	/**
	 * The preset value.
	 */
	@Override
	public final int getPreset()
	{
		return this.preset;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null from asType means obj is not a PresetShadowEffectiveData, so the method returns
		// false; identical references then return true before the four field checks.
		PresetShadowEffectiveData presetShadow = Casts.asType(obj, PresetShadowEffectiveData.class);
		if (presetShadow == null)
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		return
			EqualityUtils.equalValues(this.direction, presetShadow.direction) &&
			EqualityUtils.equalDoubles(this.distance, presetShadow.distance) &&
			EqualityUtils.equalValues(this.preset, presetShadow.preset) &&
			EqualityUtils.equalObjects(this.shadowFormat, presetShadow.shadowFormat);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer image)
	{
		// Always throws InvalidOperationException, so pixel work cannot be requested from this
		// object through applyEffect.
		throw new InvalidOperationException();
	}

	@Override
	void renderToSlide(IBaseSlide slide, RenderContext context)
	{
		shadowFormat.resolve(slide, context);
	}
}
