/*
 * Mutable settings for one layer: an array of FrameInfo shapes, a Path2 style, x and y offsets,
 * opacity, a blend mode int, rotation, scale, and visible and locked flags. No setter checks its
 * input, so opacity, rotation and scale keep any float given, including negative values or NaN.
 * toString passes the whole object to ObjectDescriber.describe.
 */
package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;

public class CdrLayer {
	
	/**
	 * Stored and returned by reference without a copy, and null until setShapes is called.
	 */
	private FrameInfo[] shapes;
	private Path2 style;
	private float offsetX;
	private float offsetY;
	/**
	 * Starts at 0.0 like every float here, and visible and locked start false, so isVisible
	 * returns false until setVisible(true) is called.
	 */
	private float opacity;
	private int blendMode;
	private float rotation;
	private float scale;
	private boolean visible;
	private boolean locked;
	
	public final FrameInfo[] getShapes() {
		return shapes;
	}
	
	public final void setShapes(FrameInfo[] value) {
		shapes = value;
	}
	
	public final Path2 getStyle() {
		return style;
	}
	
	public final void setStyle(Path2 value) {
		style = value;
	}
	
	public final float getOffsetX() {
		return offsetX;
	}
	
	public final void setOffsetX(float value) {
		offsetX = value;
	}
	
	public final float getOffsetY() {
		return offsetY;
	}
	
	public final void setOffsetY(float value) {
		offsetY = value;
	}

	public final float getOpacity() {
		return opacity;
	}
	
	public final void setOpacity(float value) {
		opacity = value;
	}
	
	public final int getBlendMode() {
		return this.blendMode;
	}
	
	public final void setBlendMode(int value) {
		blendMode = value;
	}

	public final float getRotation() {
		return this.rotation;
	}

	public final void setRotation(float value) {
		this.rotation = value;
	}

	public final float getScale() {
		return this.scale;
	}
	
	public final void setScale(float value) {
		this.scale = value;
	}
	
	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean value) {
		this.visible = value;
	}
	
	public final boolean isLocked() {
		return this.locked;
	}
	
	public final void setLocked(boolean value) {
		this.locked = value;
	}

	@Override
	public String toString()
	{
		return ObjectDescriber.describe(this);
	}
}
