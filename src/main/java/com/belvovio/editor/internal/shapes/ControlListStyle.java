/*
 * Integer constants for a control's list style, plain or option.
 */
package com.belvovio.editor.internal.shapes;

public final class ControlListStyle
{
	/**
	* Private constructor.
	*/
	private ControlListStyle()
	{
	}
	
	/**
	* Plain.
	*/
	public static final int PLAIN = 0;
	/**
	* Option.
	*/
	public static final int OPTION = 1;
}
