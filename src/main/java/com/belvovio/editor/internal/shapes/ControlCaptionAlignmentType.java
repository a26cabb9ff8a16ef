package com.belvovio.editor.internal.shapes;

/**
 * Caption alignment codes: 0 for left, 1 for right.
 */
public final class ControlCaptionAlignmentType
{
	/**
	* Private constructor.
	*/
	private ControlCaptionAlignmentType()
	{
	}

	/**
	* Caption aligned at its left.
	*/
	public static final int LEFT = 0;
	/**
	* Caption aligned at its right.
	*/
	public static final int RIGHT = 1;
}
