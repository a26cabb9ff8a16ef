/*
 * Tracks the vertical alignment of nested ranges. Every push adds exactly one entry, so each push
 * needs a matching pop.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class VerticalAlignStack
{
	private ObjectStack<VerticalAlignmentValue> stack = new ObjectStack<VerticalAlignmentValue>();

	final VerticalAlignmentValue peekTop()
	{
		return this.stack.peek();
	}

	final void push(RangeBase range)
	{
		ItemSet source = null;
		// An active range pushes an entry with null alignment; both its own property and the
		// enclosing entry are ignored.
		if (!range.active)
		{
			VerticalAlignProperty prop = MapUtil.cast(range.getPrimary().find("vertical-align"), VerticalAlignProperty.class);
			if (prop != null)
			{
				source = prop.getValue();
			}
			// Inherit the alignment of the enclosing entry when none is set.
			if ((source == null) && (this.stack.size() > 0))
			{
				source = this.stack.peek().getVerticalAlign();
			}
		}

		this.stack.push(new VerticalAlignmentValue(source));
	}

	final void pop()
	{
		this.stack.pop();
	}
}
