/*
 * Holds the seven profile class codes as int constants, registered with Enum in the static block
 * as a SimpleEnum over Integer. Unlike ElementType2 and RenderingIntent, the set has no Unknown or
 * Undefined member, so a class code outside these seven has no named constant here. The private
 * constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ProfileClassSignature extends Enum {
	public static final int InputClass = 0x73636E72;
	public static final int DisplayClass = 0x6D6E7472;
	public static final int OutputClass = 0x70727472;
	public static final int LinkClass = 0x6C696E6B;
	public static final int AbstractClass = 0x61627374;
	public static final int ColorSpaceClass = 0x73706163;
	public static final int NamedColorClass = 0x6E6D636C;

	private ProfileClassSignature() {
	}

	static {
		Enum.register(new Enum.SimpleEnum(ProfileClassSignature.class, Integer.class) {
			{
				addConstant("InputClass", ProfileClassSignature.InputClass);
				addConstant("DisplayClass", ProfileClassSignature.DisplayClass);
				addConstant("OutputClass", ProfileClassSignature.OutputClass);
				addConstant("LinkClass", ProfileClassSignature.LinkClass);
				addConstant("AbstractClass", ProfileClassSignature.AbstractClass);
				addConstant("ColorSpaceClass", ProfileClassSignature.ColorSpaceClass);
				addConstant("NamedColorClass", ProfileClassSignature.NamedColorClass);
			}
		});
	}
}
