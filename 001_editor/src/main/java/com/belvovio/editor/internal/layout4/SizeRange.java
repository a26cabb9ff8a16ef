/*
 * A min, preferred and max width triple. setMin rejects negatives, and setMax raises preferred to
 * at least the new max.
 */
package com.belvovio.editor.internal.layout4;

final class SizeRange
{
	private int min;
	private int preferred;
	private int max;

	SizeRange()
	{
	}

	SizeRange(SizeRange source)
	{
		// setMax may raise preferred here, but it is then overwritten, so the copy ends with
		// exactly the source's three values.
		setMin(source.min);
		setMax(source.max);
		this.preferred = source.preferred;
	}

	SizeRange(int min, int max, int preferred)
	{
		setMin(min);
		setMax(max);
		this.preferred = preferred;
	}

	/**
	 * Example: this has min 10, max 50 and preferred 50, and the source has min 20, max 30 and
	 * preferred 80. The result is min 20 and max 50, with preferred 80 for a points width;
	 * otherwise the source max 30 loses to 50.
	 */
	final void merge(CellWidthSpec spec)
	{
		SizeRange source = spec.getCellMargins();
		setMin(Math.max(this.min, source.min));
		setMax(Math.max(this.max, source.max));
		int value = (spec.getPreferredWidth().isPoints()) ? source.preferred : source.max;
		this.preferred = Math.max(this.preferred, value);
		this.preferred = Math.max(this.preferred, this.max);
	}

	final int getMin()
	{
		return this.min;
	}

	final void setMin(int value)
	{
		if (value < 0)
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		this.min = value;
	}

	final int getMax()
	{
		return this.max;
	}

	final void setMax(int value)
	{
		this.max = value;
		if (this.preferred < this.max)
		{
			this.preferred = this.max;
		}
	}

	final int getPreferred()
	{
		return this.preferred;
	}

	final void setPreferred(int value)
	{
		this.preferred = value;
	}

	/**
	 * All three values are capped at 31680.
	 */
	final void clamp()
	{
		setMin(Math.min(this.min, 31680));
		setMax(Math.min(this.max, 31680));
		this.preferred = Math.min(this.preferred, 31680);
	}
}
