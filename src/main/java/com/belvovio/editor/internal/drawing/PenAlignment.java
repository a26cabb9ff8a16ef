package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enum-style type: each int constant has a matching shared instance built from the same number.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.DrPenAlignment")
public final class PenAlignment extends EnumBase
{
	/**
	 Specifies that the pen is centered over the geometric edge of the shape.
	 */
	public static final int CENTER_VALUE = 0;
	public static final PenAlignment CENTER = new PenAlignment(CENTER_VALUE);
	/**
	 Specifies that the pen is positioned completely inside the geometric edge of the figure.
	 */
	public static final int INSET_VALUE = 1;
	public static final PenAlignment INSET = new PenAlignment(INSET_VALUE);
	/**
	 Specifies that the pen is positioned completely outside the geometric edge of the figure.
	 */
	public static final int OUTSET_VALUE = 2;
	public static final PenAlignment OUTSET = new PenAlignment(OUTSET_VALUE);
	/**
	 Specifies that the pen is positioned completely to the left of the starting point of the line.
	 */
	public static final int LEFT_VALUE = 3;
	public static final PenAlignment LEFT = new PenAlignment(LEFT_VALUE);
	/**
	 Specifies that the pen is positioned completely to the right of the starting point of the line.
	 */
	public static final int RIGHT_VALUE = 4;
	public static final PenAlignment RIGHT = new PenAlignment(RIGHT_VALUE);

	/**
	 * Package-private, so code outside this package can only use the five shared instances.
	 */
	PenAlignment(int value)
	{
		super(value);
	}

	static
	{
		// Registers the names under the same numbers as the *_VALUE constants. Changing or adding
		// a constant without updating this list leaves name lookup and the int value out of step.
		EnumBase.register(new EnumBase.EnumRegistration(PenAlignment.class, Integer.class)
		{
			{
					addValue("Center", 0L);
					addValue("Inset", 1L);
					addValue("Outset", 2L);
					addValue("Left", 3L);
					addValue("Right", 4L);
			}
		});
	}
}
