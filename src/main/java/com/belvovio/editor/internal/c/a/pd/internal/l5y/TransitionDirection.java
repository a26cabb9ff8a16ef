package com.belvovio.editor.internal.c.a.pd.internal.l5y;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Direction of motion for the transition.
 */
public final class TransitionDirection extends EnumBase
{
	/**
	 * From left to right.
	 */
	public static final int leftToRight = 0;
	/**
	 * From bottom to top.
	 */
	public static final int bottomToTop = 90;
	/**
	 * From right to left.
	 */
	public static final int rightToLeft = 180;
	/**
	 * From top to bottom.
	 */
	public static final int topToBottom = 270;
	/**
	 * From the upper-left corner to the lower-right corner.
	 */
	public static final int topLeftToBottomRight = 315;
	/**
	 * No direction.
	 */
	public static final int noDirection = 316;

	/**
	 * Holds constants only; it is never instantiated.
	 */
	private TransitionDirection()
	{
	}
	static
	{
		// Values are degrees counterclockwise from left to right. 316 is not one of the used
		// angles and marks no direction. Registered names are tied to these values.
		EnumBase.register(new EnumBase.EnumRegistration(TransitionDirection.class, Integer.class) {{ addValue("LeftToRight", 0L); addValue("BottomToTop", 90L); addValue("RightToLeft", 180L); addValue("TopTpBottom", 270L); addValue("TopLeftToBottomRight", 315L); addValue("None", 316L); }});
	}
}
