package com.belvovio.editor.internal.shapes;

/**
 * Picture position codes are large and not sequential. Compare only against these constants, never
 * by order or range.
 */
public final class ControlPicturePositionType
{
	/**
	* Private constructor.
	*/
	private ControlPicturePositionType()
	{
	}
	
	/**
	* Left top.
	*/
	public static final int LEFT_TOP = 131072;
	/**
	* Left center.
	*/
	public static final int LEFT_CENTER = 327683;
	/**
	* Left bottom.
	*/
	public static final int LEFT_BOTTOM = 524294;
	/**
	* Right top.
	*/
	public static final int RIGHT_TOP = 2;
	/**
	* Right center.
	*/
	public static final int RIGHT_CENTER = 196613;
	/**
	* Right bottom.
	*/
	public static final int RIGHT_BOTTOM = 393224;
	/**
	* Above left.
	*/
	public static final int ABOVE_LEFT = 393216;
	/**
	* Above center.
	*/
	public static final int ABOVE_CENTER = 458753;
	/**
	* Above right.
	*/
	public static final int ABOVE_RIGHT = 524290;
	/**
	* Below left.
	*/
	public static final int BELOW_LEFT = 6;
	/**
	* Below center.
	*/
	public static final int BELOW_CENTER = 65543;
	/**
	* Below right.
	*/
	public static final int BELOW_RIGHT = 131080;
	/**
	* Center.
	*/
	public static final int CENTER = 262148;
}
