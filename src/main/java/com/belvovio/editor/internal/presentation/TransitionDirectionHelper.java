/*
 * Copies a direction value between an eight-direction transition and a TextDirection3 element, in
 * either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.TextDirection3;

class TransitionDirectionHelper
{
	public static void applyDirection(IEightDirectionTransition ext, TextDirection3 dir)
	{
		// A null dir leaves ext unchanged. readDirection has no such guard, so its dir must be
		// non-null.
		if (dir == null)
		{
			return;
		}
		ext.setDirection(dir.getDirection());
	}

	public static void readDirection(IEightDirectionTransition ext, TextDirection3 dir)
	{
		dir.setDirection(ext.getDirection());
	}
}
