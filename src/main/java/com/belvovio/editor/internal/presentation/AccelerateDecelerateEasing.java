/*
 * Wraps another DoubleProperty and reshapes values written to it with a quadratic curve: within
 * the accelerate fraction at the start, and mirrored within the decelerate fraction at the end.
 * Reads pass straight through to the wrapped player. Negative fractions raise
 * ArgumentOutOfRangeException. Fractions summing above 1 are scaled down in proportion, so 0.6 and
 * 0.8 divided by 1.4 become about 0.43 and 0.57.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

final class AccelerateDecelerateEasing extends PlayerBase implements DoubleProperty
{
	private float accelerate = 0.0F;
	private float decelerate = 0.0F;

	public AccelerateDecelerateEasing(DoubleProperty player, float accelerate, float decelerate)
	{
		super(player);
		if(accelerate < 0.0F)
		{
			throw new ArgumentOutOfRangeException("accelerate");
		}
		else if(decelerate < 0.0F)
		{
			throw new ArgumentOutOfRangeException("decelerate");
		}
		else
		{
			if(accelerate + decelerate > 1.0F)
			{
				float r = accelerate + decelerate;
				accelerate /= r;
				decelerate /= r;
			}

			this.accelerate = accelerate;
			this.decelerate = decelerate;
		}
	}

	public final float getAccelerate()
	{
		return this.accelerate;
	}

	public final float getDecelerate()
	{
		return this.decelerate;
	}

	@Override
	public final double getValue()
	{
		return this.player.getValue();
	}

	@Override
	public final void setValue(double value)
	{
		// t is the written value as a fraction of the player's current value; a current value of 0
		// makes t infinite or NaN.
		double t = value / this.getValue();
		if(this.getAccelerate() > 0.0F && t < (double)this.getAccelerate())
		{
			// Inside the accelerate fraction the value becomes current × t² / accelerate, so
			// current 10, value 2 and accelerate 0.5 give t 0.2 and a result of 0.8.
			double dt = this.easeCurve(t, this.getAccelerate());
			this.player.setValue(dt);
		}
		else if(this.getDecelerate() > 0.0F && 1.0D - t <= (double)this.getDecelerate())
		{
			double dt = this.easeCurve(1.0D - t, this.getDecelerate());
			this.player.setValue(this.getValue() - dt);
		}
		else
		{
			this.player.setValue(value);
		}

	}

	private double easeCurve(double t, float rate)
	{
		return this.getValue() * (t * (t / (double)rate));
	}
}
