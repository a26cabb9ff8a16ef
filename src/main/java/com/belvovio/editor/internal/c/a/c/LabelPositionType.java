package com.belvovio.editor.internal.c.a.c;

/** Represents label positions.  */
public final class LabelPositionType
{
	/** Center.  */
	public static final int CENTER = 0;

	/** Inside base.  */
	public static final int INSIDE_BASE = 1;

	/** Inside end.  */
	public static final int INSIDE_END = 2;

	/** Outside end.  */
	public static final int OUTSIDE_END = 3;

	/** Above.  */
	public static final int ABOVE = 4;

	/** Below.  */
	public static final int BELOW = 5;

	/** Left.  */
	public static final int LEFT = 6;

	/** Right.  */
	public static final int RIGHT = 7;

	/** Best fit.  */
	public static final int BEST_FIT = 8;

	/** Moved.  */
	public static final int MOVED = 9;

	/**
	 * Holds constants only; the private constructor prevents instances.
	 */
	private LabelPositionType()
	{
	}
}
