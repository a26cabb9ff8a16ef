/*
 * Four consecutive integer constants, 0 through 3, registered with the Enum system by a static
 * initializer so each value maps to the display name given in ConstantsRegistry.
 */
package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExtractOverwriteOption extends Enum {
	public static final int THROW = 0;
	public static final int OVERWRITE_SILENTLY = 1;
	public static final int DO_NOT_OVERWRITE = 2;
	public static final int INVOKE_EXTRACT_PROGRESS_EVENT = 3;
	
	static {
		// Registration runs once, when the class initializes; private constructors keep both
		// classes from being instantiated.
		Enum.register(new ConstantsRegistry());
	}

	private ExtractOverwriteOption() {
	}

	private static final class ConstantsRegistry extends SimpleEnum {
		ConstantsRegistry() {
			super(ExtractOverwriteOption.class, Integer.class);
			
			// The values passed here must match the int fields above, since the two are written
			// separately.
			addConstant("Throw", 0L);
			addConstant("OverwriteSilently", 1L);
			addConstant("DoNotOverwrite", 2L);
			addConstant("InvokeExtractProgressEvent", 3L);
		}
	}
}
