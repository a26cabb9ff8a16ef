/*
 * Pairs a text value with its numbers; the constructor stores both arguments as given, replacing
 * the field defaults.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ParsedValue
{
	public String text = StringHelper.empty;
	public float[] numbers = new float[0];

	public ParsedValue(String text, float[] numbers)
	{
		this.text = text;
		this.numbers = numbers;
	}
}
