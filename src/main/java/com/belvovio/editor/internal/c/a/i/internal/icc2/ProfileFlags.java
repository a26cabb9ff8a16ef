/*
 * Holds profile flag bits as long constants, registered with Enum in the static block as a
 * FlaggedEnum, unlike the SimpleEnum used by the other signature enums here.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
final class ProfileFlags extends Enum {
	/**
	 * Each value is a distinct power of two, so flags combine with bitwise OR and are tested with
	 * AND; Transparency | MediaNegative is 5.
	 */
	public static final long Transparency = 1;
	public static final long Matte = 2;
	public static final long MediaNegative = 4;
	public static final long MediaBlackAndWhite = 8;

	private ProfileFlags() {
	}

	static {
		Enum.register(new Enum.FlaggedEnum(ProfileFlags.class, Long.class) {
			{
				addConstant("Transparency", ProfileFlags.Transparency);
				addConstant("Matte", ProfileFlags.Matte);
				addConstant("MediaNegative", ProfileFlags.MediaNegative);
				addConstant("MediaBlackAndWhite", ProfileFlags.MediaBlackAndWhite);
			}
		});
	}
}
