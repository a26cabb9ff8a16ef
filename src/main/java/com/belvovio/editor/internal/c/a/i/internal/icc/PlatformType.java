/*
 * Names the 32-bit platform codes as long constants and registers the same values as a name table
 * when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class PlatformType extends Enum
{
	private PlatformType()
	{
	}

	private static final class PlatformNames
		extends SimpleEnum
	{
		PlatformNames()
		{
			super(PlatformType.class, Long.class);
			addConstant("Macintosh", 0x4150504C);
			addConstant("Microsoft", 0x4D534654);
			addConstant("Solaris", 0x53554E57);
			addConstant("SGI", 0x53474920);
			addConstant("Taligent", 0x54474E54);
			// Unknown is zero, so a platform field that was never set compares equal to unknown.
			addConstant("Unknown", 0x00000000);
		}
	}

	static
	{
		Enum.register(new PlatformNames());
	}


	public static final long macintosh = 0x4150504C;


	public static final long microsoft = 0x4D534654;


	public static final long solaris = 0x53554E57;


	public static final long sgi = 0x53474920;


	public static final long taligent = 0x54474E54;


	public static final long unknown = 0x00000000;
}
