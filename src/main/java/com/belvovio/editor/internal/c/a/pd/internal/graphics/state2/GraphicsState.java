/*
 * Holds a header-based record whose rectangle is owned and final; every other field is a plain
 * value or a reference stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class GraphicsState extends ObjectBase
{
	/**
	 * Final and allocated here, so getMatrix always returns this same instance, and setMatrix
	 * fills it through CloneTo instead of replacing it.
	 */
	private final Rectangle2 matrix = new Rectangle2();
	/**
	 * Every int field starts at 0 and accepts any value, negatives included, and nothing checks
	 * the fields against each other.
	 */
	private int horizontalScale;
	private int verticalScale;
	private int renderingMode;
	private int strokeWidth;
	private int dashPhase;
	private int lineCap;
	private int lineJoin;
	private int miterLimit;
	private int flatness;
	/**
	 * Unlike matrix, this is kept by reference and stays null until set.
	 */
	private StreamPayload strokeStyle;

	public GraphicsState(ObjectBase header)
	{
		super(header);
	}

	/**
	 * Returns the owned rectangle itself, so changing it changes this record.
	 */
	public Rectangle2 getMatrix() { return this.matrix; }

	/**
	 * Writes value into the owned rectangle; a null value throws NullPointerException.
	 */
	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getHorizontalScale() { return this.horizontalScale; }

	public void setHorizontalScale(int value) { this.horizontalScale = value; }

	public int getVerticalScale() { return this.verticalScale; }

	public void setVerticalScale(int value) { this.verticalScale = value; }

	public int getRenderingMode() { return this.renderingMode; }

	public void setRenderingMode(int value) { this.renderingMode = value; }

	public int getStrokeWidth() { return this.strokeWidth; }

	public void setStrokeWidth(int value) { this.strokeWidth = value; }

	public int getDashPhase() { return this.dashPhase; }

	public void setDashPhase(int value) { this.dashPhase = value; }

	public int getLineCap() { return this.lineCap; }

	public void setLineCap(int value) { this.lineCap = value; }

	public int getLineJoin() { return this.lineJoin; }

	public void setLineJoin(int value) { this.lineJoin = value; }

	public int getMiterLimit() { return this.miterLimit; }

	public void setMiterLimit(int value) { this.miterLimit = value; }

	public int getFlatness() { return this.flatness; }

	public void setFlatness(int value) { this.flatness = value; }

	public StreamPayload getStrokeStyle() { return this.strokeStyle; }

	public void setStrokeStyle(StreamPayload value) { this.strokeStyle = value; }
}
