/*
 * Adds a plain text value, stored unchecked, to ShapeEffectHolder2.
 */
package com.belvovio.editor.internal.presentation;

class TextHolder extends ShapeEffectHolder2
{
    private String text;
	
	public final String getText()
	{
		return text;
	}
	public final void setText(String value)
	{
		text = value;
	}
}
