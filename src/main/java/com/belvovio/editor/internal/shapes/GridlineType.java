package com.belvovio.editor.internal.shapes;

/// <summary>
/// Represents the gridline type.
/// </summary>
public final class GridlineType
{
	/**
	 * Only two codes exist: DOTTED is 0 and HAIR is 1.
	 */
	public static final int DOTTED = 0 /*DOTTED*/;
	public static final int HAIR = 1 /*HAIR*/;

	private GridlineType()
	{
	}
}
