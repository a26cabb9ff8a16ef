package com.belvovio.editor.internal.c.a.c;

/**
 Provides custom parsing of value of cell.
*/
public interface ICustomParser
{
	/**
	 Parse cell value from specified string.

	 @param value String value for parsing
	 @return Parsed value.
	*/
	Object parseObject(String value);

	/**
	 Gets the format.
	*/
	String getFormat();
}
