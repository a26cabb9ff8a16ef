/*
 * Copies a transition direction between an ILeftRightDirectionTransition and a
 * TransitionDirectionElement. applyDirection reads from the element and does nothing when it is
 * null; extractDirection writes to the element without null checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.markup.TransitionDirectionElement;

class RectShape
{
	public static void applyDirection(ILeftRightDirectionTransition rectShape, TransitionDirectionElement style)
	{
		if (style == null)
		{
			return;
		}
		
		rectShape.setDirection(style.getDirection());
	}
	
	public static void extractDirection(ILeftRightDirectionTransition rectShape, TransitionDirectionElement style)
	{
		style.setDirection(rectShape.getDirection());
	}
}
