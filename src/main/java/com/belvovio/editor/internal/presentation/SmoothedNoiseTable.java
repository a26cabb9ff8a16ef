/*
 * Precomputes per-index noise weights once. For each progress value it maps them into a band that
 * rises from [0, 0] to [1, 1]; getValues returns the same array that setProgress overwrites.
 */
package com.belvovio.editor.internal.presentation;

import static com.belvovio.editor.internal.dotnet.System.Array2.copy;
import static com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap;

import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;

final class SmoothedNoiseTable
{
	private final float[] values;
	private final float[] noise;
	private float upper;
	private float lower;

	public SmoothedNoiseTable(int numberOfValues, RandomGenerator random)
	{
		noise = new float[numberOfValues];
		values = new float[numberOfValues];

		int iterationCount = 30;

		for (int index = 0; index < numberOfValues; index++)
		{
			noise[index] = (float)random.nextDouble();
		}

		float[] temp = new float[numberOfValues];

		// One averaging pass per 30 values: 90 values get 3 passes, and fewer than 30 get none.
		int s = numberOfValues / iterationCount;


		for (int i = 0; i < s; i++)
		{
			for (int j = 0; j + 1 < numberOfValues; j++)
			{
				temp[j] = (noise[j] + noise[j + 1]) / 2;
			}
			temp[numberOfValues - 1] = (noise[numberOfValues - 2] + noise[numberOfValues - 1]) / 2;
			copy(wrap(temp), wrap(noise), numberOfValues);
		}

		for (int i = 0; i < numberOfValues; i++)
		{
			noise[i] *= noise[i];
			noise[i] *= noise[i];
		}
	}

	public final float[] getValues()
	{
		return values;
	}

	public final void setProgress(float progress)
	{
		// Example: progress 0.25 gives the band [0, 0.5]; progress 0.75 gives lower (0.5)² = 0.25
		// and upper 1, so each value becomes 0.25 + 0.75·noise.
		if (progress <= 0.5F)
		{
			upper = 2 * progress;
			lower = 0;
		}
		else
		{
			upper = 1;
			lower = 2 * progress - 1;
			lower *= lower;
		}

		for (int i = 0; i < values.length; i++)
		{
			values[i] = lower + (upper - lower) * noise[i];
		}
	}

}
