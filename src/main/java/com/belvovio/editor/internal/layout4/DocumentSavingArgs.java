package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Class that contains information related to document saving.
 */
public final class DocumentSavingArgs
{
	/**
	 * Calculated saving progress, rounded to two decimal places.
	 */
	private double estimatedProgress;

	private DocumentSavingArgs()
	{
	}

	/*package private*/ DocumentSavingArgs(ProgressEstimate progress, CacheSizeConfig calculator)
	{
		this.estimatedProgress = MapUtil.roundTo(calculator.computeProgress(progress), 2);
	}

	/**
	 * Gets calculated saving progress.
	 */
	public final double getEstimatedProgress()
	{
		return estimatedProgress;
	}

}
