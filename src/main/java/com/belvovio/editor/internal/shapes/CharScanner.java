/*
 * Base for scanners that read or write a chunk of a char array into a format builder; by default
 * they accept no start or part characters.
 */
package com.belvovio.editor.internal.shapes;

abstract class CharScanner
{
	public boolean isStartChar(char ch)
	{
		return false;
	}

	public boolean isPartChar(char ch)
	{
		return false;
	}

	public abstract int readChunk(char[] value, int start, int count, int index, StringBuilder format, FormatState state);

	public abstract int writeChunk(char[] value, int start, int count, int index, StringBuilder format, FormatState state);
}
