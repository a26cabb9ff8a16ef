/*
 * Copies the direction between a ripple transition and its markup element; reading from markup
 * skips a null element, and writing to markup requires one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DirectionElement2;

class RippleTransitionMapper {
	public static void copyToTransition(IRippleTransition transition, DirectionElement2 element)
	{
		if (element == null)
		{
			return;
		}
		transition.setDirection(element.getDirection());
	}

	public static void copyFromTransition(IRippleTransition transition, DirectionElement2 element)
	{
		element.setDirection(transition.getDirection());
	}
}
