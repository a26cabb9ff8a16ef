package com.belvovio.editor.internal.shapes;

/**
 * Applies Romberg's integration algorithm to compute the definite
 * integral of an arbitrary function.
 */
abstract class RombergIntegrator
{
	/**
	 * Gets a value for the function at the given x.
	 * 
	 * @param x The X value to evaluate.
	 * @return The result obtained by applying the logic of the function
	 *         to the given value.
	 */
	public abstract double evaluate(double x);

	/**
	 * Attempts to find the definite integral of the function.
	 * 
	 * @param lowerBound  The bottom of the range.
	 * @param upperBound  The top of the range.
	 * @param precision   An estimate indicating how much of a change
	 *                    would be considered negligible for the purpose
	 *                    of integration.
	 * @return The definite integral for the range between the upper and
	 *         lower bounds.
	 */
	public double integrate(double lowerBound, double upperBound, double precision)
	{
		// dta holds the previous row of the triangular Romberg array.
		final double[] dta = new double[14];

		double x0 = 0.5; //offset added to k to get the midpoint of a subinterval
		// Starting above precision forces at least one refinement pass.
		double epsilon = precision + 1.0; //change between successive estimates
		double xDiff = upperBound - lowerBound; //width of a subinterval
		double weight = 1.0; //Richardson extrapolation factor
		double ans = 0.0;
		int n = 1; //level of complexity (number of columns of triangular array is n+1)
		int t = 1; //total number of divisions

		dta[0] = (xDiff * (evaluate(lowerBound) + evaluate(upperBound))) / 2.0; //trapezoid estimate
		// Stops once two successive extrapolated estimates differ by less than precision, or after
		// 13 passes, because dta has only 14 slots.
		while (epsilon >= precision && n <= 13)
		{
			double midTotal = 0.0; //sum of intermediate function values
			for (int k = 0; k <= t - 1; k++)
			{
				double x = lowerBound + (k + x0) * xDiff; //midpoint of subinterval 
				midTotal += evaluate(x);
			}

			// Adding the midpoints of the current subintervals to the previous trapezoid sum gives
			// the trapezoid estimate with half the step.
			ans = (dta[0] + xDiff * midTotal) / 2; //trapezoid estimate with halved step
			weight = 1; //weight recalculation
			for (int m = 1; m <= n; m++)
			{
				// weight becomes 4^m, the Richardson factor for column m of the triangle.
				weight = 4 * weight;
				double temp = (weight * ans - dta[m - 1]) / (weight - 1);
				dta[m - 1] = ans;
				ans = temp;
			}

			epsilon = Math.abs(ans - dta[n - 1]); //change from previous estimate
			n++;
			dta[n - 1] = ans;

			// Each pass doubles the subinterval count and halves their width: after the first
			// pass, t is 2 and xDiff is half the range.
			t = t + t;
			xDiff = xDiff / 2;
		}
		return ans;
	}
}
