package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 Trendline that is drawn to be a polynomial of some order.
*/
class PolynomialSeriesFit extends TrendlineSeriesBase
{
	/** 
	 Creates the trendline and one point for each data point of the chart.
	 
	 @param parent The visual trendline object.
	 @param series The series to which this trendline is attached.
	*/
	PolynomialSeriesFit(TrendlineLabel parent, ChartSeriesBase series)
	{
		super(parent, series);
		this.clearFlags();

		for (int i = 0; i < this.getChart().dataPoints.size(); i++)
		{
			InterpolationState point = new InterpolationState();
			this.registerState(point);
			this.points.addItem(point);

			// Set the y-value to the sum of the polynomial terms.
			double endValue = 0.0D;
			// Coefficients run from the highest power down: with k coefficients, entry i
			// multiplies x to the power k-1-i. Example: [2, 3, 1] at x = 2 gives 2*4 + 3*2 + 1 =
			// 15.
			for (int polynomialDegree = 0; polynomialDegree < this.getEffectiveDepth().length; polynomialDegree++)
			{
				endValue += this.getEffectiveDepth()[polynomialDegree] * 
					MathHelper.pow(this.getChart().dataPoints.get_Item(i).getXValue(), this.getEffectiveDepth().length - 1.0D - polynomialDegree);
			}
			point.setEndValue(endValue);
			// The start value is the x-value itself, shifted by 0.5 below when values lie between
			// categories.
			point.setStartValue(this.getChart().dataPoints.get_Item(i).getXValue());
			// shift by half a category when the axis places values between categories
			if (this.getChart().getSecondarySeries().markers.getAxis().isBetweenCategories())
			{
				point.setStartValue(point.getStartValue() + 0.5D);
			}
		}
	}
	
	/** 
	 Finds the coefficients for a polynomial of a given order to fit the values of
	 the series.
	 
	 @param xValues The x-values.
	 @param yValues The y-values.
	*/
	@Override
	protected void computeRegression(double[] xValues, double[] yValues)
	{
		double[][] finalx = null;
		double[][] xs = null;
		int degree = getDescendantsSorted().getTrendline().getOrder() & 0xFF; // order as an unsigned byte
		// Clamped to one less than the number of points; for example, order 4 with 3 points
		// becomes degree 2.
		if (degree > xValues.length - 1)
		{
			// more degrees than data points
			degree = xValues.length - 1;
		}

		// get x as series of powers: x, x squared, x cubed, ...
		xs = new double[xValues.length][];
		for (int i = 0; i < xValues.length; i++)
		{
			// Row i holds x, x squared, up to x to the power degree; x = 3 with degree 3 gives [3,
			// 9, 27]. Needs degree of at least 1, so at least two x-values, or index 0 is out of
			// range.
			xs[i] = new double[degree];
			xs[i][0] = xValues[i];
			for (int k = 1; k < degree; k++)
			{
				xs[i][k] = xValues[i] * xs[i][k - 1];
			}
		}
		double[][] fitSlopes = null;
		// has intercept
		if (this.hasIntercept())
		{
			// get y after subtracting intercept
			for (int yIdx = 0; yIdx < yValues.length; yIdx++)
			{
				// yValues is modified in place; the caller sees the shifted values.
				yValues[yIdx] = yValues[yIdx] - this.getIntercept();
			}
			fitSlopes = RegressionMath.fitWithoutIntercept(yValues, xs);
		}
		else
		{
			fitSlopes = RegressionMath.fitWithIntercept(yValues, xs);
		}
		double[] coeffs = new double[fitSlopes[0].length];
		for (int slopeIdx = 0; slopeIdx < coeffs.length; slopeIdx++)
		{
			coeffs[slopeIdx] = fitSlopes[0][slopeIdx];
			// set value for intercept
			if (slopeIdx == coeffs.length - 1 && this.hasIntercept())
			{
				coeffs[slopeIdx] = this.getIntercept();
			}
		}
		// Reads row 2 of the fit result, so the result must have at least three rows.
		this.setOffset(fitSlopes[2][0]);
		this.setCoefficients(coeffs);
	}
	
}
