package com.belvovio.editor.internal.shapes;

/**
 * Border codes for controls: 0 for none, 1 for single.
 */
public final class ControlBorderType
{
	/**
	* Private constructor.
	*/
	private ControlBorderType()
	{
	}
	
	/**
	* No border.
	*/
	public static final int NONE = 0;
	/**
	* Single border.
	*/
	public static final int SINGLE = 1;
}
