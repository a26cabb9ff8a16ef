/*
 * Platform codes as long constants, registered with EnumBase under display names so values map to
 * names. UNKNOWN is 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PlatformType extends EnumBase {
	public static final long MACINTOSH = 0x4150504CL;
	public static final long MICROSOFT = 0x4d534654L;
	public static final long SOLARIS = 0x53554e57L;
	public static final long SGI = 0x53474920L;
	public static final long TALIGENT = 0x54474e54L;
	public static final long UNKNOWN = 0L;

	private PlatformType() {
	}
	static {
		EnumBase.register(new EnumBase.ConstantEnumBuilder(PlatformType.class, Long.class) {
			{
				// Each addConstant passes the field itself, so the registered values cannot drift
				// from the fields.
				addConstant("Macintosh", MACINTOSH);
				addConstant("Microsoft", MICROSOFT);
				addConstant("Solaris", SOLARIS);
				addConstant("SGI", SGI);
				addConstant("Taligent", TALIGENT);
				addConstant("Unknown", UNKNOWN);
			}
		});
	}
}
