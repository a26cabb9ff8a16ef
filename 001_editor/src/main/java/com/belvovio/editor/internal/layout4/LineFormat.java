package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

/// <summary>
/// Describes a generic line format.
/// </summary>
interface LineFormat 
{
	boolean getOn();

	void setOn(boolean value);

	/**
	 * Weight and opacity are doubles; the style, cap, arrow and fill values are plain int codes.
	 */
	double getWeight();

	void setWeight(double value);

	ColorValue2 getFillColor();

	void setFillColor(ColorValue2 value);

	ColorValue2 getBackColor();

	void setBackColor(ColorValue2 value);

	int getDashStyle();

	void setDashStyle(int value);

	int getJoinStyle();

	void setJoinStyle(int value);

	int getEndCap();

	void setEndCap(int value);

	int getLineStyle();

	void setLineStyle(int value);

	/// <summary>
	/// Gets the arrowhead type at the start of the line.
	/// </summary>
	int getStartArrowType();

	/**
	 * Each end has its own arrowhead type, width and length, so each end must be set separately.
	 */
	void setStartArrowType(int value);

	int getEndArrowType();

	void setEndArrowType(int value);

	int getStartArrowWidth();

	void setStartArrowWidth(int value);

	int getStartArrowLength();

	void setStartArrowLength(int value);

	int getEndArrowWidth();

	void setEndArrowWidth(int value);

	int getEndArrowLength();

	void setEndArrowLength(int value);

	double getOpacity();

	void setOpacity(double value);

	/// <summary>
	/// Gets the image bytes associated with the line.
	/// </summary>
	byte[] getImageBytes() throws Exception;

	/// <summary>
	/// Gets the fill type of the line.
	/// </summary>
	int getLineFillType();

	/**
	 * Pairs with getLineFillType; getStrokeFill carries the fill object itself.
	 */
	void setLineFillType(int value);

	/// <summary>
	/// Gets or sets the fill of the line.
	/// </summary>
	ShapeElement2 getStrokeFill();

	void setStrokeFill(ShapeElement2 value);
}
