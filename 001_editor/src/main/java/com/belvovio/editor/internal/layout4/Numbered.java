/*
 * Adds a plain integer number, read by getNumber and written by setNumber.
 */
package com.belvovio.editor.internal.layout4;

class Numbered extends CopyableHolder
{
	private int number;

	final int getNumber()
	{
		return this.number;
	}

	final void setNumber(int value)
	{
		this.number = value;
	}
}
