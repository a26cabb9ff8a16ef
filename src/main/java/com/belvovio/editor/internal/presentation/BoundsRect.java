/*
 * Holds four float edges with copy, clone, equality and hashing, plus static helpers that combine
 * or split two of them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class BoundsRect extends PropertyBase  {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public BoundsRect() {
    }

	/**
	 * Sets both horizontal fields to inset and both vertical fields to advance.
	 */
	public BoundsRect(float inset, float advance)
	{
        left = inset;
		right = inset;
        top = advance;
        bottom = advance;
    }


	public final float getExtent()
	{
		return left + top;
	}


	/**
	 * Each result field is the minimum of the two inputs' fields.
	 */
	public static BoundsRect union(BoundsRect a, BoundsRect b) {
		BoundsRect rect = new BoundsRect();
		rect.left = MathHelper.min(a.left, b.left);
		rect.right = MathHelper.min(a.right, b.right);
		rect.top = MathHelper.min(a.top, b.top);
		rect.bottom = MathHelper.min(a.bottom, b.bottom);
		return rect;
	}


	/**
	 * offset must have at least one element; it receives the shift applied to left. With left 10
	 * and top 30 (extent 40), divPoint 20 and extent 5 give top 25 - 10 = 15 and offset 0, while
	 * extent -5 gives offset 5, left 15 and top min(40, 15) - 15 = 0.
	 */
	public static BoundsRect splitAt(BoundsRect rangeRect, float divPoint, float extent, float[] offset)
	{
		float end = divPoint + extent;
		BoundsRect rect;

		if (extent >= 0) {
			offset[0] = 0;
			rect = new BoundsRect();
			rect.left = rangeRect.left;
			rect.right = rangeRect.right;
			rect.bottom = rangeRect.bottom;
			rect.top = MathHelper.min(rangeRect.getExtent(), end) - rangeRect.left;
			return rect;
		}
		// inverse extent
		offset[0] = -extent;
		float start = rangeRect.left + offset[0];
		rect = new BoundsRect();
		rect.left = start;
		rect.right = rangeRect.right;
		rect.bottom = rangeRect.bottom;
		rect.top = MathHelper.min(rangeRect.getExtent(), end) - start;
		return rect;
	}
	public void copyTo(BoundsRect result)
	{
		result.left = this.left;
		result.top = this.top;
		result.right = this.right;
		result.bottom = this.bottom;
	}

	public BoundsRect copy()
	{
		BoundsRect result = new BoundsRect();
		copyTo(result);
		return result;
	}

	private boolean equalsFields(BoundsRect other) {
		return other.left == this.left && other.top == this.top && other.right == this.right && other.bottom == this.bottom;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public int hashCode() {
		return HashUtil.combine(left, top, right, bottom);
	}

	@Override
	public boolean equals(Object obj) {
		// Null is never equal; otherwise the fields are compared with exact float equality,
		// matching the four fields that hashCode combines.
		if (ObjectHelper.areSame((Object)null, obj))
		{
			return false;
		}

		if (ObjectHelper.areSame((Object)this, obj))
		{
			return true;
		}

		if (!(obj instanceof BoundsRect))
		{
			return false;
		}

		return this.equalsFields((BoundsRect)obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// target must be a BoundsRect, or the cast throws.
		copyTo((BoundsRect)target);
	}
}
