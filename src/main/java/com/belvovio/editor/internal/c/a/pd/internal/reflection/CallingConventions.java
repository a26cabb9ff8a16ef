package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Specifies the calling conventions permitted for a method.
 */
@Flags
public final class CallingConventions extends EnumBase {
	static {
		// Names and values registered here must stay equal to the int constants below. Any is
		// registered as 3, the OR of Standard (1) and VarArgs (2).
		register(new FlagsInfo(CallingConventions.class, Integer.class) {
			{
				addConstant("Standard", 1L);
				addConstant("VarArgs", 2L);
				addConstant("Any", 3L);
				addConstant("HasThis", 32L);
				addConstant("ExplicitThis", 64L);
			}
		});
	}

	/**
	 * Not instantiable; only the static int constants are used.
	 */
	private CallingConventions() {
	}

	/**
	 * Specifies the default calling convention.
	 */
	public static final int Standard = 1;

	/**
	 * Specifies the calling convention for methods with variable arguments.
	 */
	public static final int VarArgs = 2;

	/**
	 * Specifies both the Standard and VarArgs calling conventions.
	 */
	public static final int Any = Standard | VarArgs;

	/**
	 * Specifies an instance (this) parameter.
	 */
	public static final int HasThis = 32;

	/**
	 * Specifies an explicit this parameter.
	 */
	public static final int ExplicitThis = 64;
}
