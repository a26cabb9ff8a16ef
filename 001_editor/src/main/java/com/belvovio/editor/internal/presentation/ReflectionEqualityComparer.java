/*
 * Compares and hashes reflection effect settings by value through one shared instance.
 * equalsValues and hashValue read the same fourteen properties in the same order, so a property
 * added to one must also be added to the other to keep them in step.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ReflectionEqualityComparer extends HashComparerBase<IReflection, ReflectionEqualityComparer>
{
	/**
	 * Shared instance: the class has no fields, so one comparer serves every caller.
	 */
	public static final ReflectionEqualityComparer instance = new ReflectionEqualityComparer();

	@Override
	protected boolean equalsValues(IReflection x, IReflection y)
	{
		// Float and double properties go through MiscUtils helpers, the rectangle alignment is
		// compared with ==, and the rotate-with-shape flag goes through equalsObject. The && chain
		// stops at the first mismatch.
		return (com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getStartPosAlpha(), y.getStartPosAlpha()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getEndPosAlpha(), y.getEndPosAlpha())) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getFadeDirection(), y.getFadeDirection()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getStartReflectionOpacity(), y.getStartReflectionOpacity()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getEndReflectionOpacity(), y.getEndReflectionOpacity()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getBlurRadius(), y.getBlurRadius()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsFloat(x.getDirection(), y.getDirection()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getDistance(), y.getDistance()) && x.getRectangleAlign() == y.getRectangleAlign() && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getSkewHorizontal(), y.getSkewHorizontal()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getSkewVertical(), y.getSkewVertical()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsObject(x.getRotateShadowWithShape(), y.getRotateShadowWithShape()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getScaleHorizontal(), y.getScaleHorizontal()) && com.belvovio.editor.internal.imaging.util.MiscUtils.equalsDouble(x.getScaleVertical(), y.getScaleVertical());
	}

	@Override
	protected int hashValue(IReflection obj)
	{
		// Starts from -324743029 and, for each property, multiplies the running value by 486187739
		// before adding that property's hash, with int overflow wrapping silently. For two
		// properties the result is (-324743029 + h1) * 486187739 + h2, so property order matters.
		return (((((((((((((-324743029 + SingleUtils.getHashCode(obj.getStartPosAlpha())) * 486187739 + SingleUtils.getHashCode(obj.getEndPosAlpha())) * 486187739 + SingleUtils.getHashCode(obj.getFadeDirection())) * 486187739 + SingleUtils.getHashCode(obj.getStartReflectionOpacity())) * 486187739 + SingleUtils.getHashCode(obj.getEndReflectionOpacity())) * 486187739 + DoubleUtils.hashOf(obj.getBlurRadius())) * 486187739 + SingleUtils.getHashCode(obj.getDirection())) * 486187739 + DoubleUtils.hashOf(obj.getDistance())) * 486187739 + EnumFormatter.hashOf(obj.getRectangleAlign())) * 486187739 + DoubleUtils.hashOf(obj.getSkewHorizontal())) * 486187739 + DoubleUtils.hashOf(obj.getSkewVertical())) * 486187739 + BooleanHelper.toInt32(obj.getRotateShadowWithShape())) * 486187739 + DoubleUtils.hashOf(obj.getScaleHorizontal())) * 486187739 + DoubleUtils.hashOf(obj.getScaleVertical());
	}
}
