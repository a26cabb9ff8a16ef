package com.belvovio.editor.internal.shapes;

import org.apache.commons.math3.special.Beta;

/**
 * The beta function and the regularized incomplete beta function of the statistics functions.
 */
final class BetaFunctions {

    private BetaFunctions() {
    }

    /**
     * B(a, b) = Γ(a)Γ(b)/Γ(a+b), taken from its logarithm so large arguments do not overflow. For
     * example, B(1, 1) is 1 and B(0.5, 0.5) is π.
     */
    static double beta(double a, double b) {
        return Math.exp(Beta.logBeta(a, b));
    }

    /**
     * The regularized incomplete beta function I_x(a, b), from 0 at x = 0 to 1 at x = 1.
     */
    static double incompleteBeta(double x, double a, double b) {
        return Beta.regularizedBeta(x, a, b);
    }
}
