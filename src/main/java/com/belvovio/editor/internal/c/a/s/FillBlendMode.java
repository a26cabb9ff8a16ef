package com.belvovio.editor.internal.c.a.s;

/**
 Defines how the source color in the Gradient is blended with the destination color of the shape.

 
*/
public final class FillBlendMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 The source color is darkened by the destination color.

	*/
	public static final int Darken = 0;

	/**
	 The source color is lightened by the destination color.

	*/
	public static final int Lighten = 1;

	/**
	 The source color is multiplied by the destination color.

	*/
	public static final int Multiply = 2;

	/**
	 Overlay shades a shape based on the underlying destination color.

	*/
	public static final int Overlay = 3;

	/**
	 The source color is inverted and multiplied by the destination color.

	*/
	public static final int Screen = 4;

	/**
	 Prevents construction of FillBlendMode.

	*/
	private FillBlendMode()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FillBlendMode.class, Integer.class)
		{
			{
				addConstant("Darken", 0L);
				addConstant("Lighten", 1L);
				addConstant("Multiply", 2L);
				addConstant("Overlay", 3L);
				addConstant("Screen", 4L);
			}
		});
	}
}
