package com.belvovio.editor.internal.c.a.c;

/** Represents Legend positions.  */
public final class LegendPositionType
{
	/** Bottom.  */
	public static final int BOTTOM = 0;

	/** Corner.  */
	public static final int CORNER = 1;

	/** Top.  */
	public static final int TOP = 2;

	/** Right.  */
	public static final int RIGHT = 3;

	/** Left.  */
	public static final int LEFT = 4;

	/** Not docked.  */
	public static final int NOT_DOCKED = 7;

	/**
	 * Holds constants only and cannot be instantiated; 5 and 6 are not defined.
	 */
	private LegendPositionType()
	{
	}
}
