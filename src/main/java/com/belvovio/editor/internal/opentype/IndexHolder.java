/*
 * Mutable holder for one int, which stays zero until setValue is called.
 */
package com.belvovio.editor.internal.opentype;

class IndexHolder
{
	private int value;
	
	public final int getValue()
	{
		return this.value;
	}
	
	public final void setValue(int value)
	{
		this.value = value;
	}
}
