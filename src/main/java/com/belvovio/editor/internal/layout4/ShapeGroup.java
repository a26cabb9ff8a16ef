/*
 * Typed value of type 4 holding a list of child values, compared element by element on top of the
 * base equality.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class ShapeGroup extends TypedValue
{
	private ArrayList<TypedValue> children = new ArrayList<>();

	@Override
	final int getType()
	{
		return 4;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		return MapUtil.sameElements(((ShapeGroup)obj).children, this.children);
	}

	@Override
	public final int hashCode()
	{
		int h = super.hashCode();
		for (TypedValue n : this.children)
		{
			// XOR ignores child order, and two equal children cancel out.
			h ^= n.hashCode();
		}
		return h;
	}

	final ArrayList<TypedValue> getChildren()
	{
		return this.children;
	}
}
