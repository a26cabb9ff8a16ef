/*
 * Named integer codes for the five brush kinds. A static initializer registers them with the Enum
 * helper under readable names when the class loads. Brush2.toString switches on these same
 * numbers.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BrushType extends Enum
{

	public static final int SOLID = 0;
	public static final int HATCH = 1;
	public static final int TEXTURE = 2;
	public static final int LINEAR_GRADIENT = 3;
	public static final int PATH_GRADIENT = 4;

	private BrushType()
	{
	}

	static
	{
		Enum.register(new Enum.SimpleEnum(BrushType.class, Integer.class)
		{
			{
				addConstant("Solid", BrushType.SOLID);
				addConstant("Hatch", BrushType.HATCH);
				addConstant("Texture", BrushType.TEXTURE);
				addConstant("LinearGradient", BrushType.LINEAR_GRADIENT);
				addConstant("PathGradient", BrushType.PATH_GRADIENT);
			}
		});
	}
}
