/*
 * Names the four rendering intents as int constants 0 through 3 plus an Undefined marker,
 * registered with Enum as a SimpleEnum over Integer in the static block.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class RenderingIntent extends Enum {
	public static final int Perceptual = 0;
	public static final int RelativeColorimetric = 1;
	public static final int Saturation = 2;
	public static final int AbsoluteColorimetric = 3;
	/**
	 * Set far outside 0..3, so it cannot be mistaken for a real intent.
	 */
	public static final int Undefined = 0x3F3F3F3F;

	private RenderingIntent() {
	}

	static {
		Enum.register(new Enum.SimpleEnum(RenderingIntent.class, Integer.class) {
			{
				addConstant("Perceptual", RenderingIntent.Perceptual);
				addConstant("RelativeColorimetric", RenderingIntent.RelativeColorimetric);
				addConstant("Saturation", RenderingIntent.Saturation);
				addConstant("AbsoluteColorimetric", RenderingIntent.AbsoluteColorimetric);
				addConstant("Undefined", RenderingIntent.Undefined);
			}
		});
	}
}
