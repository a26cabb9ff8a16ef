/*
 * Copies a direction between an in-out transition and a ChartDirection element, one method each
 * way.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.markup.elements.ChartDirection;
import com.belvovio.editor.internal.presentation.IInOutTransition;

class InOutTransitionHelper
{
	public static void applyDirection(IInOutTransition transition, ChartDirection val)
	{
		// A null element leaves the transition's direction unchanged.
		if(val == null)
		{
			return;
		}
		transition.setDirection(val.getDirection());
	}

	public static void readDirection(IInOutTransition transition, ChartDirection val)
	{
		val.setDirection(transition.getDirection());
	}
}
