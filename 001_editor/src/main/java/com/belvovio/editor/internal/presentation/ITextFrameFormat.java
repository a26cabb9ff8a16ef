package com.belvovio.editor.internal.presentation;

/**
 * Text frame formatting of a shape: margins, wrapping, anchoring, columns, rotation and 3D
 * settings. Wrapping, anchoring, centering, vertical type, autofit and transform are byte codes,
 * not booleans, so they can hold more than two states. These setters hold the locally set values;
 * getEffective returns the resolved formatting.
 */
public interface ITextFrameFormat {

	// Gets the text style.
	public ITextStyle getTextStyle();

	// Gets the left margin.
	public double getMarginLeft();

	// Sets the left margin.
	public void setMarginLeft(double value);

	// Gets the right margin.
	public double getMarginRight();

	// Sets the right margin.
	public void setMarginRight(double value);

	// Gets the top margin.
	public double getMarginTop();

	// Sets the top margin.
	public void setMarginTop(double value);

	// Gets the bottom margin.
	public double getMarginBottom();

	// Sets the bottom margin.
	public void setMarginBottom(double value);

	// Gets a value indicating whether text is wrapped.
	public byte getWrapText();

	// Sets a value indicating whether text is wrapped.
	public void setWrapText(byte value);

	// Gets the text anchor type.
	public byte getAnchoringType();

	// Sets the text anchor type.
	public void setAnchoringType(byte value);

	// Gets a value indicating whether text is centered.
	public byte getCenterText();

	// Sets a value indicating whether text is centered.
	public void setCenterText(byte value);

	// Gets the vertical text type.
	public byte getTextVerticalType();

	// Sets the vertical text type.
	public void setTextVerticalType(byte value);

	// Gets the auto size type.
	public byte getAutofitType();

	// Sets the auto size type.
	public void setAutofitType(byte value);

	// Gets the number of columns in text box.
	public int getColumnCount();

	// Sets the number of columns in text box.
	public void setColumnCount(int value);

	// Gets the spacing between columns.
	public double getColumnSpacing();

	// Sets the spacing between columns.
	public void setColumnSpacing(double value);

	// Gets the 3D properties.
	public IThreeDFormat getThreeDFormat();

	// Gets the value that determines whether shape will be rendered as flat
	// object with text in 3D space.
	public boolean getKeepTextFlat();

	// Sets the value that determines whether shape will be rendered as flat
	// object with text in 3D space.
	public void setKeepTextFlat(boolean value);

	// Gets the rotation angle.
	public float getRotationAngle();

	// Sets the rotation angle.
	public void setRotationAngle(float value);

	// Gets the text transformation that should be applied.
	public byte getTransform();

	// Sets the text transformation that should be applied.
	public void setTransform(byte value);

	// Gets the effective text frame formatting data.
	public ITextFrameFormatEffectiveData getEffective();
}
