package com.belvovio.editor.internal.c.a.i.internal.colors;

/// <summary>
/// Settings of a pattern fill.
/// </summary>
public interface IPatternSettings extends IFillBase
{
	/// <summary>
	/// Gets a value indicating whether this instance is visible.
	/// </summary>
	/// <value><c>true</c> if this instance is visible; otherwise, <c>false</c>.</value>
	boolean isVisible();

	/// <summary>
	/// Sets a value indicating whether this instance is visible.
	/// </summary>
	/// <value><c>true</c> if this instance is visible; otherwise, <c>false</c>.</value>
	void setVisible(boolean value);

	/// <summary>
	/// Gets the scale.
	/// </summary>
	/// <value>The scale.</value>
	double getScale();

	/// <summary>
	/// Sets the scale.
	/// </summary>
	/// <value>The scale.</value>
	void setScale(double value);

	/// <summary>
	/// Gets the name.
	/// </summary>
	/// <value>The name.</value>
	String getName();

	/// <summary>
	/// Sets the name.
	/// </summary>
	/// <value>The name.</value>
	void setName(String value);

	/// <summary>
	/// Gets the title.
	/// </summary>
	/// <value>The title.</value>
	String getTitle();

	/// <summary>
	/// Sets the title.
	/// </summary>
	/// <value>The title.</value>
	void setTitle(String value);

	/// <summary>
	/// Gets the label.
	/// </summary>
	/// <value>The label.</value>
	String getLabel();

	/// <summary>
	/// Sets the label.
	/// </summary>
	/// <value>The label.</value>
	void setLabel(String value);

	/// <summary>
	/// Gets the offset X.
	/// </summary>
	/// <value>The offset X.</value>
	int getOffsetX();

	/// <summary>
	/// Sets the offset X.
	/// </summary>
	/// <value>The offset X.</value>
	void setOffsetX(int value);

	/// <summary>
	/// Gets the offset Y.
	/// </summary>
	/// <value>The offset Y.</value>
	int getOffsetY();

	/// <summary>
	/// Sets the offset Y.
	/// </summary>
	/// <value>The offset Y.</value>
	void setOffsetY(int value);

	/// <summary>
	/// Gets the palette.
	/// </summary>
	/// <value>The palette.</value>
	int[] getPalette();

	/// <summary>
	/// Sets the palette.
	/// </summary>
	/// <value>The palette.</value>
	void setPalette(int[] value);

	/// <summary>
	/// Gets the width.
	/// </summary>
	/// <value>The width.</value>
	int getWidth();

	/// <summary>
	/// Sets the width.
	/// </summary>
	/// <value>The width.</value>
	void setWidth(int value);

	/// <summary>
	/// Gets the height.
	/// </summary>
	/// <value>The height.</value>
	int getHeight();

	/// <summary>
	/// Sets the height.
	/// </summary>
	/// <value>The height.</value>
	void setHeight(int value);

}
