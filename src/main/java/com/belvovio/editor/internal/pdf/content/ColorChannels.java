/*
 * Mutable holder of red, green and blue bytes and an int alpha, all starting at 0; there are only
 * setters, with no range checks.
 */
package com.belvovio.editor.internal.pdf.content;

public class ColorChannels
{
	private byte red = 0;
	private byte green = 0;
	private byte blue = 0;
	private int alpha = 0;

	public void setRed(byte value)
	{
		red = value;
	}

	public void setGreen(byte value)
	{
		green = value;
	}

	public void setBlue(byte value)
	{
		blue = value;
	}

	public void setAlpha(int value)
	{
		alpha = value;
	}
}
