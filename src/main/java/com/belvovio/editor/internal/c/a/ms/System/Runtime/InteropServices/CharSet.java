/*
 * Character-set codes 1 to 4 as int constants, each registered under its own name in a SimpleEnum
 * for this class by the static initializer.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.e.system.Enum;

@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public final class CharSet extends Enum {

	public static final int Ansi = 2;
	public static final int Auto = 4;
	public static final int None = 1;
	public static final int Unicode = 3;

	static {

		register(new SimpleEnum(CharSet.class, Integer.class) {
			{
				addConstant("Ansi", Ansi);
				addConstant("Auto", Auto);
				addConstant("None", None);
				addConstant("Unicode", Unicode);
			}
		});
	}
}
