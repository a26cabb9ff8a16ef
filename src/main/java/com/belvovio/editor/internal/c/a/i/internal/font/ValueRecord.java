/*
 * Holds one glyph's positioning numbers. OpenTypeUtils.applyValueRecord accumulates the placement
 * and advance values according to the value-format bits. GlyphPositioner fills the three device
 * fields from font widths and then adjusts them from the other values. The device getters are
 * public, while the placement and advance accessors and all setters are package-private.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public class ValueRecord
{
	private int xPlaDevice;
	private int yPlaDevice;
	private int xAdvDevice;
	private int xPlacement;
	private int yPlacement;
	private int xAdvance;
	private int yAdvance;
	
	/** 
	 Initializes a new instance of the <see cref="ValueRecord"/> class.
	*/
	ValueRecord()
	{
		// Every field starts at 0, which matters because applyValueRecord adds to the current
		// values rather than replacing them.
		setYAdvance(0);
		setXAdvance(0);
		setYPlacement(0);
		setXPlacement(0);
		setXAdvDevice(0);
		setYPlaDevice(0);
		setXPlaDevice(0);
	}

	public int getXPlaDevice()
	{
		return xPlaDevice;
	}

	void setXPlaDevice(int value)
	{
		this.xPlaDevice = value;
	}

	public int getYPlaDevice()
	{
		return yPlaDevice;
	}

	void setYPlaDevice(int value)
	{
		this.yPlaDevice = value;
	}

	public int getXAdvDevice()
	{
		return xAdvDevice;
	}

	void setXAdvDevice(int value)
	{
		this.xAdvDevice = value;
	}

	/** 
	 X placement.
	*/
	int getXPlacement()
	{
		return xPlacement;
	}

	void setXPlacement(int value)
	{
		this.xPlacement = value;
	}

	/** 
	 Y placement.
	*/
	int getYPlacement()
	{
		return yPlacement;
	}

	void setYPlacement(int value)
	{
		this.yPlacement = value;
	}

	/** 
	 X advance.
	*/
	int getXAdvance()
	{
		return xAdvance;
	}

	void setXAdvance(int value)
	{
		this.xAdvance = value;
	}

	/** 
	 Y advance.
	*/
	int getYAdvance()
	{
		return yAdvance;
	}

	void setYAdvance(int value)
	{
		this.yAdvance = value;
	}
}
