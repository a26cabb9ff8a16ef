package com.belvovio.editor.internal.c.a.pd.internal.rendering.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiStatic
@DocReference("T:Aspose.Web.Sandbox.Rendering.Utils.FloatComparerExtensions")
@ApiType
public class FloatComparer
{
	
	/** 
	 @param left First number to compare
	 @param right Second number to compare
	 @return <c>true</c> if <paramref name="left">left</paramref> equals <paramref name="right">right</paramref> according
	 to the criterion used. Otherwise <c>false</c>.*/
	@ApiMember
	@ApiStatic
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.FloatComparerExtensions.AlmostEquals(float,float,float)")
	public static boolean almostEquals(float left, float right)
	{
		// The default epsilon of 0.0001 is the same for both helpers.
		return almostEquals(left, right, 0.0001f);
	}
	
	public static boolean almostEquals(float left, float right, float epsilon)
	{
		// The tolerance is absolute and strict. A difference exactly equal to epsilon is unequal,
		// and large values get no relative slack, so 1e6 and 1e6 + 0.1 differ.
		return MathHelper.abs(left - right) < epsilon;
	}
	
	/** 
	 @param left First number to compare
	 @param right Second number to compare
	 @return <c>true</c> if <paramref name="left">left</paramref> lower or equals to <paramref name="right">right</paramref> or almost equals by criterion used. Otherwise
	 <c>false</c>.*/
	@ApiMember
	@ApiStatic
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.FloatComparerExtensions.LessOrAlmostEquals(float,float,float)")
	public static boolean lessOrAlmostEquals(float left, float right)
	{
		return lessOrAlmostEquals(left, right, 0.0001f);
	}
	
	public static boolean lessOrAlmostEquals(float left, float right, float epsilon)
	{
		// A pair within epsilon is true even when left is slightly larger, e.g. 1.00005 vs 1.0.
		if (MathHelper.abs(left - right) < epsilon)
			return true;
		else
			return left < right;
	}
}
