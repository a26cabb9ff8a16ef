/*
 * Mutable set of drawing-state values for a parent ObjectBase, with no rules across fields. The
 * ints take any value and default to 0, and blendMode, clip and font are stored by reference and
 * stay null until set. matrix is an owned instance filled through the argument's CloneTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class GraphicsState2 extends ObjectBase {

	private final Rectangle2 matrix = new Rectangle2();
	private int flags;
	private int width;
	private int height;
	private int depth;
	/**
	 * Held as an ArgbColor2; the shown ArgbColor2 has only final fields and no setters, so this
	 * object cannot alter the color through the shared reference.
	 */
	private ArgbColor2 blendMode;
	private int alpha;
	private int opacity;
	private Matrix2 clip;
	private int offsetX;
	private int offsetY;
	private int lineWidth;
	private int lineCap;
	private StreamPayload font;

	public GraphicsState2(ObjectBase parent) { super(parent); }

	public Rectangle2 getMatrix() { return matrix; }

	/**
	 * Copies into the final field through the argument's CloneTo, and the getter hands out that
	 * same instance.
	 */
	public void setMatrix(Rectangle2 object) {
		object.CloneTo(this.matrix);
	}

	public int getFlags() { return this.flags; }

	public void setFlags(int value) { this.flags = value; }

	public int getWidth() { return this.width; }

	public void setWidth(int value) { this.width = value; }

	public int getHeight() { return this.height; }

	public void setHeight(int value) { this.height = value; }

	public int getDepth() { return this.depth; }

	public void setDepth(int value) { this.depth = value; }

	public ArgbColor2 getBlendMode() { return this.blendMode; }

	public void setBlendMode(ArgbColor2 value) { this.blendMode = value; }

	public int getAlpha() { return this.alpha; }

	public void setAlpha(int value) { this.alpha = value; }

	public int getOpacity() { return this.opacity; }

	public void setOpacity(int value) { this.opacity = value; }

	public Matrix2 getClip() { return this.clip; }

	/**
	 * Stores the caller's reference without copying, unlike setMatrix.
	 */
	public void setClip(Matrix2 value) { this.clip = value; }

	public int getOffsetX() { return this.offsetX; }

	public void setOffsetX(int value) { this.offsetX = value; }

	public int getOffsetY() { return this.offsetY; }

	public void setOffsetY(int value) { this.offsetY = value; }

	public int getLineWidth() { return this.lineWidth; }

	public void setLineWidth(int value) { this.lineWidth = value; }

	public int getLineCap() { return this.lineCap; }

	public void setLineCap(int value) { this.lineCap = value; }

	public StreamPayload getFont() { return this.font; }

	/**
	 * Keeps the caller's reference, and passing null clears the font.
	 */
	public void setFont(StreamPayload value) { this.font = value; }
}
