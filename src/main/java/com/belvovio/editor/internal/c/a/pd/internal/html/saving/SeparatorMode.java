package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Markdown header separator mode.
 */
public final class SeparatorMode extends EnumBase {


	private SeparatorMode() {
	}

	static {
		// The registered values must stay equal to the int constants Space (0) and Fence (1)
		// declared below.
		EnumBase.register(new EnumBase.EnumRegistration(SeparatorMode.class, Integer.class) {
			{
				addConstant("Space", 0L);
				addConstant("Fence", 1L);
			}
		});
	}

	/**
	 * Space header separator mode.
	 */
	public static final int Space = 0;

	/**
	 * Fence header separator mode.
	 */
	public static final int Fence = 1;

}
