package com.belvovio.editor.internal.shapes;

/**
 * Mouse pointer codes. There are no values 4 and 5, and CUSTOM is 99, so the codes cannot be used
 * as array indexes.
 */
public final class ControlMousePointerType
{
	/**
	* Private constructor.
	*/
	private ControlMousePointerType()
	{
	}
	
	/**
	* Default.
	*/
	public static final int DEFAULT = 0;
	/**
	* Arrow.
	*/
	public static final int ARROW = 1;
	/**
	* Cross.
	*/
	public static final int CROSS = 2;
	/**
	* I-beam.
	*/
	public static final int I_BEAM = 3;
	/**
	* Size NESW.
	*/
	public static final int SIZE_NESW = 6;
	/**
	* Size NS.
	*/
	public static final int SIZE_NS = 7;
	/**
	* Size NWSE.
	*/
	public static final int SIZE_NWSE = 8;
	/**
	* Size WE.
	*/
	public static final int SIZE_WE = 9;
	/**
	* Up arrow.
	*/
	public static final int UP_ARROW = 10;
	/**
	* Hour glass.
	*/
	public static final int HOUR_GLASS = 11;
	/**
	* No drop.
	*/
	public static final int NO_DROP = 12;
	/**
	* App starting.
	*/
	public static final int APP_STARTING = 13;
	/**
	* Help.
	*/
	public static final int HELP = 14;
	/**
	* Size all.
	*/
	public static final int SIZE_ALL = 15;
	/**
	* Custom.
	*/
	public static final int CUSTOM = 99;
}
