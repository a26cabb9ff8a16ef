/*
 * Pairs each text property with a flag that records whether it was set, so a reader can tell an
 * explicit value from a default. Each setter stores the value and raises its flag.
 */
package com.belvovio.editor.internal.c.a.pd.facades;

import java.awt.Color;

/** 
 <p>Class containing text properties which should be set to each text object.</p>
*/
public final class TextProperties
{

	private java.awt.Color color;
	public java.awt.Color getColor()
	{
		return this.color;
	}
	public void setColor(java.awt.Color value)
	{
		this.color = value;
		this.colorSpecified = true;
	}

	private boolean colorSpecified;
	public boolean isColorSpecified()
	{
		return this.colorSpecified;
	}

	private double textSize;
	public double getTextSize()
	{
		return this.textSize;
	}
	public void setTextSize(double value)
	{
		this.textSize = value;
		this.textSizeSpecified = true;
	}

	private boolean textSizeSpecified;
	public boolean isTextSizeSpecified()
	{
		return this.textSizeSpecified;
	}

	/**
	 * The colour starts as new Color(0), which is opaque black, and its flag stays unset. The size
	 * passed in counts as specified, so isTextSizeSpecified is true from construction.
	 */
	public TextProperties(double textSize)
	{
		this.color = new Color(0);
		this.colorSpecified = false;
		this.textSize = 0;
		this.textSizeSpecified = false;
		this.textSize = textSize;
		this.textSizeSpecified = true;
	}
}
