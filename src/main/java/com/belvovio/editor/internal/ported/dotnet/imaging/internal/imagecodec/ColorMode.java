/*
 * Declares three integer color-mode constants and registers their names with the Enum registry
 * when the class loads, so each value can be matched to its name.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColorMode extends Enum {
	public static final int None = 0;
	public static final int Grayscale = 1;
	public static final int BlackAndWhite = 2;

	private ColorMode() {
	}

	static {
		Enum.register(new ColorMode.ColorModeDefinition());
	}

	private static final class ColorModeDefinition extends Enum.SimpleEnum {
		ColorModeDefinition() {
			super(ColorMode.class, Integer.class);
			// Each registered name and number must match the field of the same name above.
			this.addConstant("None", 0L);
			this.addConstant("Grayscale", 1L);
			this.addConstant("BlackAndWhite", 2L);
		}
	}
}
