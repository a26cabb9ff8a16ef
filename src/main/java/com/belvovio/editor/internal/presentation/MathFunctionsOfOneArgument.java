/*
 * Lists the one-argument functions as int constants numbered consecutively from 0 (Sin) to 25
 * (HyperbolicArcCot). The private constructor means the class cannot be instantiated. A static
 * initializer registers each constant name and its value with EnumHelper, using Integer as the
 * value type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class MathFunctionsOfOneArgument extends EnumHelper
{
	public static final int Sin = 0;
	public static final int Cos = 1;
	public static final int Tan = 2;
	public static final int Csc = 3;
	public static final int Sec = 4;
	public static final int Cot = 5;
	public static final int HyperbolicSin = 6;
	public static final int HyperbolicCos = 7;
	public static final int HyperbolicTan = 8;
	public static final int HyperbolicCsc = 9;
	public static final int HyperbolicSec = 10;
	public static final int HyperbolicCot = 11;
	public static final int Lg = 12;
	public static final int Ln = 13;
	public static final int ArcSin = 14;
	public static final int ArcCos = 15;
	public static final int ArcTan = 16;
	public static final int ArcCsc = 17;
	public static final int ArcSec = 18;
	public static final int ArcCot = 19;
	public static final int HyperbolicArcSin = 20;
	public static final int HyperbolicArcCos = 21;
	public static final int HyperbolicArcTan = 22;
	public static final int HyperbolicArcCsc = 23;
	public static final int HyperbolicArcSec = 24;
	public static final int HyperbolicArcCot = 25;

	private MathFunctionsOfOneArgument()
	{
	}

	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(MathFunctionsOfOneArgument.class, Integer.class)
		{{
			// The registered values are not copied from the constants but counted up from Sin, one
			// per name. The addConstant calls must therefore follow the numbering above; for
			// example, Lg is reached after twelve increments and gets 12, matching its constant.
			// Inserting a constant without adding its name at the same place would shift every
			// later registered value.
			long i = MathFunctionsOfOneArgument.Sin;
			addConstant("Sin", i);
			++i;
			addConstant("Cos", i);
			++i;
			addConstant("Tan", i);
			++i;
			addConstant("Csc", i);
			++i;
			addConstant("Sec", i);
			++i;
			addConstant("Cot", i);
			++i;
			addConstant("HyperbolicSin", i);
			++i;
			addConstant("HyperbolicCos", i);
			++i;
			addConstant("HyperbolicTan", i);
			++i;
			addConstant("HyperbolicCsc", i);
			++i;
			addConstant("HyperbolicSec", i);
			++i;
			addConstant("HyperbolicCot", i);
			++i;
			addConstant("Lg", i);
			++i;
			addConstant("Ln", i);
			++i;
			addConstant("ArcSin", i);
			++i;
			addConstant("ArcCos", i);
			++i;
			addConstant("ArcTan", i);
			++i;
			addConstant("ArcCsc", i);
			++i;
			addConstant("ArcSec", i);
			++i;
			addConstant("ArcCot", i);
			++i;
			addConstant("HyperbolicArcSin", i);
			++i;
			addConstant("HyperbolicArcCos", i);
			++i;
			addConstant("HyperbolicArcTan", i);
			++i;
			addConstant("HyperbolicArcCsc", i);
			++i;
			addConstant("HyperbolicArcSec", i);
			++i;
			addConstant("HyperbolicArcCot", i);
		}});
	}
}
