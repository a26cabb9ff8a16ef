/*
 * Turns values written through DoubleProperty into alpha on an opacity scope by dividing them by a
 * scale.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class ScaledValueSink implements DoubleProperty
{
	public final IOpacityScope target;
	
	private double scale = 1;
	private double inverseScale = 1;
	private float lastValue;
	
	public ScaledValueSink(IOpacityScope target, double scale)
	{
		this.target = target;
		this.lastValue = (float) 0;
		this.setScale(scale);
	}
	
	@Override
	public final void dispose()
	{
		// The target is disposed only when it implements IDisposable.
		if (TypeHelper.isInstance2(target, IDisposable.class))
		{
			TypeHelper.asType(target, IDisposable.class).dispose();
		}
	}
	
	@Override
	public final double getValue()
	{
		return scale;
	}
	
	public final void setScale(double value)
	{
		this.scale = value;
		// Only a positive scale is inverted; zero or below is kept as is, so a zero scale makes
		// every alpha zero. Example: scale 2 gives 0.5, and setValue(0.8) then sets alpha 0.4.
		inverseScale = scale;
		if (inverseScale > 0)
		{
			inverseScale = 1 / inverseScale;
		}
	}
	
	@Override
	public final void setValue(double value)
	{
		lastValue = (float) (value * inverseScale);
		target.setAlpha(lastValue);
	}
	
	@Override
	public final void reset()
	{
		target.restore();
	}
}
