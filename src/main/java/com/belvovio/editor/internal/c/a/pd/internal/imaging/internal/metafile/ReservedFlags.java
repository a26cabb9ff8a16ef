/*
 * Flag values registered with EnumBase under their names. RESERVED holds 1 while EXPLICIT and
 * NOCOLLAPSE take 2 and 4, so each nonzero flag has its own bit and NULL means none is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class ReservedFlags extends EnumBase
{
	static
	{
		EnumBase.register(new ReservedFlagsRegistry());
	}

	private ReservedFlags()
	{
	}

	public static final int NULL = 0x0000;
	public static final int EXPLICIT = 0x0002;
	public static final int NOCOLLAPSE = 0x0004;
	public static final int RESERVED = 0x0001;

	private static final class ReservedFlagsRegistry extends ConstantEnumBuilder
	{
		ReservedFlagsRegistry()
		{
			super(ReservedFlags.class, Integer.class);
			this.addConstant("Null", 0L);
			this.addConstant("Explicit", 2L);
			this.addConstant("Nocollapse", 4L);
			this.addConstant("Reserved", 1L);
		}
	}
}
