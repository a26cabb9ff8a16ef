package com.belvovio.editor.internal.layout4;

/**
 * Pairs an index with its estimated completed part. Both are fixed at construction.
 */
final class ProgressEstimate
{
	private double estimatedProgress;
	private int index;

	/**
	 * Initializes the estimate.
	 * 
	 * @param index The index.
	 * @param estimatedProgress The estimated completed part.
	 */
	ProgressEstimate(int index, double estimatedProgress)
	{
		this.index = index;
		this.estimatedProgress = estimatedProgress;
	}

	/**
	 * Returns an estimate of the completed part.
	 * 
	 * @return The estimate of the completed part.
	 */
	final double getEstimatedProgress()
	{
		return this.estimatedProgress;
	}

	final int getIndex()
	{
		return this.index;
	}
}
