/*
 * Holds a string value that starts empty, plus a flag that stays true until clearInitial is
 * called.
 */
package com.belvovio.editor.internal.layout4;

final class RtfValueHolder
{
	
	final String getValue()
	{
		return this.value;
	}
	
	final void setValue(String value)
	{
		this.value = value;
	}
	
	final boolean isInitial()
	{
		return this.initial;
	}
	
	final void clearInitial(boolean value)
	{
		this.initial = false;
	}	
		
	private String value = "";
	private boolean initial = true;
}
