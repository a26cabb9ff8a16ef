package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/*
 * Specifies how to align text lines.
 */
public final class StringAlignment extends EnumBase
{
	/*
	 * Lines are aligned at the near edge of the string.
	 * Corresponds to left when flow direction is horizontal,
	 * or top when flow direction is vertical.
	 */
	public static final int Near = 0;

	/*
	 * Lines are aligned in the center of the string.
	 */
	public static final int Center = 1;

	/*
	 * Lines are aligned at the far edge of the string.
	 * This is right in horizontal and bottom in vertical.
	 */
	public static final int Far = 2;

	/**
	 * Registers each name with its value for EnumBase. A constant added above must also be added
	 * here to be known by name.
	 */
	private static final class AlignmentBuilder extends ConstantEnumBuilder
	{
		public AlignmentBuilder()
		{
			super(StringAlignment.class, Integer.class);
			addConstant("Near", Near);
			addConstant("Center", Center);
			addConstant("Far", Far);
		}
	}

	// register
	static
	{
		// Registration runs once, when the class is initialized.
		EnumBase.register(new AlignmentBuilder());
	}

	/**
	 * The constants are used as plain ints, so no instance is ever needed.
	 */
	private StringAlignment()
	{
	}
}
