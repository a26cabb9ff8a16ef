/*
 * Presents an IPerformanceCounterProvider as a counter of Long values with no conversion, so the
 * provider alone holds the count and its name, and this class only boxes and unboxes at each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounter;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounterProvider;

/**
 * A performance counter of a whole number: every operation goes straight to the provider's value.
 */
public class LongCounter implements IPerformanceCounter<Long>
{
	private final IPerformanceCounterProvider provider;

	public LongCounter(IPerformanceCounterProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public String getCounterName()
	{
		return provider.getCounterName();
	}

	@Override
	public Long getValue()
	{
		return provider.getValue();
	}

	@Override
	public void setValue(Long value)
	{
		provider.setValue(value);
	}

	@Override
	public Long decrement()
	{
		return provider.decrement();
	}

	@Override
	public Long increment()
	{
		return provider.increment();
	}

	@Override
	public Long incrementBy(Long value)
	{
		return provider.incrementBy(value);
	}

	@Override
	public void dispose()
	{
		// Disposing the counter disposes the provider passed to the constructor, so that provider
		// is not usable through any other holder afterwards.
		provider.dispose();
	}
}
