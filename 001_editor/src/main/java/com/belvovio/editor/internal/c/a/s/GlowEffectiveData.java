/*
 * Holds a glow effect's radius and its color, which is wrapped in a ColorFormatHolder.
 * renderToSlide resolves the holder against a slide and render context. getColor converts the
 * holder's color to an AWT Color. applyEffect throws instead of working on pixels.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.Color;

public class GlowEffectiveData extends EffectEffectiveData implements IGlowEffectiveData
{
	double radius;
	ColorFormatHolder colorHolder;

	GlowEffectiveData(double radius, ColorFormat color)
	{
		this.radius = radius;
		colorHolder = new ColorFormatHolder(color);
	}

	@Override
	public final double getRadius()
	{
		return radius;
	}

	@Override
	public final Color getColor()
	{
		return com.belvovio.editor.internal.office.engine.slides.internal.drawing.DrawingColor.toAwtColor(getColorSource());
	}

	com.belvovio.editor.internal.office.engine.slides.internal.drawing.DrawingColor getColorSource()
	{
		return colorHolder.getColor();
	}

	@Override
	public boolean equals(java.lang.Object obj)
	{
		// The type check runs first, so null and other types are unequal. Equal instances compare
		// the holder and the radius, while hashCode stays the inherited one.
		GlowEffectiveData irhs = (GlowEffectiveData)com.belvovio.editor.internal.office.engine.slides.internal.conversion.CastHelper.asType(obj,GlowEffectiveData.class);
		if (irhs == null)
		{
			return false;
		}

		if (com.belvovio.editor.internal.office.engine.slides.ms.System.ObjectHelper.referenceEquals(this,obj))
		{
			return true;
		}

		return (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.objectsEqual(colorHolder, irhs.colorHolder)) && (com.belvovio.editor.internal.office.engine.slides.internal.comparison.CompareHelper.doublesEqual(radius, irhs.radius));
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
	java.lang.String describe()
	{
		// The radius and the color follow the base description, separated by a space.
		return com.belvovio.editor.internal.office.engine.slides.ms.System.StringHelper.concatObjects(super.describe(),com.belvovio.editor.internal.office.engine.slides.ms.System.DoubleHelper.convertToString(radius)," ",getColorSource());
	}

	@Override
	void renderToSlide(IBaseSlide slide, RenderContext context)
	{
		colorHolder.resolveForSlide(slide,context);
	}
}
