/*
 * A font operation error for Type 1 data, with or without a message.
 */
package com.belvovio.editor.internal.opentype;

public class Type1Exception extends FontOperationException
{
	public Type1Exception()
	{
		super();
	}

	public Type1Exception(String message)
	{
		super(message);
	}
}
