/*
 * Integer constants 0, 1 and 4, registered with the Enum system by a static initializer so each
 * value maps to its display name; 2 and 3 have no constant.
 */
package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EncryptionType extends Enum {
	public static final int NONE = 0;
	public static final int PKZIP_WEAK = 1;
	public static final int UNSUPPORTED = 4;
	
	static {
		// Registration runs once, when the class initializes.
		Enum.register(new ConstantsRegistry());
	}

	private EncryptionType() {
	}

	private static final class ConstantsRegistry extends SimpleEnum {
		ConstantsRegistry() {
			super(EncryptionType.class, Integer.class);
			
			// These values and names must match the int fields above, since each is written
			// separately.
			addConstant("None", 0L);
			addConstant("PkzipWeak", 1L);
			addConstant("Unsupported", 4L);	
		}
	}
}
