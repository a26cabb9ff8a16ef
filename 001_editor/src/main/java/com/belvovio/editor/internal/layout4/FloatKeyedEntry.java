/*
 * Sized layout element that writes its size into its owning entry's height, and accepts another
 * such element only when both share a parent and have equal sizes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

final class FloatKeyedEntry extends SizedElement
{
	private LayoutEntry entry;

	public FloatKeyedEntry(float size, LayoutEntry owner)
	{
		super(size, owner);
		this.entry = owner;
	}

	@Override
	public final void layout()
	{
		entry.setHeight(getSize());
	}

	@Override
	public final boolean canAccept(FloatKeyedEntry other)
	{
		// The float sizes are compared through NumberUtil.isEqual, not with ==.
		if (this.getParent() == other.getParent() && NumberUtil.isEqual(this.getSize(), other.getSize()))
		{
			return true;
		}
		return false;
	}
}
