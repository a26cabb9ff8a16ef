/*
 * Computes the F distribution from two degree-of-freedom parameters, building on `BetaFunctions`.
 * It provides the density, a tail probability, and an inverse found by the iterative
 * `FInverseSolver`.
 */
package com.belvovio.editor.internal.shapes;

abstract class FDistribution {
	public static double density(double x, double df1, double df2) {
		if (x <= 0.0) {
			return 0.0;
		} else {
			double df1By2 = df1 / 2.0;
			double df2By2 = df2 / 2.0;
			return Math.sqrt(Math.pow(df1 * x, df1) * Math.pow(df2, df2) / Math.pow(df1 * x + df2, df1 + df2)) / x
					/ BetaFunctions.beta(df1By2, df2By2);
		}
	}

	public static double cumulative(double x, double df1, double df2) {
		// Negative x, or degrees below 1 or at least 1e10, return 0. The beta argument
		// df2/(df2+df1·x) falls from 1 at x=0; for df1=2, df2=4, x=2 it is 0.5.
		if (!(x < 0.0) && !(df1 < 1.0) && !(df2 < 1.0) && !(df1 >= 1.0E10) && !(df2 >= 1.0E10)) {
			if (x == 0.0) {
				return 1.0;
			} else {
				try {
					double probability = BetaFunctions.incompleteBeta(df2 / (df2 + df1 * x), df2 / 2.0, df1 / 2.0);
					return probability;
				} catch (Exception e) {
					return 0.0;
				}
			}
		} else {
			return 0.0;
		}
	}

	public static double inverseCumulative(double p, double df1, double df2, boolean[] info) {
		// `info[0]` stays true unless a result was found: p of 0 or 1, or a converged solver. It
		// is still true on NaN and on the 0.0 returned after an exception.
		info[0] = true;
		if (!(p < 0.0) && !(p > 1.0) && !(df1 < 1.0) && !(df2 < 1.0) && !(df1 >= 1.0E10) && !(df2 >= 1.0E10)) {
			if (p == 0.0) {
				info[0] = false;
				return 1.0E9;
			} else if (p == 1.0) {
				info[0] = false;
				return 0.0;
			} else {
				try {
					FInverseSolver iterator = new FInverseSolver(df1, df2, p);
					if (p < 1.0E-5) {
						if (!iterator.solve(2000.0, 1.0E-10, 100)) {
							return Double.NaN;
						} else {
							info[0] = false;
							return iterator.root;
						}
					} else if (!iterator.solve(1.0, 1.0E-10, 100)) {
						return Double.NaN;
					} else {
						info[0] = false;
						return iterator.root;
					}
				} catch (Exception e) {
					return 0.0;
				}
			}
		} else {
			return Double.NaN;
		}
	}
}
