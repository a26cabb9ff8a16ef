package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 <summary>
 Trendline fitted on log10-scaled values.
 </summary>
 
*/
class ScaledSeries extends TrendlineSeriesBase
{
	/** 
	 <summary>
	 Initializes a new instance of the <see cref="ScaledSeries"/> class.
	 </summary>
	 <param name="label">Label of the trendline.</param>
	 <param name="series">The chart series to plot regression over.</param>
	 
	*/
	ScaledSeries(TrendlineLabel label, ChartSeriesBase series)
	{
		super(label, series);

		// Flags are cleared before any point is built.
		this.clearFlags();

		for (int i = 0; i < this.getChart().points.size(); i++)
		{
			InterpolationState point = new InterpolationState();
			this.onStateChanged(point);

			this.points.addItem(point);

			// The end value is coefficient [1] times the log of the value in base [0]. For
			// example, with base 10, coefficient 2 and a value of 100, the result is 4.
			point.setEndValue(this.getEffectiveDepth()[1] * MathHelper.logarithm(this.getChart().points.get_Item(i).
				getValue(), this.getEffectiveDepth()[0]));
			point.setStartValue(this.getChart().points.get_Item(i).getValue());

			// Shift the point to the middle of its category...
			if (this.getChart().getChartArea().valueAxis.getScaling().isBetweenCategories())
			{
				// This centres the point in its category. For example, a start of 3 becomes 3.5.
				point.setStartValue(point.getStartValue() + 0.5);
			}
		}
	}

	/** 
	 <summary>
	 Computes the trendline parameters based on data-point pairs.
	 </summary>
	 <param name="actual">A set of known data-points.</param>
	 <param name="calculated">A set of values calculated from reference data-points.</param>
	 
	*/
	@Override
	protected void computeRegression(double[] actual, double[] calculated)
	{
		// Normalise all the values in a provided sequence...
		for (int i = 0; i < calculated.length; i++)
		{
			// The loop is bounded by calculated, so actual must be at least as long. Both arrays
			// are rewritten in place and hold log10 values after the call. After the base
			// regression, coefficient [1] is converted back as a power of ten; for example, 0.3
			// becomes about 2.
			actual[i] = MathHelper.log10(actual[i]);
			calculated[i] = MathHelper.log10(calculated[i]);
		}

		// Compute the regression on the scaled values...
		super.computeRegression(actual, calculated);

		// Convert the coefficient back from log10 scale...
		this.getEffectiveDepth()[1] = MathHelper.pow10(this.getEffectiveDepth()[1]);
	}
}
