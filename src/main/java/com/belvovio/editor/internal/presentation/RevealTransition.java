/*
 * Holds a reveal transition's direction code and through-black flag on top of the value kept by
 * TransitionValueBase. isEqualTo accepts any transition, but only a RevealTransition can match.
 * Two reveals match when the base value, the direction and the flag are all equal.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RevealTransition extends TransitionValueBase implements IRevealTransition
{
	private int direction;

	RevealTransition(int type)
	{
		super(type);
	}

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

	private boolean throughBlack;

	@Override
	public final boolean getThroughBlack()
	{
		return throughBlack;
	}

	@Override
	public final void setThroughBlack(boolean value)
	{
		throughBlack = value;
	}

	@Override
	boolean isEqualTo(ITransitionValueBase transition)
	{
		if (TypeHelper.isInstanceOf(transition, RevealTransition.class))
		{
			return this.matchesReveal((IRevealTransition) transition);
		}
		return false;
	}

	final boolean matchesReveal(IRevealTransition transition)
	{
		if (transition == null)
		{
			return false;
		}
		// The argument must be a RevealTransition, because it is cast to read the fields directly.
		RevealTransition revealTransition = (RevealTransition) transition;
		return (this.value == revealTransition.value)
				&& (this.direction == revealTransition.direction)
				&& (this.throughBlack == revealTransition.throughBlack);
	}
}
