/*
 * Holds a ripple transition's direction code on top of the base transition value. isEqualTo
 * returns false for anything that is not a RippleTransition; otherwise, two ripples match when
 * their base value and direction are equal.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RippleTransition extends TransitionValueBase implements IRippleTransition
{
	RippleTransition(int type)
	{
		super(type);
	}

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
	boolean isEqualTo(ITransitionValueBase transition)
	{
		if (TypeHelper.isInstanceOf(transition, RippleTransition.class))
		{
			return this.matchesRipple((IRippleTransition) transition);
		}
		return false;
	}

	final boolean matchesRipple(IRippleTransition transition)
	{
		if (transition == null)
		{
			return false;
		}
		// The cast requires a RippleTransition argument.
		RippleTransition rippleTransition = (RippleTransition) transition;
		return (this.value == rippleTransition.value)
				&& (this.direction == rippleTransition.direction);
	}
}
