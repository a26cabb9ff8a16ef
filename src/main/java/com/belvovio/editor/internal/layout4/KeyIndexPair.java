/*
 * Pairs a CSS selector with an index for use as a key. Two pairs are equal only when their classes
 * match exactly and both the selectors and the indexes are equal.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class KeyIndexPair
{
	private CssSelector key;
	private int index;

	KeyIndexPair(CssSelector key, int index)
	{
		this.key = key;
		this.index = index;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
			return false;

		if (MapUtil.referenceEquals(this, obj))
			return true;

		if (obj.getClass() != this.getClass())
			return false;

		return keysEqual((KeyIndexPair)obj);
	}

	@Override
	public final int hashCode()
	{
		int num = this.key.hashCode();
		int index = this.index;
		// Multiplies the selector hash by 397 and XORs in the index, so equal pairs always hash
		// alike.
		return num * 397 ^ index;
	}

	private boolean keysEqual(KeyIndexPair p)
	{
		if (this.key.equals(p.key) && this.index == p.index)
			return true;

		return false;
	}
}
