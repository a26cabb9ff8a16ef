/*
 * Transition settings with a direction. Two are equal only when both are InOutTransition with the
 * same inherited value and direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class InOutTransition extends TransitionValueBase
	implements IInOutTransition
{
	private int direction;

	@Override
	public final int getDirection()
	{
		return direction;
	}

	@Override
	public final void setDirection(int value)
	{
		direction = value;
	}

	@Override
	boolean isEqualTo(ITransitionValueBase value)
	{
		if (TypeHelper.isInstance2(value, InOutTransition.class))
		{
			return matches((IInOutTransition)value);
		}

		return false;
	}

	/**
	 * A null argument gives false. Any other argument is cast to InOutTransition, so a different
	 * implementation of the interface throws ClassCastException.
	 */
	final boolean matches(IInOutTransition value)
	{
		if (value == null)
		{
			return false;
		}

		InOutTransition other = (InOutTransition)value;
		return this.value == other.value && direction == other.direction;
	}

	InOutTransition(int type)
	{
		super(type);
	}
}
