package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the type of smoothing (anti-aliasing) to apply to lines, curves, and the edges of filled areas.
 */
public final class SmoothingMode extends Enum {
	/**
	 * SmoothingMode is invalid.
	 */
	public static final int Invalid = -1;
	/**
	 * Specifies the default mode.
	 */
	public static final int Default = 0;
	/**
	 * Specifies high speed, low quality rendering.
	 */
	public static final int HighSpeed = 1;
	/**
	 * Specifies high quality, low speed rendering.
	 */
	public static final int HighQuality = 2;
	/**
	 * Specifies no anti-aliasing.
	 */
	public static final int None = 3;
	/**
	 * Specifies anti-aliased rendering.
	 */
	public static final int AntiAlias = 4;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new SmoothingModeDefinition());
	}

	private SmoothingMode() {
	}

	private static final class SmoothingModeDefinition extends SimpleEnum {
		SmoothingModeDefinition() {
			super(SmoothingMode.class, Integer.class);

			// Invalid is the only negative value and is added as -1L. It must stay equal to the
			// constant above so that a lookup by -1 finds this name.
			addConstant("Invalid", -1L);
			addConstant("Default", 0L);
			addConstant("HighSpeed", 1L);
			addConstant("HighQuality", 2L);
			addConstant("None", 3L);
			addConstant("AntiAlias", 4L);
		}
	}
}
