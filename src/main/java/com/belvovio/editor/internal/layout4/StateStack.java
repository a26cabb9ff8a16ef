/*
 * Keeps a stack of image transforms in which each pushed state is derived from the current top
 * with a new target. The top state maps points for hit testing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class StateStack
{
	private ObjectStack<ImageTransform> stack = new ObjectStack<>();

	final void push(ShapeTransform3 target)
	{
		ImageTransform state = current().withTarget(target);
		stack.push(state);
	}

	final void pop()
	{
		// Popping an empty stack does nothing, so unmatched pops are tolerated.
		if (stack.size() > 0)
		{
			stack.pop();
		}
	}

	final NodePair hitTest(float x, float y, boolean isImage)
	{
		ImageTransform state = current();
		Matrix3 globalMatrix = state.buildInverse(x, y, isImage);

		return new NodePair(globalMatrix, state.computeOffset());
	}

	final ImageTransform current()
	{
		// With an empty stack a fresh default transform is returned but not stored, so the first
		// push builds on it.
		if (stack.size() == 0)
		{
			return new ImageTransform();
		}

		return stack.peek();
	}
}
