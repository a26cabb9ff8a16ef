/*
 * Holds three integer rendering settings as a mutable bean that callers read and overwrite freely.
 */
package com.belvovio.editor.internal.c.a.i.imageoptions;

public class GraphicsOptions
{
	private int textRenderingHint;
	private int smoothingMode;
	private int interpolationMode;

	public GraphicsOptions()
	{
		// Defaults are 1 for the text hint and 0 for the other two; setters store any int without
		// range checks.
		this.textRenderingHint = 1;
		this.smoothingMode = 0;
		this.interpolationMode = 0;
	}

	public int getTextRenderingHint()
	{
		return this.textRenderingHint;
	}

	public void setTextRenderingHint(int value)
	{
		this.textRenderingHint = value;
	}

	public int getSmoothingMode()
	{
		return this.smoothingMode;
	}

	public void setSmoothingMode(int value)
	{
		this.smoothingMode = value;
	}

	public int getInterpolationMode()
	{
		return this.interpolationMode;
	}

	public void setInterpolationMode(int value)
	{
		this.interpolationMode = value;
	}
}
