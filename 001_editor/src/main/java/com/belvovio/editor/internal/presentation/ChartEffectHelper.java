package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.ChartBuildStep;
import com.belvovio.editor.internal.markup.elements.GraphicData4;
import com.belvovio.editor.internal.markup.elements.TargetShape;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Resets when canApplyEffect is true; otherwise writes the effect's indices and the encoded build
 * step.
 */
class ChartEffectHelper
{
	/**
	 * Applies the effect to the chart build step of the shape, or resets the build step.
	 * 
	 * @param shape The shape.
	 * @param allEffects All effects.
	 * @param effect The effect to apply.
	 * @param chart The chart.
	 */
	public static void applyEffect(TargetShape shape, List<IEffect> allEffects, Effect effect, Chart chart
	)
	{
		// Determine we should reset effect (set to default) or change it.
		if (canApplyEffect(allEffects, effect, chart))
		{
			// Reached only when the effect has all three indices at -1 and another effect on the
			// same chart has an index, so the chart goes back to build step 0.
			resetChartEffect(shape);
		}
		else
		{
			// Assumes "graphicEl" targets a GraphicData4 whose "chart" targets a ChartBuildStep;
			// any other target type fails the cast.
			ChartBuildStep buildStep = (ChartBuildStep)
					((GraphicData4)shape.getElement(
							"graphicEl").getTarget()).getElement(
					"chart").getTarget();

			EffectData data = effect.getData();
			// An index of -1 selects the ByArg branch, which uses the separate series and category
			// indices instead.
			if (data.getIndex() != -1)
			{
				// It's the Series or Category effect
				switch (data.getTargetType())
				{
					// Only one index is written here; the other keeps whatever value the build
					// step already had.
					case 0:
						buildStep.setSeriesIndex(effect.getData().getIndex());
						break;
					case 1:
						buildStep.setCategoryIndex(effect.getData().getIndex());
						break;
					default:
						throw new ArgumentOutOfRangeException();
				}
			}
			else // It's the ByArg effect
			{
				buildStep.setSeriesIndex(effect.getData().getSeriesIndex());
				buildStep.setCategoryIndex(effect.getData().getCategoryIndex());
			}

			// For ByArg, a direction other than 0 or 1 throws here, after both indices above have
			// already been written.
			buildStep.setBuildStep(encodeEffectType(data));
		}
	}

	/**
	 * Encodes the effect type as a build step value.
	 * 
	 * @param data The effect data.
	 * @return The byte that represent the effect type.
	 */
	private static byte encodeEffectType(EffectData data
	)
	{
		// Series gives 1, category 2, ByArg direction 0 gives 3 and direction 1 gives 4; 0 is what
		// resetChartEffect writes.
		if (data.getIndex() != -1)
		{
			// It's the Series or Category effect
			switch (data.getTargetType())
			{
				case 0:
					return 1;
				case 1:
					return 2;
				default:
					throw new ArgumentOutOfRangeException();
			}
		}
		else
		{
			// It's the ByArg effect
			switch (data.getDirection())
			{
				case 0:
					return 3;
				case 1:
					return 4;
				default:
					throw new ArgumentOutOfRangeException();
			}
		}
	}

	/**
	 * Resets the chart effect (to default).
	 * 
	 * @param shape The graphical root of the shape with effect.
	 */
	private static void resetChartEffect(TargetShape shape)
	{
		((ChartBuildStep)
				((GraphicData4)shape.getElement(
						"graphicEl").getTarget()).getElement(
				"chart").getTarget()).setBuildStep((byte) 0);
	}

	/// <summary>
	/// Determines whether the chart effect should be reset to default.
	/// </summary>
	/// <param name="allEffects">All effects.</param>
	/// <param name="effect">The effect.</param>
	/// <param name="chart">The chart.</param>
	/// <returns>
	/// <c>true</c> if the effect is the default one and another effect of the chart
	/// has an index; otherwise, <c>false</c>.
	/// </returns>
	private static boolean canApplyEffect(List<IEffect> allEffects,
			Effect effect,
			Chart chart
	)
	{
		if (isDefaultEffect(effect))
		{
			if (containsChartEffect(allEffects, chart))
			{
				// Default effect.
				return true;
			}
		}

		return false;
	}

	/// <summary>
	/// Determines whether specified instance is the default effect.
	/// </summary>
	/// <param name="effect">The effect.</param>
	/// <returns>
	/// 	<c>true</c> if is default effect; otherwise, <c>false</c>.
	/// </returns>
	public static boolean isDefaultEffect(Effect effect)
	{
		// Default means index, series index and category index are all -1.
		boolean isEmptyIndex = effect.getData().getIndex() == -1;
		// default ByArg
		boolean isEmptySeriesAndCategory = effect.getData().getCategoryIndex() == -1
				&& effect.getData().getSeriesIndex() == -1;

		return isEmptyIndex && isEmptySeriesAndCategory;
	}

	/**
	 * True if any effect for the same chart, compared by reference, has an index other than -1; an
	 * empty list gives false.
	 */
	private static boolean containsChartEffect(List<IEffect> allEffects, Chart chart)
	{
		Iterator iterator = allEffects.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Every element must be an Effect, or the cast throws.
				Effect existingEffect = (Effect)iterator.next();
				if (existingEffect.getData().getChart() != chart)
				{
					continue;
				}

				if (existingEffect.getData().getIndex() != -1)
				{
					return true;
				}
			}
		}
		finally
		{
			// Runs on the early return too, so a disposable iterator is always released.
			if (Operators.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return false;
	}
}
