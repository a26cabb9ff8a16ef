package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.e.system.exceptions.DivideByZeroException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

/**
 * Represents the base complex number helper class.
 */
public class Complex extends CloneableBase {

    /**
     * Single message shared by every divide overload and divideBy, so all division-by-zero
     * failures read the same.
     */
    private static final String DIVIDE_BY_ZERO_MESSAGE = "Can not divide by zero.";
    /**
     * Package-visible: the transform and buffer classes in this package read and write the parts
     * directly.
     */
    double real;
    double imaginary;

    /**
     * The math functions below always start from ZERO.copyValue(), so this shared instance is
     * never modified within this class.
     */
    private static final Complex ZERO = new Complex(0, 0);

    /**
     * Returns the imaginary portion of the complex number.
     */
    public double getImaginary() {
        return imaginary;
    }

    /**
     * Gets or sets a real portion of the complex number.
     */
    public double getReal() {
        return real;
    }

    public void setReal(double value) {
        real = value;
    }

    /**
     * Gets the absolute value of the complex number.
     */
    public double abs() {
        // Squares are summed before the root, so a part above about 1.3e154 overflows to infinity
        // even when the true modulus would fit.
        return MathUtils.sqrt(real * real + imaginary * imaginary);
    }

    /**
     * Gets the phase component of complex number.
     */
    public double phase() {
        return MathUtils.atan2(imaginary, real);
    }

    /**
     * Gets a squared Norm of the complex number.
     */
    public double normSquared() {
        return real * real + imaginary * imaginary;
    }

    /**
     * Constructs a new complex number from two double precision floating point numbers.
     */
    public Complex(double re, double im) {

        this.real = re;
        this.imaginary = im;
    }

    /**
     * Overwrites this instance in place and returns it, which lets pooled or scratch instances be
     * refilled without allocating.
     */
    public Complex set(double re, double im) {
        this.real = re;
        this.imaginary = im;
        return this;
    }


    /**
     * Constructs a new complex number from another complex number.
     */
    public Complex(Complex z) {

        this.real = z.real;
        this.imaginary = z.imaginary;
    }

    /**
     * Addition implements the + operator for two complex numbers.
     */
    public static Complex add(Complex left, Complex right) {

        return new Complex(left.real + right.real, left.imaginary + right.imaginary);
    }

    /**
     * Addition method implements the + operator for complex and double precision floating point number.
     */
    public static Complex add(Complex z, double scalar) {

        return new Complex(z.real + scalar, z.imaginary);
    }

    /**
     * The ...To variants write into results[0], which must already hold an instance. It may be an
     * operand itself, because each part reads only the matching operand parts.
     */
    public static void addTo(Complex left, Complex right, Complex[] results) {
        results[0].real = left.real + right.real;
        results[0].imaginary = left.imaginary + right.imaginary;
    }

    public static void addTo(Complex z, double scalar, Complex[] results) {
        results[0].real = z.real + scalar;
        results[0].imaginary = z.imaginary;
    }

    /**
     * Subtraction implements the - operator for two complex numbers.
     */
    public static Complex subtract(Complex left, Complex right) {

        return new Complex(left.real - right.real, left.imaginary - right.imaginary);
    }

    /**
     * Subtraction implements the - operator for a complex number and a double precision floating point number.
     */
    public static Complex subtract(Complex z, double scalar) {

        return new Complex(z.real - scalar, z.imaginary);
    }

    public static Complex subtract(double scalar, Complex z) {

        return new Complex(scalar - z.real, -z.imaginary);
    }

    public static void subtractTo(Complex left, Complex right, Complex[] results) {
        results[0].real = left.real - right.real;
        results[0].imaginary = left.imaginary - right.imaginary;
    }

    public static void subtractTo(Complex z, double scalar, Complex[] results) {
        results[0].real = z.real - scalar;
        results[0].imaginary = z.imaginary;
    }

    public static void subtractTo(double scalar, Complex z, Complex[] results) {
        results[0].real = scalar - z.real;
        results[0].imaginary = -z.imaginary;
    }

    /**
     * Multiplication implements the * operator for two complex numbers.
     */
    public static Complex multiply(Complex left, Complex right) {

        double ar = left.real;
        double ai = left.imaginary;
        double br = right.real;
        double bi = right.imaginary;
        return new Complex(ar * br - ai * bi, ar * bi + ai * br);
    }

