package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Class that contains information related to document loading.
 */
public final class DocumentLoadingArgs
{
	/**
	 * Calculated loading progress, rounded to two decimal places.
	 */
	private double estimatedProgress;

	private DocumentLoadingArgs()
	{
	}

	/*package private*/ DocumentLoadingArgs(ProgressEstimate progress, ProgressStages calculator)
	{
		// Rounded to two decimal places once, when the args are built, so every read returns the
		// same value.
		this.estimatedProgress = MapUtil.roundTo(calculator.computeProgress(progress), 2);
	}


	/**
	 * Gets calculated loading progress.
	 */
	public final double getEstimatedProgress()
	{
		return estimatedProgress;
	}

}
