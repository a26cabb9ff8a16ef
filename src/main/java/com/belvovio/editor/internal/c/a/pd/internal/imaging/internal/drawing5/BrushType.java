package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

///	<summary>
///	Provides brush types.
///	</summary>
public final class BrushType extends EnumBase
{
	///	<summary>
	///	The brush has a solid color.
	///	</summary>
	public static final int SOLID = 0;
	///	<summary>
	///	The brush has a hatch pattern.
	///	</summary>
	public static final int HATCH = 1;
	///	<summary>
	///	The brush has a bitmap image.
	///	</summary>
	public static final int TEXTURE = 2;
	///	<summary>
	///	The brush has a linear gradient.
	///	</summary>
	public static final int LINEAR_GRADIENT = 3;
	///	<summary>
	///	The brush has a path gradient.
	///	</summary>
	public static final int PATH_GRADIENT = 4;

	/**
	 * The names registered here are the strings EnumBase pairs with each int constant.
	 */
	private static final class BrushTypeInfo extends EnumBase.ConstantEnumBuilder
	{
		BrushTypeInfo()
		{
			super(BrushType.class, Integer.class);

			addConstant("Solid", SOLID);
			addConstant("Hatch", HATCH);
			addConstant("Texture", TEXTURE);
			addConstant("LinearGradient", LINEAR_GRADIENT);
			addConstant("PathGradient", PATH_GRADIENT);
		}
	}

	/**
	 * Runs when BrushType is initialized. Using SOLID or the other compile-time constants does not
	 * trigger that by itself.
	 */
	static
	{
		register(new BrushTypeInfo());
	}

	private BrushType()
	{
	}
}
