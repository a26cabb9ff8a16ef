/*
 * Sums each value divided by (1 + decayFactor) raised to its position, and skipped terms advance
 * the position too. With decayFactor 0.1, a value of 10 at position 2 adds 10 / 1.21, about 8.26.
 * isExhausted is always false, so input is never cut short.
 */
package com.belvovio.editor.internal.shapes;

class DecayAccumulator extends BaseAccumulator
{
	private int count;
	private double sum;
	private final double base;

	public DecayAccumulator(boolean atLeast, double decayFactor)
	{
		super(atLeast, false, false);
		base = 1 + decayFactor;
	}

	@Override
	protected boolean isExhausted()
	{
		return false;
	}

	@Override
	protected CellValue skip()
	{
		count++;
		return null;
	}

	@Override
	protected CellValue skipN(int n)
	{
		count += n;
		return null;
	}

	@Override
	protected CellValue addTerm(double value, boolean exactResult)
	{
		count++;
		if (value != 0)
		{
			sum += value / Math.pow(base, count);
		}
		return null;
	}

    @Override
    protected CellValue addTerms(double value, int n) {
        // A zero value adds nothing, so only the position moves ahead by n; otherwise each copy
        // gets its own higher power.
        if (value != 0) {
            if (n > 1) {
                do {
                    count++;
                    sum += value / Math.pow(base, count);
                } while (--n != 0);
            } else {
                count++;
                sum += value / Math.pow(base, count);
            }
        } else {
            count += n;
        }
        return null;
    }

    @Override
    public CellValue result()
	{
		return new NumberValue2(sum);
	}
}
