/*
 * Names the five interpolation filters as int constants and registers their names and values with
 * the Enum base when the class loads.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1enums;

/**
 * Interpolation filters (type safe enum pattern).
 */
public final class InterpolationFilterEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
	public static final int EIGHTTAP = 0;
	public static final int EIGHTTAP_SMOOTH = 1;
	public static final int EIGHTTAP_SHARP = 2;
	public static final int BILINEAR = 3;
	public static final int SWITCHABLE = 4;

	static {
		// Registration happens once, when the class is first initialized.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new InterpolationFilterValues());
	}

	/**
	 * The private constructor allows no instances, so callers use only the int constants.
	 */
	private InterpolationFilterEnum() {
	}

	/**
	 * Registers the names and values of the interpolation filter constants.
	 */
	private static final class InterpolationFilterValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {

		InterpolationFilterValues() {
			super(InterpolationFilterEnum.class, Integer.class);
			// Each registered name matches its field name exactly, and the values here must track
			// the constants above.
			addConstant("EIGHTTAP", 0L);
			addConstant("EIGHTTAP_SMOOTH", 1L);
			addConstant("EIGHTTAP_SHARP", 2L);
			addConstant("BILINEAR", 3L);
			addConstant("SWITCHABLE", 4L);
		}
	}
}
