package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Specifies flags that describe the attributes of a method.
 */
@Flags
public final class MethodAttributes extends EnumBase {
	static {
		register(new FlagsInfo(MethodAttributes.class, Integer.class) {
			{
				addConstant("None", 0L);
				addConstant("SpecialName", 512L);

				// Reserved flags for runtime use only.
				addConstant("ReservedMask", 1024L);
				// RTSpecialName shares value 1024 with ReservedMask, so a flag value holding 1024
				// matches both names.
				addConstant("RTSpecialName", 1024L);
			}
		});
	}

	/**
	 * Not instantiable; only the static int constants are used.
	 */
	private MethodAttributes() {

	}

	/**
	 * Indicates that there is no member attribute.
	 */
	public static final int None = 0;

	/**
	 * Indicates that the method is special. The name describes how this method is special.
	 */
	public static final int SpecialName = 512;

	/**
	 * Reserved.
	 */
	public static final int ReservedMask = 1024;

	/**
	 * Runtime should check the name encoding.
	 */
	public static final int RTSpecialName = 1024;

}
