/*
 * A LayoutBounds2 rectangle that also carries a scale factor, set once in the constructor.
 */
package com.belvovio.editor.internal.presentation;

class ScaledRect extends LayoutBounds2
{
	private final float scale;

	public final float getScale()
	{
		return this.scale;
	}

	public ScaledRect(float scale, float x, float y, float width, float height)
	{
		super(x, y, width, height);

		this.scale = scale;
	}
}
