/*
 * Wraps a player and shifts the times passed to it by a fixed delay, which must not be negative.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

final class DelayNode extends PlayerBase implements DoubleProperty
{
	public final double delay;
	public DelayNode(DoubleProperty player, double delay)
	{
		super(player);
		if (delay < 0)
		{
			throw new ArgumentOutOfRangeException("delay");
		}
		this.delay = delay;
		// The reported value is the delay plus the wrapped player's value at construction time,
		// and setValue does not update it.
		assignValue(this.delay + player.getValue());
	}

	@Override
	public final double getValue()
	{
		return value;
	}
	private double value;
	private void assignValue(double value)
	{
		this.value = value;
	}

	@Override
	public final void setValue(double time)
	{		
		// Times before the delay are ignored, and later times are passed on shifted. For example,
		// time 5 with delay 2 sets the player to 3.
		if (!(time < delay))
		{
			player.setValue(time - delay);
		}
	}
}
