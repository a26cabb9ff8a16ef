/*
 * Holds a frame's display settings: visibility, locking, border style, fill, position and size,
 * line width, opacity and a set of boolean flags. A new instance has border style 4, line width
 * 0.5 and opacity 0, is unlocked, and leaves every other field at its Java default. Each field has
 * a plain getter and setter with no validation, and isUnlocked is the inverse of isLocked.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;

final class FrameFormat2
{
	private boolean visible;
	private boolean locked;
	private int borderStyle;
	/**
	 * Null until setFill is called.
	 */
	private Matrix3 fill;
	/**
	 * Position, size, line width and opacity are stored exactly as given, with no unit conversion
	 * or range check.
	 */
	private float left;
	private float top;
	private float width;
	private float height;
	private float lineWidth;
	private float opacity;
	private boolean shadow;
	private boolean rotated;
	private boolean flipped;
	private boolean anchored;
	private boolean inline;
	private boolean decorative;

	FrameFormat2()
	{
		// Only the border style and the line width differ from Java defaults; the opacity and
		// locked assignments restate them.
		borderStyle = 4;
		this.lineWidth = 0.5F;
		opacity = 0;
		locked = false;
	}



	final boolean isVisible()
	{
		return visible;
	}



	final void setVisible(boolean visible)
	{
		this.visible = visible;
	}



	final boolean isLocked()
	{
		return locked;
	}



	final void setLocked(boolean locked)
	{
		this.locked = locked;
	}



	/**
	 * No field of its own backs this; it always returns the opposite of isLocked.
	 */
	final boolean isUnlocked()
	{
		return !locked;
	}



	final int getBorderStyle()
	{
		return borderStyle;
	}



	final void setBorderStyle(int borderStyle)
	{
		this.borderStyle = borderStyle;
	}



	final Matrix3 getFill()
	{
		return fill;
	}



	final void setFill(Matrix3 fill)
	{
		this.fill = fill;
	}



	final float getLeft()
	{
		return left;
	}



	final void setLeft(float left)
	{
		this.left = left;
	}



	final float getTop()
	{
		return top;
	}



	final void setTop(float top)
	{
		this.top = top;
	}



	final float getWidth()
	{
		return width;
	}



	final void setWidth(float width)
	{
		this.width = width;
	}



	final float getHeight()
	{
		return height;
	}



	final void setHeight(float height)
	{
		this.height = height;
	}



	final float getLineWidth()
	{
		return lineWidth;
	}



	final void setLineWidth(float lineWidth)
	{
		this.lineWidth = lineWidth;
	}



	final float getOpacity()
	{
		return opacity;
	}



	final void setOpacity(float opacity)
	{
		this.opacity = opacity;
	}



	final boolean isShadow()
	{
		return shadow;
	}



	final void setShadow(boolean shadow)
	{
		this.shadow = shadow;
	}



	final boolean isRotated()
	{
		return rotated;
	}



	final void setRotated(boolean rotated)
	{
		this.rotated = rotated;
	}



	final boolean isFlipped()
	{
		return flipped;
	}



	final void setFlipped(boolean flipped)
	{
		this.flipped = flipped;
	}



	final boolean isAnchored()
	{
		return anchored;
	}



	final void setAnchored(boolean anchored)
	{
		this.anchored = anchored;
	}



	/**
	 * Specifies whether the frame is inline.
	 */
	public final boolean isInline()
	{
		return inline;
	}



	final void setInline(boolean inline)
	{
		this.inline = inline;
	}



	/**
	 * Specifies whether the frame is decorative.
	 */
	public final boolean isDecorative()
	{
		return decorative;
	}



	final void setDecorative(boolean decorative)
	{
		this.decorative = decorative;
	}
}
