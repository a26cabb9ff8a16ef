/*
 * Transition settings with a left/right direction, compared through isEqualTo against another
 * LeftRightDirectionTransition.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LeftRightDirectionTransition extends TransitionValueBase
	implements ILeftRightDirectionTransition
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

	/**
	 * Transitions of other kinds are unequal without any field comparison.
	 */
	@Override
	boolean isEqualTo(ITransitionValueBase value)
	{
		if (TypeHelper.isInstance2(value, LeftRightDirectionTransition.class))
		{
			return matches((ILeftRightDirectionTransition)value);
		}

		return false;
	}

	/**
	 * Matches when both the inherited value and the direction agree. A null argument gives false,
	 * and an implementation of the interface from another class fails the cast.
	 */
	final boolean matches(ILeftRightDirectionTransition value)
	{
		if (value == null)
		{
			return false;
		}

		LeftRightDirectionTransition other = (LeftRightDirectionTransition)value;
		return this.value == other.value && direction == other.direction;
	}

	LeftRightDirectionTransition(int type)
	{
		super(type);
	}
}
