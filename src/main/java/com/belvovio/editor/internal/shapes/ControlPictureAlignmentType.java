package com.belvovio.editor.internal.shapes;

/**
 * Picture alignment codes, sequential from 0 to 4.
 */
public final class ControlPictureAlignmentType
{
	/**
	* Private constructor.
	*/
	private ControlPictureAlignmentType()
	{
	}
	
	/**
	* Top left.
	*/
	public static final int TOP_LEFT = 0;
	/**
	* Top right.
	*/
	public static final int TOP_RIGHT = 1;
	/**
	* Center.
	*/
	public static final int CENTER = 2;
	/**
	* Bottom left.
	*/
	public static final int BOTTOM_LEFT = 3;
	/**
	* Bottom right.
	*/
	public static final int BOTTOM_RIGHT = 4;
}
