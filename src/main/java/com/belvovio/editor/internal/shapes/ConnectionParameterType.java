package com.belvovio.editor.internal.shapes;

/**
* Represents an enumeration for parameter type of data connection.
*/
public final class ConnectionParameterType
{
	/**
	* Private constructor.
	*/
	private ConnectionParameterType()
	{
	}
	
	/**
	* Parameter value comes from a cell. User should specify a cell reference.
	*/
	public static final int CELL = 0;
	/**
	* Parameter value is defined by the user. User should specify a prompt in this parameter instance.
	*/
	public static final int PROMPT = 1;

	/**
	* Parameter value is specified by the user. User should set the value of this parameter instance.
	*/
	public static final int VALUE = 2;
}
