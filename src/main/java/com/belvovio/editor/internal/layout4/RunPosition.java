/*
 * Records a run's index, position, width and hidden flag. Only position can change after
 * construction.
 */
package com.belvovio.editor.internal.layout4;

final class RunPosition
{
	RunPosition(final int index, final int position, final int width, final boolean isNewLine)
	{
		this.index = index;
		this.position = position;
		this.width = width;
		// The hidden flag is set from the isNewLine argument.
		this.hidden = isNewLine;
	}
	
	private int index;
	
	final int getIndex()
	{
		return this.index;
	}

	private int position;
	
	final int getPosition()
	{
		return this.position;
	}
	
	final void setPosition(final int value)
	{
		this.position = value;
	}
	
	private int width;
	
	final int getWidth()
	{
		return this.width;
	}
	
	private boolean hidden;
	
	final boolean isHidden()
	{
		return this.hidden;
	}
}
