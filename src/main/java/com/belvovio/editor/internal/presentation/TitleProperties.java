/*
 * Holds a chart title's text, formula, position, size, font, margins and styling as independent
 * settable fields. There is no validation and no rule linking one field to another. Unset strings
 * and the font stay null and numbers stay zero, and the constructor only sets the layout to 0.
 */
package com.belvovio.editor.internal.presentation;

class TitleProperties
{
	/**
	 * Text and formula are stored separately, and setting one leaves the other unchanged.
	 */
	private String text;

	public final String getText()
	{
		return text;
	}

	public final void setText(String value)
	{
		text = value;
	}

	private String formula;

	public final String getFormula()
	{
		return formula;
	}

	public final void setFormula(String value)
	{
		formula = value;
	}

	private int index;

	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	private String format;

	public final String getFormat()
	{
		return format;
	}

	public final void setFormat(String value)
	{
		format = value;
	}

	/**
	 * The x and y position is kept apart from offsetX and offsetY, and nothing here combines a
	 * position with its offset.
	 */
	private double x;

	public final double getX()
	{
		return x;
	}

	public final void setX(double value)
	{
		x = value;
	}

	private double y;

	public final double getY()
	{
		return y;
	}

	public final void setY(double value)
	{
		y = value;
	}

	private int layout;

	public final int getLayout()
	{
		return layout;
	}

	public final void setLayout(int value)
	{
		layout = value;
	}

	/**
	 * Overlay, fill color, line style, alignment and anchor are kept as raw strings, and this
	 * class does no parsing or checking of them.
	 */
	private String overlay;

	public final String getOverlay()
	{
		return overlay;
	}

	public final void setOverlay(String value)
	{
		overlay = value;
	}

	private String fillColor;

	public final String getFillColor()
	{
		return fillColor;
	}

	public final void setFillColor(String value)
	{
		fillColor = value;
	}

	/**
	 * The font setter stores the reference it is given, so later changes to that object are
	 * visible through getFont.
	 */
	private ReservedSeries font;

	public final ReservedSeries getFont()
	{
		return font;
	}

	public final void setFont(ReservedSeries value)
	{
		font = value;
	}

	private double width;

	public final double getWidth()
	{
		return width;
	}

	public final void setWidth(double value)
	{
		width = value;
	}

	private String lineStyle;

	public final String getLineStyle()
	{
		return lineStyle;
	}

	public final void setLineStyle(String value)
	{
		lineStyle = value;
	}

	private double height;

	public final double getHeight()
	{
		return height;
	}

	public final void setHeight(double value)
	{
		height = value;
	}

	private String align;

	public final String getAlign()
	{
		return align;
	}

	public final void setAlign(String value)
	{
		align = value;
	}

	private int rotationMode;

	public final int getRotationMode()
	{
		return rotationMode;
	}

	public final void setRotationMode(int value)
	{
		rotationMode = value;
	}

	private double offsetX;

	public final double getOffsetX()
	{
		return offsetX;
	}

	public final void setOffsetX(double value)
	{
		offsetX = value;
	}

	private double offsetY;

	public final double getOffsetY()
	{
		return offsetY;
	}

	public final void setOffsetY(double value)
	{
		offsetY = value;
	}

	private String anchor;

	public final String getAnchor()
	{
		return anchor;
	}

	public final void setAnchor(String value)
	{
		anchor = value;
	}

	/**
	 * Margins use 0.0 as the unset value, so an unset margin cannot be told apart from a margin of
	 * zero.
	 */
	private double marginLeft;

	public final double getMarginLeft()
	{
		return marginLeft;
	}

	public final void setMarginLeft(double value)
	{
		marginLeft = value;
	}

	private double marginRight;

	public final double getMarginRight()
	{
		return marginRight;
	}

	public final void setMarginRight(double value)
	{
		marginRight = value;
	}

	private int tickMark;

	public final int getTickMark()
	{
		return tickMark;
	}

	public final void setTickMark(int value)
	{
		tickMark = value;
	}

	private double spacing;

	public final double getSpacing()
	{
		return spacing;
	}

	public final void setSpacing(double value)
	{
		spacing = value;
	}

	/**
	 * Opacity accepts any double, and no range is enforced here.
	 */
	private double opacity;

	public final double getOpacity()
	{
		return opacity;
	}

	public final void setOpacity(double value)
	{
		opacity = value;
	}

	private String description;

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String value)
	{
		description = value;
	}

	/**
	 * Writing 0 matches the int default, so a new instance reports layout 0.
	 */
	TitleProperties()
	{
		this.setLayout(0);
	}
}
