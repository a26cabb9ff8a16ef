/*
 * Holds a float scale and four byte colour channels. Java bytes are signed, so a channel set from
 * (byte)200 reads back as -56, and masking with 0xFF recovers the range 0 to 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode;

public class ColorSample
{
	private float scale;
	private byte red;
	private byte green;
	private byte blue;
	private byte alpha;

	public float getScale()
	{
		return scale;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public byte getRed()
	{
		return red;
	}

	public void setRed(byte red)
	{
		this.red = red;
	}

	public byte getGreen()
	{
		return green;
	}

	public void setGreen(byte green)
	{
		this.green = green;
	}

	public byte getBlue()
	{
		return blue;
	}

	public void setBlue(byte blue)
	{
		this.blue = blue;
	}

	public byte getAlpha()
	{
		return alpha;
	}

	public void setAlpha(byte alpha)
	{
		this.alpha = alpha;
	}
}
