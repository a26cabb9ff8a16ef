/*
 * Computes the Student's t density and a tail probability for a t value and its degrees of
 * freedom, using the Commons Math gamma function.
 */
package com.belvovio.editor.internal.shapes;

import org.apache.commons.math3.special.Gamma;

class StudentTMath {

    static double studentTDensity(double x, double degreesOfFreedom) {
        // The density is gamma((v+1)/2) / (sqrt(v*pi) * gamma(v/2)) * (1 + x*x/v)^(-(v+1)/2); with
        // v 1 and x 0 this gives 1/pi, about 0.3183.
        double scale = Math.sqrt(degreesOfFreedom * 3.141592653589793D);
        double coefficient = Gamma.gamma((degreesOfFreedom + 1.0D) / 2.0D) / scale / Gamma.gamma(degreesOfFreedom / 2.0D);
        double base = 1.0D + x * x / degreesOfFreedom;
        double exponent = -((degreesOfFreedom + 1.0D) / 2.0D);
        double density = coefficient * Math.pow(base, exponent);
        return density;
    }

    public static double studentTProbability(double x, double degreesOfFreedom, int tails) {
        double tolerance = 1.0E-20D;
        // Degrees of freedom below 1, a tails count other than 1 or 2, or a negative x each return
        // NaN.
        if (!(degreesOfFreedom < 1.0D) && tails <= 2 && tails >= 1 && !(x < 0.0D)) {
            double result;
            try {
                PowerFunction integrand = new PowerFunction(degreesOfFreedom);
                double area;
                if (x < 5.0D) {
                    area = integrand.integrate(0.0D, x, tolerance);
                    // The area from 0 to x is subtracted from 0.5 and multiplied by tails. For x
                    // of 5 or more, the range is integrated as 0 to 5 plus 5 to x.
                    result = (0.5D - area) * (double) tails;
                } else {
                    area = integrand.integrate(0.0D, 5.0D, tolerance) + integrand.integrate(5.0D, x, tolerance);
                    result = (0.5D - area) * (double) tails;
                }
            } catch (Exception e) {
                result = Double.NaN;
            }

            return result;
        } else {
            return Double.NaN;
        }
    }
}
