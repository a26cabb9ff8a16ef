/*
 * Holds the platform codes as long constants, unlike the int-valued tag and type signatures, and
 * the static block registers all six with Enum as a SimpleEnum over Long. The private constructor
 * blocks instances.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PlatformSignature extends Enum {
	public static final long Macintosh = 0x4150504C;
	public static final long Microsoft = 0x4D534654;
	public static final long Solaris = 0x53554E57;
	public static final long SGI = 0x53474920;
	public static final long Taligent = 0x54474E54;
	/**
	 * Zero stands apart from the five nonzero platform codes.
	 */
	public static final long Unknown = 0x00000000;

	private PlatformSignature() {
	}

	static {
		Enum.register(new Enum.SimpleEnum(PlatformSignature.class, Long.class) {
			{
				addConstant("Macintosh", PlatformSignature.Macintosh);
				addConstant("Microsoft", PlatformSignature.Microsoft);
				addConstant("Solaris", PlatformSignature.Solaris);
				addConstant("SGI", PlatformSignature.SGI);
				addConstant("Taligent", PlatformSignature.Taligent);
				addConstant("Unknown", PlatformSignature.Unknown);
			}
		});
	}
}
