package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.SizeF2;

import java.awt.Color;

/** 
 Provides options for loading and saving operations that is common for all image file
 types
*/
public abstract class ImageOptions
{
	/**
	 * Offsets, size and autoSize start at zero or false.
	 */
	private float offsetX;
	private float offsetY;
	private boolean autoSize;
	private float width;
	private float height;
	/**
	 * Colors are packed ARGB ints. White is 0xFFFFFFFF and black is 0xFF000000, both fully opaque.
	 */
	private int background = Color.WHITE.getRGB();
	private int foreground = Color.BLACK.getRGB();

	/** 
	 Gets offset along X coordinate. Going from left to right.
	*/
	public float getOffsetX()
	{
		return this.offsetX;
	}

	public void setOffsetX(float value)
	{
		this.offsetX = value;
	}

	/** 
	 Gets offset along Y coordinate. Going from top to bottom.
	*/
	public float getOffsetY()
	{
		return this.offsetY;
	}

	public void setOffsetY(float value)
	{
		this.offsetY = value;
	}

	/** 
	 Gets or sets a value indicating whether the canvas is auto-sized.
	*/
	public boolean isAutoSize()
	{
		return this.autoSize;
	}

	public void isAutoSize(boolean value)
	{
		this.autoSize = value;
	}

	/** 
	 Gets height of output image.
	*/
	public float getHeight()
	{
		return this.height;
	}

	public void setHeight(float value)
	{
		this.height = value;
	}

	/**
	 * Builds a new SizeF2 on each call. Changing the result does not change width or height.
	 */
	public SizeF2 getBounds()
	{
		return new SizeF2(this.width, this.height);
	}

	/**
	 * A null value throws NullPointerException after no field has changed.
	 */
	public void setBounds(SizeF2 value)
	{
		this.height = value.getHeight();
		this.width = value.getWidth();
	}

	/** 
	 Gets width of output image.
	*/
	public float getWidth()
	{
		return this.width;
	}

	public void setWidth(float value)
	{
		this.width = value;
	}

	/** 
	 Gets or sets background color argb.
	*/
	public int getBackground()
	{
		return this.background;
	}

	public void setBackground(int value)
	{
		this.background = value;
	}

	/** 
	 Gets or sets foreground color argb.
	*/
	public int getForeground()
	{
		return this.foreground;
	}

	public void setForeground(int value)
	{
		this.foreground = value;
	}
}
