package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Span of captured text: index and length locate the capture within text, which is kept so the
 * value can be cut from it on demand.
 */
public class Capture
{
	private int index;
	private int length;
	private String text;
	
	/**
	 * Returns the starting position in the original string where the captured substring begins.
	 */
	public int getIndex()
	{
		return this.index;
	}
	
	/**
	 * Gets the length of the captured substring.
	 */
	public int getLength()
	{
		return this.length;
	}
	
	/**
	 * Gets the captured substring from the input string.
	 */
	public String getValue()
	{
		// Null text gives the empty string instead of a slice.
		return (this.text == null)?StringExtensions.Empty:StringExtensions.substring(this.text, this.index, this.length);
	}
	
	@Override
	public String toString()
	{
		return getValue();
	}
	
	
	/**
	 * Initialize match result with empty match.
	 */
	Capture(String text)
	{
		// An empty capture starts at index 0 with length 0.
		this(text,0,0);
	}
	
	
	Capture(String text,int index,int length)
	{
		this.text = text;
		this.index = index;
		this.length = length;
	}
	
	String getText()
	{
		return this.text;
	}
}
