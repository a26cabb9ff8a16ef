/*
 * Defines integer codes for six brush kinds and registers each name with its code through EnumBase
 * when the class initializes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BrushType extends EnumBase {
	public static final int Solid = 0;
	public static final int Hatch = 1;
	public static final int Texture = 2;
	public static final int LinearGradient = 3;
	public static final int RadialGradient = 4;
	public static final int PathGradient = 5;
	static {
		// Runs in the static initializer. Reading a constant such as BrushType.Solid alone does
		// not trigger it, because static final ints with constant values are inlined by the
		// compiler.
		EnumBase.register(new EnumRegistration(BrushType.class, Integer.class) {
			{
				addConstant("Solid", BrushType.Solid);
				addConstant("Hatch", BrushType.Hatch);
				addConstant("Texture", BrushType.Texture);
				addConstant("LinearGradient", BrushType.LinearGradient);
				addConstant("RadialGradient", BrushType.RadialGradient);
				addConstant("PathGradient", BrushType.PathGradient);
			}
		});
	}
	/**
	 * Private, so the class only holds constants and is never instantiated.
	 */
	private BrushType() {
	}
}
