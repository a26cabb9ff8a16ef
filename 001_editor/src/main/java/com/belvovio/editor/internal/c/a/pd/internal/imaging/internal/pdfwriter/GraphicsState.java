/*
 * Holds one snapshot of drawing parameters for the PDF writer: the current transformation matrix,
 * fill and stroke color spaces, colors and alphas, line style and text settings. The getters and
 * setters read and replace single fields. copy() produces a new state whose fields match this one
 * and whose matrix is a separate object, so a caller can change it without touching this state's
 * matrix. Color, color space and font objects stay shared between a state and its copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class GraphicsState {

	/**
	 * Starts as a new Matrix2. getCtm returns this live object, so changing it in place changes
	 * this state, while setCtm stores the caller's object as given.
	 */
	private Matrix2 ctm = new Matrix2();
	/**
	 * Both color spaces start as DeviceGray and both colors as black, with full alpha, until a
	 * setter replaces them.
	 */
	private ColorSpace2 fillColorSpace = ColorSpace2.getDeviceGray();
	private ColorSpace2 strokeColorSpace = ColorSpace2.getDeviceGray();
	private DrawingColor fillColor = DrawingColor.Black;
	private DrawingColor strokeColor = DrawingColor.Black;
	private float fillAlpha = 1.0f;
	private float strokeAlpha = 1.0f;
	/**
	 * lineWidth, fontSize, textRenderingMode, charSpacing, lineCap and lineJoin start at zero, and
	 * font starts null until setFont is called.
	 */
	private float lineWidth;
	private FontBase font;
	private float fontSize;
	private int textRenderingMode;
	private float charSpacing;
	/**
	 * Starts at 1.0, and miterLimit starts at 10.0; these are the only non-zero numeric defaults
	 * besides the two alphas.
	 */
	private float horizontalScaling = 1.0f;
	private int lineCap;
	private int lineJoin;
	private float miterLimit = 10.0f;

	/**
	 * Builds the field-by-field clone through createCopy, then assigns ctm.copy() in place of the
	 * matrix reference that createCopy left shared with this state.
	 */
	GraphicsState copy() {
		GraphicsState state = (GraphicsState) this.createCopy();
		state.ctm = ctm.copy();
		return state;
	}

	Matrix2 getCtm() {
		return ctm;
	}

	void setCtm(Matrix2 value) {
		ctm = value;
	}

	ColorSpace2 getFillColorSpace() {
		return fillColorSpace;
	}

	void setFillColorSpace(ColorSpace2 value) {
		fillColorSpace = value;
	}

	ColorSpace2 getStrokeColorSpace() {
		return strokeColorSpace;
	}

	void setStrokeColorSpace(ColorSpace2 value) {
		strokeColorSpace = value;
	}

	DrawingColor getFillColor() {
		return fillColor;
	}

	void setFillColor(DrawingColor value) {
		fillColor = value;
	}

	DrawingColor getStrokeColor() {
		return strokeColor;
	}

	void setStrokeColor(DrawingColor value) {
		strokeColor = value;
	}

	float getFillAlpha() {
		return fillAlpha;
	}

	void setFillAlpha(float value) {
		fillAlpha = value;
	}

	float getStrokeAlpha() {
		return strokeAlpha;
	}

	void setStrokeAlpha(float value) {
		strokeAlpha = value;
	}

	float getLineWidth() {
		return lineWidth;
	}

	void setLineWidth(float value) {
		lineWidth = value;
	}

	FontBase getFont() {
		return font;
	}

	void setFont(FontBase value) {
		font = value;
	}

	float getFontSize() {
		return fontSize;
	}

	void setFontSize(float value) {
		fontSize = value;
	}

	int getTextRenderingMode() {
		return textRenderingMode;
	}

	void setTextRenderingMode(int value) {
		textRenderingMode = value;
	}

	float getCharSpacing() {
		return charSpacing;
	}

	void setCharSpacing(float value) {
		charSpacing = value;
	}

	float getHorizontalScaling() {
		return horizontalScaling;
	}

	void setHorizontalScaling(float value) {
		horizontalScaling = value;
	}

	int getLineCap() {
		return lineCap;
	}

	void setLineCap(int value) {
		lineCap = value;
	}

	int getLineJoin() {
		return lineJoin;
	}

	void setLineJoin(int value) {
		lineJoin = value;
	}

	float getMiterLimit() {
		return miterLimit;
	}

	void setMiterLimit(float value) {
		miterLimit = value;
	}

	// Shallow copy; copy() replaces the matrix with its own copy.
	protected Object createCopy() {
		// All sixteen fields are assigned here. A field added to the class must also be added
		// here, or copies will hold that field's default instead of this state's value.
		GraphicsState state = new GraphicsState();
		state.horizontalScaling = horizontalScaling;
		state.lineJoin = lineJoin;
		state.strokeAlpha = strokeAlpha;
		state.miterLimit = miterLimit;
		state.fillAlpha = fillAlpha;
		state.strokeColor = strokeColor;
		state.strokeColorSpace = strokeColorSpace;
		state.fillColorSpace = fillColorSpace;
		state.fillColor = fillColor;
		state.textRenderingMode = textRenderingMode;
		state.charSpacing = charSpacing;
		state.font = font;
		state.fontSize = fontSize;
		state.lineWidth = lineWidth;
		state.lineCap = lineCap;
		state.ctm = ctm;
		return state;
	}
}
