/*
 * Mutable set of drawing-state values attached to a parent ObjectBase; no method reads another
 * field, so values can be set in any order. Integer fields store whatever they are given, with no
 * range checks, and start at 0. clip and font are kept by reference and stay null until set, while
 * matrix is an owned instance filled through the argument's CloneTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ExtendedGraphicsState extends ObjectBase {

	private final Rectangle2 matrix = new Rectangle2();
	private int flags;
	private int strokeAlpha;
	private int fillAlpha;
	private int lineJoin;
	private int miterLimit;
	private int dashPhase;
	private int renderingIntent;
	private Matrix2 clip;
	private int smoothness;
	private int overprint;
	private int blendMode;
	private int lineCap;
	private int color;
	private StreamPayload font;

	public ExtendedGraphicsState(ObjectBase parent) { super(parent); }

	public Rectangle2 getMatrix() { return matrix; }

	/**
	 * The final field is never replaced: the argument's CloneTo writes into it. getMatrix returns
	 * this same instance, so edits made through it change this state.
	 */
	public void setMatrix(Rectangle2 object) {
		object.CloneTo(this.matrix);
	}

	public int getFlags() { return this.flags; }

	public void setFlags(int value) { this.flags = value; }

	public int getStrokeAlpha() { return this.strokeAlpha; }

	public void setStrokeAlpha(int value) { this.strokeAlpha = value; }

	public int getFillAlpha() { return this.fillAlpha; }

	public void setFillAlpha(int value) { this.fillAlpha = value; }

	public int getLineJoin() { return this.lineJoin; }

	public void setLineJoin(int value) { this.lineJoin = value; }

	public int getMiterLimit() { return this.miterLimit; }

	public void setMiterLimit(int value) { this.miterLimit = value; }

	public int getDashPhase() { return this.dashPhase; }

	public void setDashPhase(int value) { this.dashPhase = value; }

	public int getRenderingIntent() { return this.renderingIntent; }

	public void setRenderingIntent(int value) { this.renderingIntent = value; }

	/**
	 * Returns the stored reference, or null if setClip was never called.
	 */
	public Matrix2 getClip() { return this.clip; }

	/**
	 * Keeps the caller's reference without copying, unlike setMatrix.
	 */
	public void setClip(Matrix2 value) { this.clip = value; }

	public int getSmoothness() { return this.smoothness; }

	public void setSmoothness(int value) { this.smoothness = value; }

	public int getOverprint() { return this.overprint; }

	public void setOverprint(int value) { this.overprint = value; }

	public StreamPayload getFont() { return this.font; }

	/**
	 * Like setClip, keeps the caller's StreamPayload reference, and null is accepted.
	 */
	public void setFont(StreamPayload value) { this.font = value; }

	public int getBlendMode() { return this.blendMode; }

	public void setBlendMode(int value) { this.blendMode = value; }

	public int getLineCap() { return this.lineCap; }

	public void setLineCap(int value) { this.lineCap = value; }

	public int getColor() { return this.color; }

	public void setColor(int value) { this.color = value; }
}
