/*
 * Subtractive lagged-Fibonacci pseudo-random generator. The constructor fills a 55-entry table
 * from the seed, and each nextInt replaces one entry with its difference from an entry 21
 * positions away. nextDouble scales that integer to a double.
 */
package com.belvovio.editor.internal.globalization;

public class LaggedFibonacciRandom
{
	/**
	 * Slot 0 is never used, because indices cycle through 1 to 55.
	 */
	private int[] seedArray = new int[56];
	private int inext;
	private int inextp;

	public LaggedFibonacciRandom() {
		// The cast keeps only the low 32 bits of the clock value.
		this((int)System.currentTimeMillis());
	}

	public LaggedFibonacciRandom(int seed)
	{
		this.inext = 0;
		this.inextp = 21;

		int mj = 161803398 - Math.abs(seed);
		this.seedArray[55] = mj;
		int mk = 1;
		int i = 1;
		for (; i < 55; ++i)
		{
			// Because 21 and 55 share no factor, i from 1 to 54 visits each of slots 1 to 54
			// exactly once, in scattered order.
			int ii = (21 * i) % 55;
			this.seedArray[ii] = mk;
			mk = mj - mk;
			if (mk < 0)
				mk += Integer.MAX_VALUE;

			mj = this.seedArray[ii];
		}

		// Four passes of subtraction mix the seed through the whole table before the first draw.
		for (int k = 1; k < 5; ++k)
		{
			for (i = 1; i < 56; ++i)
			{
				seedArray[i] -= seedArray[1 + ((i + 30) % 55)];
				if (seedArray[i] < 0)
					seedArray[i] += Integer.MAX_VALUE;
			}
		}
	}

	private int nextInt()
	{
		int inext_i = inext;
		int inextp_i = inextp;
		// Both cursors wrap from 56 back to 1, which keeps slot 0 out of the cycle.
		if (++inext_i >= 56)
			inext_i = 1;
		if (++inextp_i >= 56)
			inextp_i = 1;

		int tmp = this.seedArray[inext_i] - this.seedArray[inextp_i];
		if (tmp < 0)
			tmp += Integer.MAX_VALUE;

		this.seedArray[inext_i] = tmp;
		inext = inext_i;
		inextp = inextp_i;
		return tmp;
	}

	public double nextDouble()
	{
		return nextDoubleInternal();
	}

	protected double nextDoubleInternal()
	{
		return nextInt() * 4.656612875245797E-10D;
	}
}
