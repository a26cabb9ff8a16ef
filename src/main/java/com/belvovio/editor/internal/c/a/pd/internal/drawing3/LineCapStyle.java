package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies how the ends of a line are capped.
/// </summary>
public final class LineCapStyle extends EnumBase
{

	/// <summary>
	/// Flat line cap.
	/// </summary>
	public static final int Flat = 0;

	/// <summary>
	/// Round line cap.
	/// </summary>
	public static final int Round = 2;

	/// <summary>
	/// Triangular line cap.
	/// </summary>
	public static final int Triangle = 3;

	static
	{
		// Registers the cap names once, when the class is initialised.
		register(new LineCapStyleInfo());
	}

	private LineCapStyle()
	{
	}

	private static class LineCapStyleInfo extends ConstantEnumBuilder
	{
		public LineCapStyleInfo()
		{
			// Values are 0, 2 and 3; no constant has the value 1, so name lookups cover only these
			// three.
			super(LineCapStyle.class, Integer.class);
			addConstant("Flat", (long)LineCapStyle.Flat);
			addConstant("Round", (long)LineCapStyle.Round);
			addConstant("Triangle", (long)LineCapStyle.Triangle);
		}
	}
}
