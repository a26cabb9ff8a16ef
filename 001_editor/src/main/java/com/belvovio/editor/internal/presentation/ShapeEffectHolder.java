/*
 * Holds one shape's effect data: a list of effects, the current effect, the shape it is specified
 * on, a visibility flag and an integer sort key. Each value has a plain getter and setter, and
 * none of them checks its input.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ShapeEffectHolder extends ContentBase
{
	private List<IEffect> effects = new List<IEffect>();

	public final List<IEffect> getEffects()
	{
		return effects;
	}

	/**
	 Effect of the shape.

	*/
	private IEffect effect;
	public final IEffect getEffect()
	{
		return effect;
	}
	public final void setEffect(IEffect value)
	{
		effect = value;
	}

	/**
	 * Starts at Integer.MIN_VALUE until setSortKey is called.
	 */
	private int sortKey = Integer.MIN_VALUE;
	public final int getSortKey()
	{
		return sortKey;
	}
	public final void setSortKey(int value)
	{
		sortKey = value;
	}

	/**
	 Visibility flag.

	*/
	private boolean visible;
	public final boolean isVisible()
	{
		return visible;
	}
	public final void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 A shape object on which the effect is specified.

	*/
	private IShape shape;
	public final IShape getShape()
	{
		return shape;
	}
	public final void setShape(IShape value)
	{
		shape = value;
	}
}
