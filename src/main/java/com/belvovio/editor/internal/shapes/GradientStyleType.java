package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents fill gradient style type of a shape.
/// </summary>
public final class GradientStyleType
{
	/**
	 * These are plain int codes from 0 to 6 in declaration order, with UNKNOWN last.
	 */
	public static final int DIAGONAL_DOWN = 0 /*DIAGONAL_DOWN*/;
	public static final int DIAGONAL_UP = 1 /*DIAGONAL_UP*/;
	public static final int FROM_CENTER = 2 /*FROM_CENTER*/;
	public static final int FROM_CORNER = 3 /*FROM_CORNER*/;
	public static final int HORIZONTAL = 4 /*HORIZONTAL*/;
	public static final int VERTICAL = 5 /*VERTICAL*/;
	public static final int UNKNOWN = 6 /*UNKNOWN*/;

	/**
	 * The class holds constants only and has no instances.
	 */
	private GradientStyleType()
	{
	}
}
