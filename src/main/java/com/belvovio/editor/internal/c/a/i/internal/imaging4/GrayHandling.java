package com.belvovio.editor.internal.c.a.i.internal.imaging4;

/**
 * Defines modes of handling gray colors.
 */
public final class GrayHandling extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	static {
		// Registers the names with the same numeric values as the int constants below. A new mode
		// must be added in both places with matching values.
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(GrayHandling.class, Integer.class) {{
			addConstant("Default", 0L);
			addConstant("SkipGrays", 1L);
			addConstant("AltGrays", 2L);
		}});
	}

	/**
	 * Default mode.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Skip gray colors.
	 */
	public static final int SKIP_GRAYS = 1;
	/**
	 * Alternative handling of gray colors.
	 */
	public static final int ALT_GRAYS = 2;
}
