/*
 * Names the transform element kinds as int constants 0 through 6 plus an Unknown marker, and the
 * static block registers all eight with Enum as a SimpleEnum over Integer. The private constructor
 * blocks instances, so callers use the int fields directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class ElementType2 extends Enum {
	public static final int MatrixTRC = 0;
	public static final int n3DLut = 1;
	public static final int n4DLut = 2;
	public static final int NDLut = 3;
	public static final int NamedColor = 4;
	public static final int Mpe = 5;
	public static final int Monochrome = 6;
	/**
	 * Kept far above the dense 0..6 run, so a new kind numbered 7 cannot collide with it.
	 */
	public static final int Unknown = 0x7FFFFFF;

	private ElementType2() {
	}

	static {
		Enum.register(new Enum.SimpleEnum(ElementType2.class, Integer.class) {
			{
				addConstant("MatrixTRC", ElementType2.MatrixTRC);
				addConstant("n3DLut", ElementType2.n3DLut);
				addConstant("n4DLut", ElementType2.n4DLut);
				addConstant("NDLut", ElementType2.NDLut);
				addConstant("NamedColor", ElementType2.NamedColor);
				addConstant("Mpe", ElementType2.Mpe);
				addConstant("Monochrome", ElementType2.Monochrome);
				addConstant("Unknown", ElementType2.Unknown);
			}
		});
	}
}
