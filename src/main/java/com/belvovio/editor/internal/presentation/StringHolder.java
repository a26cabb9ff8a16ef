/*
 * Adds one mutable text field, null until set, to ShapeBase2.
 */
package com.belvovio.editor.internal.presentation;

class StringHolder extends ShapeBase2 
{
	private String text;
	
	public final String getText() 
	{
		return text;
	}
	
	public final void setText(String value)
	{
		this.text = value;
	}	
}