    /**
     * Multiplication implements the * operator for a complex number and a double precision floating point number.
     */
    public static Complex multiply(Complex z, double scalar) {

        return new Complex(z.real * scalar, z.imaginary * scalar);
    }

    /**
     * All four operand parts are read into locals before any write, so result may be left or right
     * itself.
     */
    public static void multiplyTo(Complex left, Complex right, Complex result) {
        double ar = left.real;
        double ai = left.imaginary;
        double br = right.real;
        double bi = right.imaginary;
        result.real = ar * br - ai * bi;
        result.imaginary = ar * bi + ai * br;
    }

    public static void multiplyTo(Complex z, double scalar, Complex[] results) {
        results[0].real = z.real * scalar;
        results[0].imaginary = z.imaginary * scalar;
    }

    /**
     * Division implements the / operator for two complex numbers.
     */
    public static Complex divide(Complex left, Complex right) {

        double Cleft, Dleft;
        double r, den;
        double ar = left.real;
        double ai = left.imaginary;
        double br = right.real;
        double bi = right.imaginary;
        // (a+bi)/(c+di) = ((ac+bd) + (bc-ad)i) / (c^2+d^2). For example, (1+2i)/(3+4i) =
        // (11+2i)/25 = 0.44+0.08i. Only an exactly zero denominator throws.
        den = br * br + bi * bi;
        if (den == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        // The reciprocal is taken once and applied to both parts.
        r = 1.0 / den;
        Cleft = ar * br + ai * bi;
        Dleft = ai * br - ar * bi;
        return new Complex(Cleft * r, Dleft * r);
    }

    /**
     * Division implements the / operator for a complex number and a double precision floating point number.
     */
    public static Complex divide(Complex z, double scalar) {

        if (scalar == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        return new Complex(z.real / scalar, z.imaginary / scalar);
    }

    /**
     * Division implements the / operator for a complex number and a double precision floating point number.
     */
    public static Complex divide(double scalar, Complex z) {

        if (z.real == 0 || z.imaginary == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        return new Complex(scalar / z.real, scalar / z.imaginary);
    }

    /**
     * Same arithmetic as divide. Operands are read into locals first, so results[0] may alias
     * either operand.
     */
    public static void divideTo(Complex left, Complex right, Complex[] results) {
        double Cleft, Dleft;
        double r, den;
        double ar = left.real;
        double ai = left.imaginary;
        double br = right.real;
        double bi = right.imaginary;
        den = br * br + bi * bi;
        if (den == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        r = 1.0 / den;
        Cleft = ar * br + ai * bi;
        Dleft = ai * br - ar * bi;
        results[0].real = Cleft * r;
        results[0].imaginary = Dleft * r;
    }

    public static void divideTo(Complex z, double scalar, Complex[] results) {
        if (scalar == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        results[0].real = z.real / scalar;
        results[0].imaginary = z.imaginary / scalar;
    }

    public static void divideTo(double scalar, Complex z, Complex[] results) {
        if (z.real == 0 || z.imaginary == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        results[0].real = scalar / z.real;
        results[0].imaginary = scalar / z.imaginary;
    }

    /**
     * Negation implements the unary - operator for complex numbers.
     */
    public static Complex negate(Complex z) {

        return new Complex(-z.real, -z.imaginary);
    }

    /**
     * Tests two complex numbers for approximate equality with a small default tolerance.
     */
    public static boolean approxEquals(Complex left, Complex right) {

        // 8.881784197001252e-16 is four times the double machine epsilon 2^-52. The tolerance is
        // absolute, not scaled by the magnitude of the values.
        return approxEquals(left, right, 8.881784197001252e-16);
    }

    /**
     * Tests two complex numbers for approximate equality with a custom tolerance.
     */
    public static boolean approxEquals(Complex left, Complex right, double tolerance) {

        // Component-wise approximate equality
        return MathUtils.abs(left.real - right.real) <= tolerance
                && MathUtils.abs(left.imaginary - right.imaginary) <= tolerance;
    }

    /**
     * Performs conversion from the string to the Complex number and provides an exact result.
     */
    public static Complex parse(String text) {

        // Requires parentheses around a comma. Both groups are greedy, so when there are several
        // commas the split falls at the last one.
        Match match = new RegexUtil("\\((?<real>.*),(?<imaginary>.*)\\)", 0).match(text);
        if (!match.isSuccess()) {
            throw new FormatException("String representation of the complex number is not correctly formatted.");

        } else {
            return new Complex(DoubleParser.parse(match.getGroups().get(1).getValue()),
                    DoubleParser.parse(match.getGroups().get(2).getValue()));
        }
    }

    /**
     * Performs conversion from the string to the Complex number and reports whether it succeeded.
     */
    public static boolean tryParse(String text, Complex[] retResult) {

        try {
            retResult[0] = parse(text);
            return true;

        } catch (FormatException ex) {
            // On a format failure the slot receives a new zero value rather than keeping its
            // previous content.
            retResult[0] = new Complex();
            return false;
        }
    }

    /**
     * Calculates the square root of a complex number.
     */
    public static Complex sqrt(Complex z) {

        // Starts from a fresh zero, so an input of 0+0i returns 0+0i without further work.
        Complex c = ZERO.copyValue();
        if (z.real != 0 || z.imaginary != 0) {
            if (z.imaginary == 0) {
                c.real = z.real > 0 ? MathUtils.sqrt(z.real) : MathUtils.sqrt(-z.real);
                c.imaginary = 0;
            } else {
                double modulus = z.abs();
                // For nonzero imaginary parts: for z = 3+4i the modulus is 5, giving sqrt(4) = 2
                // and sqrt(1) = 1, so the result is 2+i. The imaginary sign then follows
                // z.imaginary.
                c.real = MathUtils.sqrt(0.5 * (modulus + z.real));
                c.imaginary = MathUtils.sqrt(0.5 * (modulus - z.real));
                if (z.imaginary < 0) {
                    c.imaginary = -c.imaginary;
                }
            }
        }
        return c;
    }

    /**
     * Calculates the natural logarithm of a complex number.
     */
    public static Complex log(Complex z) {

        Complex c = ZERO.copyValue();
        // The positive real axis and the imaginary axis are handled apart, giving an exact 0 or
        // ±PI/2 angle instead of an atan2 result.
        if (z.real > 0 && z.imaginary == 0) {
            c.real = MathUtils.log(z.real);
            c.imaginary = 0;
        } else if (z.real == 0) {
            if (z.imaginary > 0) {
                c.real = MathUtils.log(z.imaginary);
                c.imaginary = Math.PI / 2;
            } else {
                c.real = MathUtils.log(-z.imaginary);
                c.imaginary = -Math.PI / 2;
            }
        } else {
            // General case ln|z| + i*arg(z), with arg in (-PI, PI]. For example, -1 gives 0 +
            // PI*i.
            c.real = MathUtils.log(z.abs());
            c.imaginary = MathUtils.atan2(z.imaginary, z.real);
        }
        return c;
    }

    /**
     * Calculates the exp function of complex number.
     */
    public static Complex exp(Complex z) {

        Complex c = ZERO.copyValue();
        // e^(x+iy) = e^x (cos y + i sin y). For z = PI*i the result is about -1, with a tiny
        // nonzero imaginary part because sin(PI) is not exactly 0 in doubles.
        double expx = Math.exp(z.real);
        c.real = expx * Math.cos(z.imaginary);
        c.imaginary = expx * Math.sin(z.imaginary);
        return c;
    }

    /**
     * Calculates the sinus of the complex number.
     */
    public static Complex sin(Complex z) {

        Complex c = ZERO.copyValue();
        // Real input skips cosh and sinh. Otherwise sin(x+iy) = sin x cosh y + i cos x sinh y.
        if (z.imaginary == 0) {
            c.real = Math.sin(z.real);
            c.imaginary = 0;
        } else {
            c.real = Math.sin(z.real) * Math.cosh(z.imaginary);
            c.imaginary = Math.cos(z.real) * Math.sinh(z.imaginary);
        }
        return c;
    }

    /**
     * Calculates the cosine of the complex number.
     */
    public static Complex cos(Complex z) {

        Complex c = ZERO.copyValue();
        // Real input skips cosh and sinh. Otherwise cos(x+iy) = cos x cosh y - i sin x sinh y.
        if (z.imaginary == 0) {
            c.real = Math.cos(z.real);
            c.imaginary = 0;
        } else {
            c.real = Math.cos(z.real) * Math.cosh(z.imaginary);
            c.imaginary = -Math.sin(z.real) * Math.sinh(z.imaginary);
        }
        return c;
    }

    /**
     * Calculates the tangent of the complex number.
     */
    public static Complex tan(Complex z) {

        Complex c = ZERO.copyValue();
        if (z.imaginary == 0) {
            c.real = MathUtils.tan(z.real);
            c.imaginary = 0;
        } else {
            // tan(x+iy) = (sin 2x + i sinh 2y) / (cos 2x + cosh 2y). The denominator is positive
            // whenever y is nonzero. For |y| above about 355, cosh and sinh overflow and both
            // parts become NaN.
            double tr = 2.0 * z.real;
            double ti = 2.0 * z.imaginary;
            double d = Math.cos(tr) + Math.cosh(ti);
            c.real = Math.sin(tr) / d;
            c.imaginary = Math.sinh(ti) / d;
        }
        return c;
    }

    /**
     * Returns the hash code of the complex number.
     */
    @Override
    public int hashCode() {

        // XOR of the part hashes, so (a, b) and (b, a) hash alike.
        return DoubleParser.getHashCode(real)
                ^ DoubleParser.getHashCode(imaginary);
    }

    /**
     * Determines whether, an Object is a complex number, and has the same value as the current instance.
     */
    @Override
    public boolean equals(Object obj) {

        return (obj instanceof Complex) && isEqual(this, (Complex) obj);
    }

    /**
     * Converts the numeric value of the current object to its equivalent string representation.
     */
    @Override
    public String toString() {

        return StringHelper.format("({0}, {1})", new Object[]{real, imaginary});
    }

    /**
     * Determines whether two complex numbers are equal.
     */
    public static boolean isEqual(Complex left, Complex right) {

        // Exact comparison: a NaN part makes this false even when comparing a value with itself.
        return left.real == right.real && left.imaginary == right.imaginary;
    }

    /**
     * Determines whether two complex numbers are not equal.
     */
    public static boolean isNotEqual(Complex left, Complex right) {

        return !Complex.isEqual(left, right);
    }

    public static Complex negate2(Complex z) {

        return Complex.negate(z);
    }

    public static Complex multiply2(Complex left, Complex right) {
        return Complex.multiply(left, right);
    }

    public static Complex multiply(double scalar,
                                          Complex z) {

        return Complex.multiply(z, scalar);
    }

    public static Complex multiply2(Complex z, double scalar) {

        return Complex.multiply(z, scalar);
    }

    /**
     * Mutates and returns this, unlike the static multiply overloads, which allocate.
     */
    public Complex scale(double scalar) {

        real *= scalar;
        imaginary *= scalar;
        return this;
    }

    /**
     * Both parts are read before either is overwritten, so right may be this itself, which squares
     * in place.
     */
    public Complex multiplyBy(Complex right) {

        double ar = real;
        double ai = imaginary;
        double br = right.real;
        double bi = right.imaginary;
        real = ar * br - ai * bi;
        imaginary = ar * bi + ai * br;
        return this;
    }

    public static Complex divide2(Complex left,
                                         Complex right) {

        return Complex.divide(left, right);
    }

    public static Complex divide2(Complex z,
                                         double scalar) {

        return Complex.divide(z, scalar);
    }


    /**
     * Checks only for an exact zero, then divides this instance in place.
     */
    public Complex divideBy(double scalar) {

        if (scalar == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }
        real /= scalar;
        imaginary /= scalar;
        return this;
    }

    public static Complex divide2(double scalar,
                                         Complex z) {

        return Complex.divide(scalar, z);
    }

    public static Complex fromFloat(float value) {
        return new Complex(value, 0.0);
    }

    public static Complex fromReal(double value) {
        return new Complex(value, 0);
    }

    /**
     * Creates a copy of the instance.
     *
     * @return A copy of the instance.
     */
    public Complex copy() {

        return new Complex(this);
    }


    /**
     * Copies the value into an existing instance; the transforms use this to refill array elements
     * without allocating.
     */
    public void copyTo(Complex target) {
        target.real = this.real;
        target.imaginary = this.imaginary;
    }

    public Complex copyValue() {
        return new Complex(this);
    }

    /**
     * Exact comparison through equals; a must not be null.
     */
    public static boolean valueEquals(Complex a, Complex b) {
        return a.equals(b);
    }


    @Override
    public Object Clone() {
        return copyValue();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a Complex, otherwise the cast throws ClassCastException.
        copyTo((Complex) target);
    }

    /**
     * Both parts start at 0.0.
     */
    public Complex() {
    }
}
