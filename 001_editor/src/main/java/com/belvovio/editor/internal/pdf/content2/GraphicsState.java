/*
 * Holds the mutable drawing parameters of one graphics-state level: the clip matrix, fill and
 * stroke color spaces and colors, the two alphas, line and dash settings, flatness, smoothness and
 * rendering intent, each with a plain getter and setter. copy() creates the next nested level by
 * cloning every field and then giving the clone its own clip matrix. After copy(), using the
 * setters on the new level does not change the fields of the level it came from.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class GraphicsState implements Cloneable {

	/**
	 * Creates a nested copy of the current state.
	 */
	public final GraphicsState copy() {
		// Object.clone copies every field shallowly, so the clone briefly shares this state's clip
		// Matrix2 until the next line replaces it with clip.copy(). The other reference fields,
		// such as colors, color spaces and the dash pattern, stay shared, and this is harmless as
		// long as they are only replaced through their setters.
		GraphicsState copyState = (GraphicsState) this.cloneState();
		copyState.clip = clip.copy();
		return copyState;
	}

	// common state			
	private Matrix2 clip = new Matrix2();

	public final Matrix2 getClip() {
		return clip;
	}

	// common data fill
	private ColorSpace2 fill = ColorSpace2.getDeviceGray();

	public final ColorSpace2 getFill() {
		return fill;
	}

	public final void setFill(ColorSpace2 value) {
		fill = value;
	}

	// common data stroke
	private ColorSpace2 stroke = ColorSpace2.getDeviceGray();

	public final ColorSpace2 getStroke() {
		return stroke;
	}

	public final void setStroke(ColorSpace2 value) {
		stroke = value;
	}

	// color fill
	private Color2 fillColor = Color2.Black;

	public final Color2 getFillColor() {
		return fillColor;
	}

	public final void setFillColor(Color2 value) {
		fillColor = value;
	}

	private float fillAlpha = 1f;

	public final float getFillAlpha() {
		return fillAlpha;
	}

	public final void setFillAlpha(float value) {
		fillAlpha = value;
	}

	private float strokeAlpha = 1f;

	public final float getStrokeAlpha() {
		return strokeAlpha;
	}

	public final void setStrokeAlpha(float value) {
		strokeAlpha = value;
	}

	// color stroke
	private float lineWidth;

	public final float getLineWidth() {
		return lineWidth;
	}

	public final void setLineWidth(float value) {
		lineWidth = value;
	}

	private Color2 strokeColor = Color2.Black;

	public final Color2 getStrokeColor() {
		return strokeColor;
	}

	public final void setStrokeColor(Color2 value) {
		strokeColor = value;
	}

	private FontProgram dashPattern;

	public final FontProgram getDashPattern() {
		return dashPattern;
	}

	public final void setDashPattern(FontProgram value) {
		dashPattern = value;
	}

	private float dashPhase;

	public final float getDashPhase() {
		return dashPhase;
	}

	public final void setDashPhase(float value) {
		dashPhase = value;
	}

	private int lineJoin;

	public final int getLineJoin() {
		return lineJoin;
	}

	public final void setLineJoin(int value) {
		lineJoin = value;
	}

	private float smoothness;

	public final float getSmoothness() {
		return smoothness;
	}

	public final void setSmoothness(float value) {
		smoothness = value;
	}

	private float flatness = 1f;

	public final float getFlatness() {
		return flatness;
	}

	public final void setFlatness(float value) {
		flatness = value;
	}

	private int renderingIntent;

	public final int getRenderingIntent() {
		return renderingIntent;
	}

	public final void setRenderingIntent(int value) {
		renderingIntent = value;
	}

	private int lineCap;

	public final int getLineCap() {
		return lineCap;
	}

	public final void setLineCap(int value) {
		lineCap = value;
	}

	private float miterLimit = 10f;

	public final float getMiterLimit() {
		return miterLimit;
	}

	public final void setMiterLimit(float value) {
		miterLimit = value;
	}

	/**
	 * Wraps clone() so that copy() need not declare CloneNotSupportedException. The class
	 * implements Cloneable, so Object.clone does not throw here, and the catch only turns the
	 * checked exception into an unchecked one.
	 */
	protected Object cloneState() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

}
