/*
 * Declares byte constants 0 to 5 for region combine modes and, when the class is initialized,
 * registers them with EnumBase under CombineMode-prefixed names through a builder typed to Byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CombineMode extends EnumBase {
	public static final byte Replace = 0;
	public static final byte Intersect = 1;
	public static final byte Union = 2;
	public static final byte Xor = 3;
	public static final byte Exclude = 4;
	public static final byte Complement = 5;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(CombineMode.class, Byte.class);
			addConstant("CombineModeReplace", 0L);
			addConstant("CombineModeIntersect", 1L);
			addConstant("CombineModeUnion", 2L);
			addConstant("CombineModeXor", 3L);
			addConstant("CombineModeExclude", 4L);
			addConstant("CombineModeComplement", 5L);
		}
	}

	static {
		EnumBase.register(new Builder());
	}

	private CombineMode() {
	}
}
