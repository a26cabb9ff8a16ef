/*
 * Holds a start and length pair. getEnd adds them directly, while getEndWithDefault substitutes
 * LayoutConstants.DEFAULT_START for a zero start, so start 0 with length 10 ends at DEFAULT_START
 * plus 10.
 */
package com.belvovio.editor.internal.layout4;

final class Extent
{
	private int start;
	private int length;

	Extent(int start, int length)
	{
		super();
		this.start = start;
		this.length = length;
	}

	final int getStart() 
	{
		return start;
	}
	
	final void setStart(int value) 
	{
		start = value;
	}
	
	// a zero start falls back to the shared default
	private int resolveStart()
	{
		return (start == 0) ? LayoutConstants.DEFAULT_START : start;
	}
	
	final int getLength() 
	{
		return length;
	}
	
	final void setLength(int value) 
	{
		length = value;
	}
	
	final int getEnd() 
	{
		return start + length;
	}
	
	final int getEndWithDefault() 
	{
		return resolveStart() + length;
	}
}
