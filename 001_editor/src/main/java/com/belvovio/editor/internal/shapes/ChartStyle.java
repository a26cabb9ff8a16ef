/*
 * Holds mutable style and layout values for one ShapeStyle2 owner: a fill flag, line weight,
 * foreground and back colors, scale, offsets, extent, angle, four margins, indent and a mode. All
 * values live in plain fields with the defaults below. isOpaque combines the color and the line
 * style to decide opacity. The FillBuilder is built only when it is first requested.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ChartStyle
{
	private ShapeStyle2 context;

	private boolean filled = false;
	/**
	 * Weight starts at 6 and mode at 1; every other number starts at 0 until its setter changes
	 * it.
	 */
	private int weight = 6;
	private Color color = Color.getBlack();

	private Color backColor = Color.getWhite();
	private int lineStyle = 0;

	private float scale;
	private int offsetX;
	private int offsetY;
	private int extent;
	private int angle = 0;
	private int marginLeft = 0;
	private int marginTop = 0;
	private int marginRight = 0;
	private int marginBottom = 0;
	private int indent = 0;
	boolean enabled = false;
	private com.belvovio.editor.internal.shapes.FillBuilder extraData = null;
	private int mode = 1;

	ChartStyle(ShapeStyle2 context)
	{
		this.context = context;
	}

	public boolean isOpaque()
	{
		// The style counts as opaque when SystemColorPalette reports the color as null or empty
		// and the line style is 0; otherwise the filled flag decides. lineStyle has no setter in
		// this class and stays 0, so the color check decides whether filled matters.
		if (com.belvovio.editor.internal.bytestreams.util.SystemColorPalette.isNullOrEmpty(color) && getLineStyle() == 0)
			return true;

		return filled;
	}

	public void setFilled(boolean value)
	{
		filled = value;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color value)
	{
		color = value;
	}

	public int getWeight()
	{
		return weight;
	}

	public void setWeight(int value)
	{
		weight = value;
	}

	public int getLineStyle()
	{
		return lineStyle;
	}

	public int getOffsetX()
	{
		return offsetX;
	}

	public void setOffsetX(int value)
	{
		offsetX = value;
	}

	public int getOffsetY()
	{
		return offsetY;
	}

	public void setOffsetY(int value)
	{
		offsetY = value;
	}

	public int getExtent()
	{
		return extent;
	}

	public void setExtent(int value)
	{
		extent = value;
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(float value)
	{
		scale = value;
	}

	public int getAngle()
	{
		return angle;
	}

	public void setAngle(int value)
	{
		angle = value;
	}

	public int getMarginLeft()
	{
		return marginLeft;
	}

	public void setMarginLeft(int value)
	{
		marginLeft = value;
	}

	public int getMarginTop()
	{
		return marginTop;
	}

	public void setMarginTop(int value)
	{
		marginTop = value;
	}

	public int getMarginRight()
	{
		return marginRight;
	}

	public void setMarginRight(int value)
	{
		marginRight = value;
	}

	public int getMarginBottom()
	{
		return marginBottom;
	}

	public void setMarginBottom(int value)
	{
		marginBottom = value;
	}

	public int getIndent()
	{
		return indent;
	}

	public void setIndent(int value)
	{
		indent = value;
	}

	com.belvovio.editor.internal.shapes.FillBuilder getExtraData()
	{
		// Created on the first call and cached, so later callers get and modify the same
		// FillBuilder; until then the field stays null.
		if (extraData == null)
			extraData = new com.belvovio.editor.internal.shapes.FillBuilder();
		return extraData;
	}

	int getMode()
	{
		return mode;
	}

	void setMode(int value)
	{
		mode = value;
	}
}
