/*
 * Holds an inner shadow's blur radius, direction and distance, plus a shadow color in a
 * ColorFormatHolder. renderToSlide resolves that holder against a slide and render context, and
 * getShadowColor converts its color to an AWT Color. applyEffect throws instead of working on
 * pixels. Equality compares the holder and all three numbers, while hashCode stays the inherited
 * one.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.Color;

public class InnerShadowEffectiveData extends EffectEffectiveData implements IInnerShadowEffectiveData
{
	@Override
	public final double getBlurRadius()
	{
		return blurRadius;
	}

	double blurRadius;

	@Override
	public final float getDirection()
	{
		return direction;
	}

	/**
	 * Stored as a float while both lengths are doubles, so equals compares it with floatsEqual and
	 * them with doublesEqual.
	 */
	float direction;

	@Override
	public final double getDistance()
	{
		return distance;
	}

	double distance;

	@Override
	public final Color getShadowColor()
	{
		return com.belvovio.editor.internal.office.engine.slides.internal.drawing.DrawingColor.toAwtColor(getShadowColorSource());
	}

	ColorFormatHolder shadowColorHolder;

	InnerShadowEffectiveData(double blurRadius, float direction, double distance, ColorFormat shadowColor)
	{
		this.blurRadius = blurRadius;
		this.direction = direction;
		this.distance = distance;

		shadowColorHolder = new ColorFormatHolder(shadowColor);
	}

	com.belvovio.editor.internal.office.engine.slides.internal.drawing.DrawingColor getShadowColorSource()
	{
		return shadowColorHolder.getColor();
	}

	@Override
	public boolean equals(java.lang.Object obj)
	{
		// The type check runs first, so null and other types are unequal before the reference
		// shortcut.
		InnerShadowEffectiveData irhs = (InnerShadowEffectiveData)com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.asType(obj,InnerShadowEffectiveData.class);
		if (irhs == null)
		{
			return false;
		}

		if (com.belvovio.editor.internal.office.engine.slides.ms.System.ObjectHelper.referenceEquals(this,obj))
		{
			return true;
		}

		return (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.objectsEqual(shadowColorHolder,irhs.shadowColorHolder)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.doublesEqual(blurRadius,irhs.blurRadius)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.floatsEqual(direction,irhs.direction)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.doublesEqual(distance,irhs.distance));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer buffer)
	{
		throw new InvalidOperationException();
	}

	@Override
	void renderToSlide(IBaseSlide slide, RenderContext context)
	{
		shadowColorHolder.resolveForSlide(slide,context);
	}
}
