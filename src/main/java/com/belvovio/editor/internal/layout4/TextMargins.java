package com.belvovio.editor.internal.layout4;

/**
 * The distances of a shape's text area from the shape's left, top, right and bottom edges, in
 * points.
 */
final class TextMargins
{
	final float left;
	final float top;
	final float right;
	final float bottom;

	TextMargins(float left, float top, float right, float bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
