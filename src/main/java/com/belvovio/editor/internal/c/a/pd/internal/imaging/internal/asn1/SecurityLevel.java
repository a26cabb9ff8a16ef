/*
 * Six int levels, 0 for extraLow up to 5 for provable, registered with EnumBase as name/value
 * pairs in the static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SecurityLevel extends EnumBase
{
	public static final int extraLow = 0;
	public static final int low = 1;
	public static final int medium = 2;
	public static final int high = 3;
	public static final int extraHigh = 4;
	public static final int provable = 5;

	/**
	 * Each value is widened to long for addConstant, and the registered names start upper-case,
	 * unlike the fields.
	 */
	static
	{
		register(new ConstantEnumBuilder(SecurityLevel.class, Integer.class)
		{
			{
				addConstant("ExtraLow", (long)SecurityLevel.extraLow);
				addConstant("Low", (long)SecurityLevel.low);
				addConstant("Medium", (long)SecurityLevel.medium);
				addConstant("High", (long)SecurityLevel.high);
				addConstant("ExtraHigh", (long)SecurityLevel.extraHigh);
				addConstant("Provable", (long)SecurityLevel.provable);

			}
		});
	}
}
