/*
 * Holds one text and its length, as recorded by LengthAccumulator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render7;

public class LengthEntry
{
	private String text;

	private int length;

	public LengthEntry(String text, int length)
	{
		this.text = text;
		this.length = length;
	}
}
