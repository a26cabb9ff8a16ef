/*
 * Defines int codes 0 to 4 and registers each name and value through Enum.register.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DuplicateAddressDetectionState extends Enum {
	private DuplicateAddressDetectionState() {
	}

	public static final int Invalid = 0;
	public static final int Tentative = 1;
	public static final int Duplicate = 2;
	public static final int Deprecated = 3;
	public static final int Preferred = 4;

	static {
		// Each addConstant name and long value must match the int field of the same name above, or
		// the registered values and the constants will disagree.
		Enum.register(new Enum.SimpleEnum(DuplicateAddressDetectionState.class, Integer.class) {
			{
				addConstant("Invalid", 0L);
				addConstant("Tentative", 1L);
				addConstant("Duplicate", 2L);
				addConstant("Deprecated", 3L);
				addConstant("Preferred", 4L);
			}
		});
	}
}
