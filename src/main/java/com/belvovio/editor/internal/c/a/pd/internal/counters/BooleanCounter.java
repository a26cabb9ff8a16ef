package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounter;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics3.IPerformanceCounterProvider;

/**
 * A performance counter read as a flag over the provider's number: true is 1 and false 0, and a
 * value is true while the number is not 0.
 */
public class BooleanCounter implements IPerformanceCounter<Boolean>
{
	private final IPerformanceCounterProvider provider;

	public BooleanCounter(IPerformanceCounterProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public String getCounterName()
	{
		return provider.getCounterName();
	}

	@Override
	public Boolean getValue()
	{
		return provider.getValue() != 0;
	}

	@Override
	public void setValue(Boolean value)
	{
		provider.setValue(value ? 1 : 0);
	}

	@Override
	public Boolean decrement()
	{
		return provider.decrement() != 0;
	}

	@Override
	public Boolean increment()
	{
		return provider.increment() != 0;
	}

	@Override
	public Boolean incrementBy(Boolean value)
	{
		return provider.incrementBy(value ? 1 : 0) != 0;
	}

	@Override
	public void dispose()
	{
		provider.dispose();
	}
}
