/*
 * Integer constants for a control's match-entry mode: first letter, complete or none; the class is
 * never instantiated.
 */
package com.belvovio.editor.internal.shapes;

public final class ControlMatchEntryType
{
	/**
	* Private constructor.
	*/
	private ControlMatchEntryType()
	{
	}
	
	/**
	* First letter.
	*/
	public static final int FIRST_LETTER = 0;
	/**
	* Complete.
	*/
	public static final int COMPLETE = 1;
	/**
	* None.
	*/
	public static final int NONE = 2;
}
