/*
 * Holds one fixed set of reflection-effect settings and compares such sets by value. The
 * package-private constructor is the only place the fourteen final fields are set, and each public
 * getter returns its field unchanged. equals tries a cast first, then checks reference identity,
 * then compares every field with a helper chosen by the field's type. applyEffect throws on every
 * call, so instances carry settings for reading and comparison but do not turn them into pixels
 * themselves.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class ReflectionEffectiveData extends EffectEffectiveData implements IReflectionEffectiveData
{
	private final float getStartPosAlpha;

	@Override
	public final float getStartPosAlpha()
	{
		return this.getStartPosAlpha;
	}

	private final float getEndPosAlpha;

	@Override
	public final float getEndPosAlpha()
	{
		return this.getEndPosAlpha;
	}

	private final float getFadeDirection;

	@Override
	public final float getFadeDirection()
	{
		return this.getFadeDirection;
	}

	private final float getStartReflectionOpacity;

	@Override
	public final float getStartReflectionOpacity()
	{
		return this.getStartReflectionOpacity;
	}

	private final float getEndReflectionOpacity;

	@Override
	public final float getEndReflectionOpacity()
	{
		return this.getEndReflectionOpacity;
	}

	/**
	 * The blur radius, distance, skew and scale settings are doubles compared in equals with
	 * doublesEqual, while the alpha, opacity, direction and fade settings are floats compared with
	 * valuesEqual; a new field needs its own clause in equals with the helper for its type.
	 */
	private final double getBlurRadius;

	@Override
	public final double getBlurRadius()
	{
		return this.getBlurRadius;
	}

	private final float getDirection;

	@Override
	public final float getDirection()
	{
		return this.getDirection;
	}

	private final double getDistance;

	@Override
	public final double getDistance()
	{
		return this.getDistance;
	}

	private final byte getRectangleAlign;

	@Override
	public final byte getRectangleAlign()
	{
		return this.getRectangleAlign;
	}

	private final double getSkewHorizontal;

	@Override
	public final double getSkewHorizontal()
	{
		return this.getSkewHorizontal;
	}

	private final double getSkewVertical;

	@Override
	public final double getSkewVertical()
	{
		return this.getSkewVertical;
	}

	private final boolean getRotateShadowWithShape;

	@Override
	public final boolean getRotateShadowWithShape()
	{
		return this.getRotateShadowWithShape;
	}

	private final double getScaleHorizontal;

	@Override
	public final double getScaleHorizontal()
	{
		return this.getScaleHorizontal;
	}

	private final double getScaleVertical;

	@Override
	public final double getScaleVertical()
	{
		return this.getScaleVertical;
	}

	/**
	 * Package-private, so only code in this package creates instances; the parameter order differs
	 * from the order the fields are declared in, so check each argument against its parameter name
	 * when calling it.
	 */
	ReflectionEffectiveData(byte rectangleAlign, double blurRadius, float direction, double distance, float startPosAlpha, float endPosAlpha, float fadeDirection, float startReflectionOpacity, float endReflectionOpacity, double skewHorizontal, double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal, double scaleVertical)
	{
		this.getRectangleAlign = rectangleAlign;
		this.getBlurRadius = blurRadius;
		this.getDirection = direction;
		this.getDistance = distance;
		this.getStartPosAlpha = startPosAlpha;
		this.getEndPosAlpha = endPosAlpha;
		this.getFadeDirection = fadeDirection;
		this.getStartReflectionOpacity = startReflectionOpacity;
		this.getEndReflectionOpacity = endReflectionOpacity;
		this.getSkewHorizontal = skewHorizontal;
		this.getSkewVertical = skewVertical;
		this.getRotateShadowWithShape = rotateShadowWithShape;
		this.getScaleHorizontal = scaleHorizontal;
		this.getScaleVertical = scaleVertical;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null result from tryCast ends the comparison with false before any other check, so the
		// identity test and the field checks only run once the cast has succeeded.
		ReflectionEffectiveData other = com.belvovio.editor.internal.c.a.s.internal.conversion.Casts.tryCast(obj, ReflectionEffectiveData.class);
		if (other == null)
		{
			return false; // no match
		}
		// Identity is tested only after the cast, and it returns true without reading any field.
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.referenceEquals(this, obj))
		{
			return true; // ref equal
		}
		// check all fields
		return com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getRectangleAlign, other.getRectangleAlign) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getBlurRadius, other.getBlurRadius) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getDirection, other.getDirection) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getDistance, other.getDistance) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getStartPosAlpha, other.getStartPosAlpha) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getEndPosAlpha, other.getEndPosAlpha) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getFadeDirection, other.getFadeDirection) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getStartReflectionOpacity, other.getStartReflectionOpacity) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.valuesEqual(this.getEndReflectionOpacity, other.getEndReflectionOpacity) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getSkewHorizontal, other.getSkewHorizontal) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getSkewVertical, other.getSkewVertical) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.booleansEqual(this.getRotateShadowWithShape, other.getRotateShadowWithShape) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getScaleHorizontal, other.getScaleHorizontal) && com.belvovio.editor.internal.c.a.s.internal.comparison.EqualityHelper.doublesEqual(this.getScaleVertical, other.getScaleVertical);
	}

	@Override
	public int hashCode()
	{
		// Delegates to the base class and adds nothing from this class's own fields.
		return super.hashCode();
	}

	@Override
	PixelBuffer applyEffect(PixelBuffer pixel)
	{
		// Throws InvalidOperationException for any input, including null, without reading pixel,
		// so reflection settings cannot be applied through this method.
		throw new InvalidOperationException();
	}
}
