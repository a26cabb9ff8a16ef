/*
 * Presents an IPerformanceCounterProvider's long number as a TimeSpan2 duration. Each read wraps
 * the provider's result with TimeSpan2.fromTicks and each write passes getTicks, so the provider
 * stores and steps only the tick count, and a duration is never held here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounter;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounterProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 * A performance counter of a duration, kept by the provider in ticks (100 ns); increment and
 * decrement move it by one tick.
 */
public class TimeSpanCounter implements IPerformanceCounter<TimeSpan2>
{
	private final IPerformanceCounterProvider provider;

	public TimeSpanCounter(IPerformanceCounterProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public String getCounterName()
	{
		return provider.getCounterName();
	}

	@Override
	public TimeSpan2 getValue()
	{
		return TimeSpan2.fromTicks(provider.getValue());
	}

	@Override
	public void setValue(TimeSpan2 value)
	{
		provider.setValue(value.getTicks());
	}

	@Override
	public TimeSpan2 decrement()
	{
		return TimeSpan2.fromTicks(provider.decrement());
	}

	@Override
	public TimeSpan2 increment()
	{
		return TimeSpan2.fromTicks(provider.increment());
	}

	@Override
	public TimeSpan2 incrementBy(TimeSpan2 value)
	{
		// Adds the span's tick count and converts the new total back; for example, a stored 5
		// ticks plus a span of 20 ticks leaves 25 in the provider and returns a span of 25 ticks.
		return TimeSpan2.fromTicks(provider.incrementBy(value.getTicks()));
	}

	@Override
	public void dispose()
	{
		// Disposing the counter also disposes the shared provider.
		provider.dispose();
	}
}
