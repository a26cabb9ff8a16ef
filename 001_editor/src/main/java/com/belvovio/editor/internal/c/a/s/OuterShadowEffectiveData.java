/*
 * Holds the resolved values of an outer shadow effect: blur radius, direction, distance,
 * horizontal and vertical skew and scale, rectangle alignment, the rotate-with-shape flag and a
 * color. The constructor fills these package-visible fields, and final getters read them. The
 * color sits in a ColorFormatHolder that renderToSlide resolves against a slide and render
 * context, and getShadowColor converts the holder's Color2 data to a java.awt Color. equals
 * compares every field by value, and applyEffect throws rather than transforming pixels.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.casting.Casts;
import com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.awt.Color;

public class OuterShadowEffectiveData extends EffectEffectiveData implements IOuterShadowEffectiveData
{
	OuterShadowEffectiveData(byte rectAlign, double blurRadius, float direction, double distance,
			double skewHorizontal, double skewVertical, boolean rotateWithShape, double scaleHorizontal,
			double scaleVertical, ColorFormat shadowColor)
	{
		this.rectangleAlign = rectAlign;
		this.blurRadius = blurRadius;
		this.direction = direction;
		this.distance = distance;
		this.skewHorizontal = skewHorizontal;
		this.skewVertical = skewVertical;
		this.rotateShadowWithShape = rotateWithShape;
		this.scaleHorizontal = scaleHorizontal;
		this.scaleVertical = scaleVertical;
		// The given ColorFormat is wrapped in a new holder, which renderToSlide later resolves per
		// slide and render context.
		shadowFormat = new ColorFormatHolder(shadowColor);
	}

	double blurRadius;
	float direction;
	double distance;
	ColorFormatHolder shadowFormat;
	/**
	 * Field initializers run before the constructor body, so the constructor's arguments replace
	 * these defaults of 7, true and 100 percent.
	 */
	byte rectangleAlign = 7;
	double skewHorizontal;
	double skewVertical;
	boolean rotateShadowWithShape = true;
	double scaleHorizontal = 100;
	double scaleVertical = 100;

	/**
	 * Radius of blur. 
	 */
	@Override
	public final double getBlurRadius()
	{
		return this.blurRadius;
	}

	/**
	 * Direction for this shadow.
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
		// Converts the holder's Color2 data on each call, so the color reflects whatever the
		// holder currently holds.
		return Color2.toColor(getShadowColorData());
	}

	Color2 getShadowColorData()
	{
		return this.shadowFormat.getColorData();
	}

	/**
	 * Alignment of the outer shadow coordinate system with respect to the shape to which it is applied.
	 */
	@Override
	public final byte getRectangleAlign()
	{
		return this.rectangleAlign;
	}

	/**
	 * Angle of horizontal skew.
	 */
	@Override
	public final double getSkewHorizontal()
	{
		return this.skewHorizontal;
	}

	/**
	 * Angle of vertical skew.
	 */
	@Override
	public final double getSkewVertical()
	{
		return this.skewVertical;
	}

	/**
	 * Indicates whether to rotate this shadow with the shape 
	 */
	@Override
	public final boolean getRotateShadowWithShape()
	{
		return this.rotateShadowWithShape;
	}

	/**
	 * Horizontal scale percentage for this shadow.
	 * The default value is 100.
	 */
	@Override
	public final double getScaleHorizontal()
	{
		return this.scaleHorizontal;
	}

	/**
	 * Vertical scale percentage for this shadow. 
	 * The default value is 100.
	 */
	@Override
	public final double getScaleVertical()
	{
		return this.scaleVertical;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null from asType means obj is not an OuterShadowEffectiveData, so it cannot be equal;
		// identical references then short-circuit to true before the field checks.
		OuterShadowEffectiveData outerShadow = Casts.asType(obj, OuterShadowEffectiveData.class);
		if (outerShadow == null)
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		// The double fields go through equalDoubles, the byte alignment and float direction
		// through equalValues, and the color holder through its own equality via equalObjects.
		return
			EqualityUtils.equalValues(this.rectangleAlign, outerShadow.rectangleAlign) &&
			EqualityUtils.equalDoubles(this.blurRadius, outerShadow.blurRadius) &&
			EqualityUtils.equalValues(this.direction, outerShadow.direction) &&
			EqualityUtils.equalDoubles(this.distance, outerShadow.distance) &&
			EqualityUtils.equalDoubles(this.skewHorizontal, outerShadow.skewHorizontal) &&
			EqualityUtils.equalDoubles(this.skewVertical, outerShadow.skewVertical) &&
			EqualityUtils.equalObjects(this.rotateShadowWithShape, outerShadow.rotateShadowWithShape) &&
			EqualityUtils.equalDoubles(this.scaleHorizontal, outerShadow.scaleHorizontal) &&
			EqualityUtils.equalDoubles(this.scaleVertical, outerShadow.scaleVertical) &&
			EqualityUtils.equalObjects(this.shadowFormat, outerShadow.shadowFormat);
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

	final boolean hasSkew()
	{
		// True when either skew angle is nonzero; only both being exactly zero counts as no skew.
		return this.getSkewHorizontal() != 0 || this.getSkewVertical() != 0;
	}

	final boolean hasNonDefaultScale()
	{
		// False when both scales are exactly 100 or both are NaN, and true otherwise: 120 and 100
		// gives true, 100 and 100 gives false, and NaN and NaN gives false.
		return (scaleHorizontal != 100 || scaleVertical != 100) && (!DoubleUtils.isNaN(scaleHorizontal) || !DoubleUtils.isNaN(scaleVertical));
	}

	@Override
	void renderToSlide(IBaseSlide slide, RenderContext context)
	{
		// Resolves only the shadow color for this slide and context; the numeric fields are not
		// involved in this step.
		shadowFormat.resolve(slide, context);
	}
}
