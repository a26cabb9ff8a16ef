/*
 * Shadow settings: a Point2 owned in a final field and filled through the argument's CloneTo, plus
 * flags and float offsets stored as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public final class ShadowState extends ObjectBase {
	private final Point2 matrix = new Point2();
	private int flags;
	private float offsetX;
	private float offsetY;

	public ShadowState(ObjectBase parent) { super(parent); }

	/**
	 * Passes 41 to ObjectBase's int constructor rather than a parent.
	 */
	public ShadowState() { super(41); }

	public Point2 getMatrix() { return matrix; }

	public void setMatrix(Point2 object) {
		object.CloneTo(this.matrix);
	}

	public int getFlags() { return this.flags; }

	public void setFlags(int value) { this.flags = value; }

	public float getOffsetX() { return this.offsetX; }

	public void setOffsetX(float value) { this.offsetX = value; }

	public float getOffsetY() { return this.offsetY; }

	public void setOffsetY(float value) { this.offsetY = value; }
}
