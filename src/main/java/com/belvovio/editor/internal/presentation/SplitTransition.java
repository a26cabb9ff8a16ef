/*
 * Adds a direction code and an orientation byte to a transition whose type code is passed to the
 * base constructor, and lets two split transitions be compared by value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Class containing the information about a transition.
*/
public class SplitTransition  extends TransitionValueBase implements ISplitTransition
{
	/**
	 Indicates direction of transition.
	*/
	private int private_direction;
	/**
	 Indicates direction of transition.
	*/
	@Override
	public final int getDirection()
	{
		return private_direction;
	}
	@Override
	public final void setDirection(int value)
	{
		private_direction = value;
	}

	/**
	 Indicates orientation of transition.
	*/
	private byte private_orientation;
	/**
	 Indicates orientation of transition.
	*/
	@Override
	public final byte getOrientation()
	{
		return private_orientation;
	}
	@Override
	public final void setOrientation(byte value)
	{
		private_orientation = value;
	}

	SplitTransition(int type)
	{
		super(type);
	}

	@Override
	boolean isEqualTo(ITransitionValueBase other)
	{
		// Any other transition class yields false, even if its codes happen to match.
		if (TypeHelper.isInstance(other, SplitTransition.class))
		{
			return isEqualTo((ISplitTransition) other);
		}

		return false;
	}


	final boolean isEqualTo(ISplitTransition transition)
	{
		if (transition == null)
		{
			return false;
		}

		SplitTransition other = (SplitTransition) transition;
		// Equal only when the base value, direction and orientation all match; the same direction
		// with orientations 0 and 1 gives false.
		return this.value == other.value && this.private_direction == other.private_direction && this.private_orientation == other.private_orientation;
	}
}
