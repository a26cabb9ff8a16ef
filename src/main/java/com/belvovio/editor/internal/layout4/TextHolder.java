/*
 * Holds one string, set when constructed, as a typed item of type 0.
 */
package com.belvovio.editor.internal.layout4;

final class TextHolder extends TypedItem
{
	private String text;

	TextHolder(String text)
	{
		super(0);
		this.text = text;
	}

	final String getText()
	{
		return text;
	}
}
