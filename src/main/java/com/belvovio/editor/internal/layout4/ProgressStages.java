package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;

/**
 Base class which holds progress stages and their weights.
*/
class ProgressStages
{
	/**
	 * Subclasses must fill stageIds and give every id a weight. A missing weight fails when it is
	 * unboxed.
	 */
	protected int[] stageIds;
	protected Map<Integer, Double> stageWeights = new HashMap<Integer, Double>();

	protected ProgressStages()
	{
	}

	/**
	 Computes progress percent.
	
	 @param progress Progress entity which is used for progress computation.
	 @return It returns computed progress percent.
	*/
	final double computeProgress(ProgressEstimate progress)
	{
		double value = 0;
		for (int i = 0; i < stageIds.length; i++)
		{
			int id = stageIds[i];
			double weight = stageWeights.get(id);

			if (id == progress.getIndex())
			{
				value += progress.getEstimatedProgress() * weight / 100;
				break;
			}

			value += weight;
		}

		return value;
	}

	/**
	 Return stage index for specified stage identifier.
	
	 @param stageId Stage identifier.
	
	 @return Return stage index in the whole progress process.
	*/
	final int indexOfStage(int stageId)
	{
		for (int i = 0; i < stageIds.length; i++)
		{
			if (stageId == stageIds[i])
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 Returns previous progress stage id.
	
	 @param stageIndex Current stage index.
	
	 @return It returns previous progress stage id.
	*/
	final int previousStage(int stageIndex)
	{
		if (stageIndex <= 0)
		{
			throw new IllegalArgumentException("Progress stage has not previous stages.");
		}
		else if (stageIndex > stageIds.length - 1)
		{
			throw new IllegalArgumentException("There is not a progress stage with specified index.");
		}

		return stageIds[stageIndex - 1];
	}
}
