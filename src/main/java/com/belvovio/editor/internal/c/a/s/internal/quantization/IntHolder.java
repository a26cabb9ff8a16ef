/*
 * Holds one mutable int that quantizer node maps first set to a color and later overwrite.
 */
package com.belvovio.editor.internal.c.a.s.internal.quantization;

class IntHolder
{

	private int _index;

	public IntHolder(int index)
	{
		setIndex(index);
	}

	public final int getIndex()
	{
		return _index;
	}
	public final void setIndex(int value)
	{
		_index = value;
	}
}
