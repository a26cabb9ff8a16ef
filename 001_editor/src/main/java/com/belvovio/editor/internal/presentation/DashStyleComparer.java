/*
 * Equality and hashing of line formats for HashComparerBase, shared through Instance. Two formats
 * match when every listed line property matches. Width, miter limit and dash pattern entries are
 * compared with MiscUtils.equalsFloat, and fill and sketch formats are handed to their own
 * comparers' Instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.core.api.slides.ms.System.StaticObjWrapper;

class DashStyleComparer extends HashComparerBase<ILineFormat, DashStyleComparer>
{
	public final static DashStyleComparer Instance = new DashStyleComparer();
	
	@Override
	protected boolean EqualsValues(ILineFormat obj, ILineFormat other)
	{
		return 	obj.isFormatNotDefined() == other.isFormatNotDefined()
		        && MiscUtils.equalsFloat(obj.getWidth(), other.getWidth())
				&& obj.getDashStyle() == other.getDashStyle()
				&& obj.getCapStyle() == other.getCapStyle()
				&& obj.getStyle() == other.getStyle()
				&& obj.getAlignment() == other.getAlignment()
				&& obj.getJoinStyle() == other.getJoinStyle()
				&& MiscUtils.equalsFloat(obj.getMiterLimit(), other.getMiterLimit())
				&& obj.getBeginArrowheadStyle() == other.getBeginArrowheadStyle()
				&& obj.getEndArrowheadStyle() == other.getEndArrowheadStyle()
				&& obj.getBeginArrowheadWidth() == other.getBeginArrowheadWidth()
				&& obj.getEndArrowheadWidth() == other.getEndArrowheadWidth()
				&& obj.getBeginArrowheadLength() == other.getBeginArrowheadLength()
				&& obj.getEndArrowheadLength() == other.getEndArrowheadLength()
				&& dashPatternEquals(obj.getCustomDashPattern(), other.getCustomDashPattern())
				&& FillFormatComparer.Instance.equals(obj.getFillFormat(), other.getFillFormat())
				&& SketchFormatComparer.Instance.equals(obj.getSketchFormat(), other.getSketchFormat());
	}

	/**
	 * Uses the same seventeen properties as EqualsValues, starting from 17. The int arithmetic
	 * wraps silently on overflow, which only changes the hash value.
	 */
	@Override
	protected int hashValue(ILineFormat obj)
	{
		// Each step multiplies the running hash by the prime and adds the next value
		return ((((((((((((((((17 * 486187739 + StaticObjWrapper.getHashCode(obj.isFormatNotDefined()))
		        * 486187739 + FillFormatComparer.Instance.getHashCode(obj.getFillFormat()))
		        * 486187739 + SketchFormatComparer.Instance.getHashCode(obj.getSketchFormat()))
				* 486187739 + DoubleUtils.hashOf(obj.getWidth()))
				* 486187739 + EnumFormatter.getHashCode(obj.getDashStyle()))
				* 486187739 + dashPatternHash(obj.getCustomDashPattern()))
				* 486187739 + EnumFormatter.getHashCode(obj.getCapStyle()))
				* 486187739 + EnumFormatter.getHashCode(obj.getStyle()))
				* 486187739 + EnumFormatter.getHashCode(obj.getAlignment()))
				* 486187739 + EnumFormatter.getHashCode(obj.getJoinStyle()))
				* 486187739 + SingleUtils.getHashCode(obj.getMiterLimit()))
				* 486187739 + EnumFormatter.getHashCode(obj.getBeginArrowheadStyle()))
				* 486187739 + EnumFormatter.getHashCode(obj.getEndArrowheadStyle()))
				* 486187739 + EnumFormatter.getHashCode(obj.getBeginArrowheadWidth()))
				* 486187739 + EnumFormatter.getHashCode(obj.getEndArrowheadWidth()))
				* 486187739 + EnumFormatter.getHashCode(obj.getBeginArrowheadLength()))
				* 486187739 + EnumFormatter.getHashCode(obj.getEndArrowheadLength());
	}
	
	/**
	 * Two null patterns are equal, but a null and an array, even an empty one, are not. Otherwise
	 * the lengths must match and each entry must pass equalsFloat.
	 */
	private boolean dashPatternEquals(float[] a, float[] b)
	{
		if (a == null && b == null)
			return true;
		if (a == null | b == null)
			return false;
		if (a.length != b.length)
			return false;
		for (int i = 0; i < a.length; i++)
		{
			if (!MiscUtils.equalsFloat(a[i], b[i]))
				return false;
		}
		return true;
	}
	
	/**
	 * Null gives 0 and an empty array gives 17, keeping the null-versus-empty distinction that
	 * dashPatternEquals makes. A one-entry array gives 17 * 486187739 plus that entry's hash,
	 * wrapped to int.
	 */
	private int dashPatternHash(float[] dashPattern)
	{
		if (dashPattern == null)
			return 0;
		int hash = 17;
		for (int i = 0; i < dashPattern.length; i++)
			hash = hash * 486187739 + SingleUtils.getHashCode(dashPattern[i]);
		return hash;
	}
}
