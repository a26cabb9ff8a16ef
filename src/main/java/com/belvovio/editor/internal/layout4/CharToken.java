/*
 * RTF token of type 8 that carries one character value.
 */
package com.belvovio.editor.internal.layout4;

final class CharToken extends RtfToken
{
	private char value;

	CharToken(char value)
	{
		super(8);
		this.value = value;
	}

	final char getValue()
	{
		return value;
	}
}
