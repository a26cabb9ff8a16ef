package com.belvovio.editor.internal.imagefilters.complexutils;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.DivideByZeroException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.runtime.IValueType;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.runtime.FloatMath;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.structs.Struct;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 The class implements a complex number using two double type numbers in Cartesian system. This point is called affix.
 */
public class Complex extends Struct<Complex> implements IValueType<Complex> {
    /**
     * The size of double.
     */
    public static final int SIZE_OF_DOUBLE = 8;
    /**
     * The size of Complex.
     */
    public static final int SIZE_OF_COMPLEX = 2 * SIZE_OF_DOUBLE;
    /**
     * Constant System.Imaging.Complex(0, 0) equals zero complex.
     */
    public static final Complex ZERO = new Complex(0.0, 0.0);
    /**
     * Constant System.Imaging.Complex(1, 0) equals +1.
     */
    public static final Complex ONE = new Complex(1.0, 0.0);
    /**
     * Constant System.Imaging.Complex(0, 1) equals the imaginary unit.
     */
    public static final Complex I = new Complex(0.0, 1.0);
    private static final String DIVIDE_BY_ZERO_MESSAGE = "Can not divide by zero.";
    /**
     * Real part of a complex number.
     */
    private double re;
    /**
     * Imaginary part of a complex number.
     */
    private double im;

    /**
     Constructor for complex class initializes the instance of imaging Complex class.

     */
    public Complex() {
    }

    /**
     * Constructor for complex class initializes the instance of imaging Complex class using real and imaginary parts.
     *
     * @param re - Real Part (X) of the complex number.
     * @param im - Imaginary Part (Y) of the complex number.
     */
    public Complex(final double re, final double im) {
        this.re = re;
        this.im = im;
    }

    /**
     * Constructs a copy of a complex class using another copy of the complex class.
     *
     * @param anotherComplex - instance of the {@link Complex}.
     */
    public Complex(final Complex anotherComplex) {
        // Copies both parts, so later changes to anotherComplex do not reach the new value. A null
        // argument throws NullPointerException.
        this.re = anotherComplex.re;
        this.im = anotherComplex.im;
    }

    /**
     * Creates a Complex class from a real double value.
     *
     * @param arg - valid double value.
     * @return Complex value based on real arg.
     */
    public static Complex to_Complex(final double arg) {
        return new Complex(arg, 0);
    }

    /**
     * Creates a Complex class from a float value.
     *
     * @param arg - valid float value.
     * @return Complex value based on real arg.
     */
    public static Complex to_Complex(float arg) {
        // The float is widened to double exactly, so 0.1f becomes 0.10000000149011612, not 0.1.
        return new Complex(arg, 0);
    }

    // Structure operators (Complex)

    /**
     * Return true of there argument Complex always equal amongst two Complex.
     *
     * @param left  - First Complex number for equality verification.
     * @param right - Second Complex number for equality verification.
     * @return The System.Boolean result of equality verification.
     */
    public static boolean op_Equality(final Complex left, final Complex right) {
        // Exact comparison of the parts: a NaN part never compares equal, and 0.0 equals -0.0. No
        // tolerance is applied; approxEqual provides one.
        return (left.re == right.re && left.im == right.im);
    }

    /**
     * Returns false always of there argument Complex always except equal amongst two Complex..
     *
     * @param left  - First Complex number for inequality verification.
     * @param right - Second Complex number for inequality verification.
     * @return The System.Boolean result of equality verification.
     */
    public static boolean op_Inequality(final Complex left, final Complex right) {
        return !op_Equality(left, right);
    }

    /**
     * Returns negative value of a complex number.
     *
     * @param right - the same complex
     * @return - Negative value.
     */
    public static Complex op_UnaryNegation(final Complex right) {
        return negate(right);
    }

    // Operators (Complex,Complex)

    /**
     * Returns sum of two complex numbers.
     *
     * @param left  - First Complex operand of operation of addition.
     * @param right - Second Complex operand of operation of addition.
     * @return The System.Imaging.Complex result of addition.
     */
    public static Complex op_Addition(final Complex left, final Complex right) {
        return add(left, right);
    }

    /**
     * Returns sum of two complex numbers, where one of them is of real type.
     *
     * @param left  - First Complex operand of operation of addition.
     * @param right - Second real operand of operation of addition.
     * @return The System.Imaging.Complex result of addition.
     */
    public static Complex op_Addition(final Complex left, final double right) {
        return add(left, right);
    }

    /**
     * Returns sum of two complex numbers, where one of them is of real type.
     *
     * @param left  - First real operand of operation of addition.
     * @param right - Second Complex operand of operation of addition.
     * @return - The result of addition.
     */
    public static Complex op_Addition(double left, Complex right) {
        // Addition commutes, so the real-first form reuses add(Complex, double) with the operands
        // swapped.
        return add(right, left);
    }

    /**
     * Return subtract result of two complex numbers.
     *
     * @param left  - First Complex operand of operation of subtraction
     * @param right - Second Complex operand of operation of subtraction.
     * @return The System.Imaging.Complex result of subtraction.
     */
    public static Complex op_Subtraction(final Complex left, final Complex right) {
        return subtract(left, right);
    }

    /**
     * Return subtract result of two complex numbers, where second operand is real..
     *
     * @param left  - First Complex operand of operation of subtraction
     * @param right - Second real operand of operation of subtraction.
     * @return The System.Imaging.Complex result of subtraction.
     */
    public static Complex op_Subtraction(final Complex left, final double right) {
        return subtract(left, right);
    }

    /**
     * Return subtract result of two complex numbers, where first operand is real..
     *
     * @param left  - First first operand of operation of subtraction
     * @param right - Second Complex operand of operation of subtraction.
     * @return The System.Imaging.Complex result of subtraction.
     */
    public static Complex op_Subtraction(final double left, final Complex right) {
        // Subtraction does not commute, so the real-first form has its own overload: 5 - (2 + 3i)
        // = 3 - 3i.
        return subtract(left, right);
    }

    /**
     * Returns multiplications result of two complex numbers.
     *
     * @param left  - First Complex operand of operation of multiplications.
     * @param right - Second Complex operand of operation of multiplications.
     * @return The System.Imaging.Complex result of multiplications.
     */
    public static Complex op_Multiply(final Complex left, final Complex right) {
        return multiply(left, right);
    }

    /**
     * Return the product of multiply operation on two complex numbers, where first argument is of real type.
     *
     * @param left  - First real operand of operation of multiplications.
     * @param right - Second Complex operand of operation of multiplications.
     * @return The result of multiplication operation.
     */
    public static Complex op_Multiply(final double left, final Complex right) {
        // Multiplication commutes, so the operands are swapped onto multiply(Complex, double).
        return multiply(right, left);
    }

    /**
     * Return the product of multiply operation on two complex numbers, where second argument is of real type.
     *
     * @param left  - First Complex operand of operation of multiplications.
     * @param right - Second real operand of operation of multiplication.
     * @return The product of multiplications operation.
     */
    public static Complex op_Multiply(final Complex left, final double right) {
        return multiply(left, right);
    }

    /**
     * Return of complex number divided by another complex number.
     *
     * @param left  - Complex dividend.
     * @param right -  Complex divisor.
     * @return The result of division operation.
     */
    public static Complex op_Division(final Complex left, final Complex right) {
        return divide(left, right);
    }

    /**
     * Return the division operation of a complex number divided by a real number.
     *
     * @param left  - Complex dividend.
     * @param right - Real divisor.
     * @return The result of division operation.
     */
    public static Complex op_Division(final Complex left, final double right) {
        return divide(left, right);
    }

    /**
     * Return the division operation of a real number divided by a complex number.
     *
     * @param left  - Real dividend.
     * @param right - Complex divisor.
     * @return The result of division operation.
     */
    public static Complex op_Division(final double left, final Complex right) {
        return divide(left, right);
    }

    /**
     * Return the sum of two complex numbers.
     *
     * @param arg1 - Addend #1, Complex.
     * @param arg2 - Addend #2, Complex.
     * @return The Sum of two complex numbers.
     */
    public static Complex add(Complex arg1, Complex arg2) {
        return new Complex(arg1.re + arg2.re, arg1.im + arg2.im);
    }

    /**
     * Return the sum of complex number and real number arguments.
     *
     * @param arg1 - Addend #1, Complex.
     * @param arg2 - Addend #2, real number.
     * @return The Sum of two complex numbers.
     */
    public static Complex add(Complex arg1, double arg2) {
        return new Complex(arg1.re + arg2, arg1.im);
    }

    /**
     * Computes the sum of two complex numbers
     *
     * @param left  - A complex number.
     * @param right - A complex number.
     * @param out   - The output parameter contain the sum of two complex numbers
     */
    public static void add(Complex left, Complex right, Complex[] out) {
        // out must hold a preallocated Complex at index 0, whose fields are overwritten in place;
        // a null element throws NullPointerException. Each part reads only matching parts, so
        // out[0] may be left or right itself.
        out[0].re = left.re + right.re;
        out[0].im = left.im + right.im;
    }

    /**
     * Computes the sum of the complex and real numbers
     *
     * @param left  - A complex number.
     * @param right - A real number.
     * @param out   - The output parameter contain the sum of the complex and real numbers
     */
    public static void add(Complex left, double right, Complex[] out) {
        out[0].re = left.re + right;
        out[0].im = left.im;
    }

    /**
     * Subtract result of two complex.
     *
     * @param arg1 - Minuend, Complex.
     * @param arg2 - Subtrahend, Complex.
     * @return Subtract result of two complex as Complex.
     */
    public static Complex subtract(Complex arg1, Complex arg2) {
        return new Complex(arg1.re - arg2.re, arg1.im - arg2.im);
    }

    /**
     * Return the subtract operation complex number as minuend and real number as subtrahend.
     *
     * @param arg1 - Minuend, Complex.
     * @param arg2 - Subtrahend, Real number.
     * @return Subtract result of two complex as complex.
     */
    public static Complex subtract(Complex arg1, double arg2) {
        return new Complex(arg1.re - arg2, arg1.im);
    }

    /**
     * Return the subtract operation real number as minuend and complex number as subtrahend.
     *
     * @param arg1 - Minuend, Real number.
     * @param arg2 - Subtrahend, Complex.
     * @return Subtract result of two complex as complex.
     */
    public static Complex subtract(double arg1, Complex arg2) {
        // The result's imaginary part is the negated imaginary part of arg2, because the real
        // minuend has none: 1 - (2 + 3i) = -1 - 3i.
        return new Complex(arg1 - arg2.re, -arg2.im);
    }

    /**
     * Computes the subtraction of two complex numbers
     *
     * @param left  - A complex number
     * @param right - A complex number
     * @param out   - The output parameter contain the subtraction of of two complex numbers
     */
    public static void subtract(Complex left, Complex right, Complex[] out) {
        out[0].re = left.re - right.re;
        out[0].im = left.im - right.im;
    }

    /**
     * Computes the subtraction  of the real and complex numbers
     *
     * @param left  - A complex number
     * @param right - A real number
     * @param out   - The output parameter contain the subtraction of of the real and complex numbers
     */
    public static void subtract(Complex left, double right, Complex[] out) {
        out[0].re = left.re - right;
        out[0].im = left.im;
    }

    /**
     * Computes the subtraction  of the complex and real numbers
     *
     * @param left  - A real number
     * @param right - A complex number
     * @param out   - The output parameter contain the subtraction of of of the complex and real numbers
     */
    public static void subtract(double left, Complex right, Complex[] out) {
        out[0].re = left - right.re;
        out[0].im = -right.im;
    }

    /**
     * Return the multiply operation result of complex numbers arguments.
     *
     * @param arg1 - Value 1, Complex.
     * @param arg2 - Value 2, Complex.
     * @return Multiply result of two complex numbers as complex..
     */
    public static Complex multiply(Complex arg1, Complex arg2) {
        // All four parts are read first for (a+bi)(x+yi) = (ax - by) + (ay + bx)i. For example,
        // (1+2i)(3+4i) = -5 + 10i.
        double left_re = arg1.re;
        double right_re = arg2.re;
        double left_im = arg1.im;
        double right_im = arg2.im;

        return new Complex(left_re * right_re - left_im * right_im, left_re * right_im + left_im * right_re);
    }

    /**
     * Return the multiply operation value of complex number and real number arguments.
     *
     * @param arg1 - Complex Value.
     * @param arg2 - Real value.
     * @return Multiply result of complex and real numbers as complex.
     */
    public static Complex multiply(Complex arg1, double arg2) {
        return new Complex(arg1.re * arg2, arg1.im * arg2);
    }

    /**
     * Computes the product of two complex numbers
     *
     * @param left  - A complex number
     * @param right - A complex number
     * @param out   - The output parameter contain the multiplication of the two complex numbers
     */
    public static void multiply(Complex left, Complex right, Complex[] out) {
        // The parts are copied to locals before writing because out[0] may be left or right.
        // Writing re first would otherwise change a value still needed for im.
        double a = left.re;
        double b = left.im;
        double x = right.re;
        double y = right.im;

        out[0].re = a * x - b * y;
        out[0].im = a * y + b * x;
    }

    /**
     * Computes the product of the complex and real numbers
     *
     * @param left  - A complex number
     * @param right - A real number
     * @param out   - The output parameter contain the multiplication of the complex and real numbers
     */
    public static void multiply(Complex left, double right, Complex[] out) {
        out[0].re = left.re * right;
        out[0].im = left.im * right;
    }

    /**
     * Return division of two complex numbers.
     *
     * @param arg1 - Dividend . Complex..
     * @param arg2 - Divisor..  Complex.
     * @return The result of division operation as complex.
     */
    public static Complex divide(Complex arg1, Complex arg2) {
        double left_re = arg1.re;
        double left_im = arg1.im;
        double right_re = arg2.re;
        double right_im = arg2.im;

        // Division multiplies by the divisor's conjugate and divides by its squared magnitude. For
        // (1+2i)/(3+4i), denom is 25 and the result is 0.44 + 0.08i.
        double denom = right_re * right_re + right_im * right_im;

        // Only an exact zero throws. A tiny divisor whose square underflows, such as 1e-200, also
        // yields 0 here and throws. NaN parts do not throw and propagate into the result.
        if (denom == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        // One reciprocal is computed and used for both parts.
        double inv_denom = 1 / denom;

        return new Complex(
                (left_re * right_re + left_im * right_im) * inv_denom,
                (left_im * right_re - left_re * right_im) * inv_denom);
    }

    /**
     * Return the division operation of a complex number divided by a real number.
     *
     * @param arg1 - Dividend . Complex..
     * @param arg2 - Divisor. Real.
     * @return The result of division operation as complex.
     */
    public static Complex divide(Complex arg1, double arg2) {
        // Only 0.0 and -0.0 throw; a NaN divisor passes and yields NaN parts.
        if (arg2 == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        return new Complex(arg1.re / arg2, arg1.im / arg2);
    }

    /**
     * Return the division operation of a real number divided by a complex number.
     *
     * @param arg1 - Dividend . Real.
     * @param arg2 - Divisor. Complex..
     * @return The result of division operation as complex.
     */

    public static Complex divide(double arg1, Complex arg2) {
        if (arg2.re == 0 || arg2.im == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        return new Complex(arg1 / arg2.re, arg1 / arg2.im);
    }

    /**
     * Computes the division of two complex numbers
     *
     * @param left  - A complex number
     * @param right - A complex number
     * @param out   - The output parameter contain the division of of complex numbers
     */
    public static void divide(Complex left, Complex right, Complex[] out) {
        // As in the out form of multiply, parts are cached before out[0] is written, so out[0] may
        // alias left or right.
        double left_re = left.re;
        double left_im = left.im;
        double right_re = right.re;
        double right_im = right.im;

        double denom = right_re * right_re + right_im * right_im;

        if (denom == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        double inv_denom = 1 / denom;

        out[0].re = (left_re * right_re + left_im * right_im) * inv_denom;
        out[0].im = (left_im * right_re - left_re * right_im) * inv_denom;
    }

    /**
     * Computes the division of the complex and real numbers
     *
     * @param left  - A complex number
     * @param right - A real number
     * @param out   - The output parameter contain the division of of complex and real numbers
     */
    public static void divide(Complex left, double right, Complex[] out) {
        if (right == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        out[0].re = left.re / right;
        out[0].im = left.im / right;
    }

    /**
     * Computes the division of a real and complex number
     *
     * @param left  - A real number
     * @param right - A complex number
     * @param out   - The output parameter contain the division of a real and complex number
     */
    public static void divide(double left, Complex right, Complex[] out) {
        if (right.re == 0 || right.im == 0) {
            throw new DivideByZeroException(DIVIDE_BY_ZERO_MESSAGE);
        }

        out[0].re = left / right.re;
        out[0].im = left / right.im;
    }

    /**
     * Negate a complex number.
     *
     * @param arg1 - A value.
     * @return The result of negate operation.
     */
    public static Complex negate(Complex arg1) {
        return new Complex(-arg1.re, -arg1.im);
    }

    /**
     * Return true if complex numbers equal, according default epsilon..
     *
     * @param arg1 - Complex value to equality verification..
     * @param arg2 - Complex value to equality verification..
     * @return Return true if Complex value equal according default epsilon.
     */
    public static boolean approxEqual(Complex arg1, Complex arg2) {
        // The default tolerance equals 2^-50, four times the spacing of doubles near 1.0. It is an
        // absolute bound, so for parts around 1e6 only equal values pass.
        return approxEqual(arg1, arg2, 8.881784197001252e-16);
    }

    /**
     * Return true of inequality between complex number are equal.
     *
     * @param arg1 - Complex value to equality verification..
     * @param arg2 - Complex value to equality verification..
     * @param e    - Inequality value.
     * @return True if complex value equals according inequality argument value.
     */
    public static boolean approxEqual(Complex arg1, Complex arg2, double e) {
        // Each part is compared separately, so the accepted region is a square around arg2, not a
        // circle. Any NaN part makes the result false.
        return (FloatMath.abs(arg1.re - arg2.re) <= e
                && FloatMath.abs(arg1.im - arg2.im) <= e);
    }

    /**
     * Accept a string representation of complex and try to create an instance of TD.System.Imaging.Complex from string
     * argument.
     *
     * @param value - String representation of complex number.
     * @return Complex number, parsed from string.
     * @throws FormatException If string argument is not correctly formatted
     */
    public static Complex parse(String value) {
        // Create regular expression pattern for string representation of complex number
        Pattern regex = Pattern.compile("\\((?<real>.*),(?<imaginary>.*)\\)", Pattern.DOTALL);

        // Try to parse complex number string representation
        Matcher match = regex.matcher(value);
        // With greedy groups, the real part runs to the last comma before the closing parenthesis,
        // and DOTALL lets either part span line breaks. The space that toString writes after the
        // comma is accepted because Double.parseDouble ignores surrounding whitespace.
        if (match.find()) {
            // replaceFirst substitutes the named group for the matched text within the whole
            // input. Any characters before the opening or after the closing parenthesis therefore
            // stay in the string handed to parseDouble. Non-numeric text throws
            // NumberFormatException.
            double resultReal = Double.parseDouble(match.replaceFirst("$" + "{real}"));
            double resultImaginary = Double.parseDouble(match.replaceFirst("$" + "{imaginary}"));
            return new Complex(resultReal, resultImaginary);
        } else {
            throw new FormatException("String representation of the complex number is not correctly formatted.");
        }
    }

    /**
     * Try to parse complex number from string.
     *
     * @param value  - String representation of complex number.
     * @param result - If proposed string has valid complex number then that value receives it.
     * @return Return true if proposed string has valid number handled number.
     */
    public static boolean tryParse(String value, Complex[] result) {
        // result must be a non-null array with at least one slot; it is written on both success
        // and failure.
        try {
            result[0] = parse(value);
            return true;
        } catch (FormatException ex) {
            // On failure, the slot receives a new zero value rather than a shared constant.
            result[0] = new Complex();
            return false;
        }
    }

    /**
     * Return the square root of complex number argument.
     *
     * @param arg1 - A complex number, Argument value..
     * @return The square root of complex number.
     */
    public static Complex sqrt(Complex arg1) {
        // Works on a clone so that the assignments below cannot alter the shared ZERO constant.
        Complex a = ZERO.Clone();
        if (arg1.re == 0.0 && arg1.im == 0.0) {
            return a;
        }

        // Purely real input takes an exact path: sqrt(4) = 2 and sqrt(-4) = 2i.
        if (arg1.im == 0.0) {
            // The square root of a negative real number is purely imaginary
            if (arg1.re > 0) {
                a.re = Math.sqrt(arg1.re);
                a.im = 0.0;
            } else {
                a.re = 0.0;
                a.im = Math.sqrt(-arg1.re);
            }
        } else {
            // Principal root from the magnitude: re = sqrt((|z| + x)/2) and im = sqrt((|z| -
            // x)/2). For 3 + 4i, |z| = 5 and the result is 2 + i.
            double q = arg1.getMagnitude();
            a.re = Math.sqrt(0.5 * (q + arg1.re));
            a.im = Math.sqrt(0.5 * (q - arg1.re));
            // Both square roots are non-negative, so the imaginary sign is restored from the
            // input: sqrt(3 - 4i) = 2 - i.
            if (arg1.im < 0.0) {
                a.im = -a.im;
            }
        }

        return a;
    }

    /**
     * Return natural logarithm of a complex number.
     *
     * @param arg1 - Complex number.
     * @return Natural logarithm of a complex number.
     */
    public static Complex log(Complex arg1) {
        // ZERO is cloned so the shared constant is never written.
        Complex a = ZERO.Clone();

        // 0f is widened to 0.0, so these comparisons test for exact zero in double precision.
        if (arg1.re > 0f && arg1.im == 0f) {
            a.re = Math.log(arg1.re);
            a.im = 0;
            return a;
        }

        // The imaginary axis is handled directly, with a phase of plus or minus pi/2. A zero input
        // lands in the else branch and gives a real part of negative infinity.
        if (arg1.re == 0f) {
            if (arg1.im > 0f) {
                a.re = Math.log(arg1.im);
                a.im = Math.PI / 2;
                return a;
            } else {
                a.re = Math.log(-arg1.im);
                a.im = -Math.PI / 2;
                return a;
            }
        }

        // General case: log|z| + i·atan2(im, re), with the phase in [-pi, pi]. For example,
        // log(-1) gives 0 + pi i.
        a.re = Math.log(arg1.getMagnitude());
        a.im = Math.atan2(arg1.im, arg1.re);
        return a;
    }

    /**
     * Return, complex number representation raised to complex exponential.
     *
     * @param arg1 - Complex number.
     * @return Complex representation of a raised exponent.
     */
    public static Complex exp(Complex arg1) {
        Complex a = ZERO.Clone();

        // Euler's formula, e^x (cos y + i sin y). exp(i·pi) gives -1 plus a rounding residue of
        // about 1.2e-16 in the imaginary part.
        double expMagnitude = Math.exp(arg1.re);
        a.re = expMagnitude * Math.cos(arg1.im);
        a.im = expMagnitude * Math.sin(arg1.im);
        return a;
    }

    /**
     * Return the Sine of a Complex number.
     *
     * @param arg1 - Complex number.
     * @return A Complex number containing the Sine of the specified Complex.
     */
    public static Complex sin(Complex arg1) {
        Complex a = ZERO.Clone();

        // Real inputs skip cosh and sinh. Otherwise sin(x + iy) = sin x cosh y + i cos x sinh y.
        if (arg1.im == 0f) {
            a.re = Math.sin(arg1.re);
            a.im = 0f;
        } else {
            a.re = Math.sin(arg1.re) * Math.cosh(arg1.im);
            a.im = Math.cos(arg1.re) * Math.sinh(arg1.im);
        }

        return a;
    }

    /**
     * Return The Cosine of a specified Complex number.
     *
     * @param arg1 - A Complex number.
     * @return Complex number containing the Cosine of the specified Complex.
     */
    public static Complex cos(Complex arg1) {
        Complex a = ZERO.Clone();

        // Real inputs skip cosh and sinh. Otherwise cos(x + iy) = cos x cosh y - i sin x sinh y.
        if (arg1.im == 0f) {
            a.re = Math.cos(arg1.re);
            a.im = 0f;
        } else {
            a.re = Math.cos(arg1.re) * Math.cosh(arg1.im);
            a.im = -Math.sin(arg1.re) * Math.sinh(arg1.im);
        }

        return a;
    }

    /**
     * Return the tangent of a specified Complex number.
     *
     * @param arg1 - Complex number.
     * @return A Complex number containing tangent of the specified Complex.
     */
    public static Complex tan(Complex arg1) {
        Complex a = ZERO.Clone();

        if (arg1.im == 0f) {
            a.re = Math.tan(arg1.re);
            a.im = 0f;
        } else {
            // Uses tan(x + iy) = (sin 2x + i sinh 2y) / (cos 2x + cosh 2y). The 2f literal is
            // exact, so doubling loses no precision.
            double re = 2f * arg1.re;
            double im = 2f * arg1.im;
            double d = Math.cos(re) + Math.cosh(im);
            a.re = Math.sin(re) / d;
            a.im = Math.sinh(im) / d;
        }

        return a;
    }

    /**
     * Compares two Complex numbers for equality.
     *
     * @param arg1 - Left argument for comparing.
     * @param arg2 - Right argument for comparing.
     * @return - Return true if left Complex equals right.
     */
    public static boolean isEquals(Complex arg1, Complex arg2) {
        // A null arg1 throws NullPointerException; a null arg2 returns false.
        return arg1.equals(arg2);
    }

    //region methods in Java

    /**
     * Return the product of multiply operation multiplying and storing result inside Complex instance. Executes multiply
     * operation on direction and result will be stored inside Complex instance.
     *
     * @param factor_1 - Factor value.
     * @return Return Complex This instance after multiplication operation.
     */
    public Complex multiply_internalize(double factor_1) {
        // Mutates and returns this instance, so it must not be called on ZERO, ONE or I; doing so
        // would change those constants everywhere.
        this.re *= factor_1;
        this.im *= factor_1;
        return this;
    }

    //endregion

    //region Fields

    /**
     * Gets Real Part (X) of the complex number.
     *
     * @return double, Real Part (X) of the complex number.
     */
    public final double getRe() {
        return this.re;
    }

    /**
     * Sets Real Part (X) of the complex number.
     *
     * @param value - double, Real Part (X) of the complex number.
     */
    public final void setRe(double value) {
        this.re = value;
    }

    /**
     * Gets Imaginary Part (Y) of the complex number.
     *
     * @return double Imaginary Part (Y) of the complex number.
     */
    public final double getIm() {
        return this.im;
    }

    /**
     * Sets Imaginary Part (Y) of the complex number.
     *
     * @param value - double Imaginary Part (Y) of the complex number.
     */
    public final void setIm(double value) {
        this.im = value;
    }

    //endregion

    //region Methods

    /**
     * This method is similar to constructor of the same arguments count and types.
     *
     * @param re       - Real Part (X) of the complex number.
     * @param im - Imaginary Part (Y) of the complex number.
     * @return the result of setting real number.
     */
    public final Complex set(double re, double im) {
        // Overwrites this instance, so calling it on a shared constant changes that constant for
        // every user.
        this.re = re;
        this.im = im;
        return this;
    }

    /**
     * Gets a magnitude of the complex number.
     *
     * @return double - Magnitude - a positive number.
     */
    public final double getMagnitude() {
        // For 3 + 4i this gives 5. The parts are squared directly, so a part of 1e200 makes the
        // result infinite even though the true magnitude fits in a double.
        return Math.sqrt(this.re * this.re + this.im * this.im);
    }

    /**
     * Gets phase of a complex number in radians. It is between -Math.PI and Math.PI.
     *
     * @return double - Phase of the complex number in radians (is between -Math.PI and Math.PI).
     */
    public final double getPhase() {
        // atan2 keeps the quadrant: (-1, 0) gives pi and (0, -1) gives -pi/2.
        return Math.atan2(this.im, this.re);
    }

    /**
     * Gets a magnitude of a complex number squared.
     *
     * @return double  - the square of the magnitude of the complex number.
     */
    public final double getSquaredMagnitude() {
        // Avoids the square root when only relative size matters; 3 + 4i gives 25.
        return this.re * this.re + this.im * this.im;
    }

    /**
     * Returns the hash code of the complex value.
     *
     * @return The complex value hash-code.
     */
    @Override
    public int hashCode() {
        // XOR is symmetric, so 1 + 2i and 2 + 1i get the same hash.
        return DoubleExtensions.getHashCode(re) ^ DoubleExtensions.getHashCode(im);
    }

    //endregion

    //region Object override

    /**
     * Determines whether the specified {@link Object} is equal to the current {@link Complex}.
     *
     * @param obj -  The {@link  Object} to compare with the current {@link Complex}.
     * @return - True if the specified {@link Object} is equal to the current {@link Complex}; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof Complex)) {
            return false;
        }

        Complex complex = (Complex) obj;
        // Same exact comparison as op_Equality, including the NaN and signed-zero behaviour.
        return this.re == complex.re && this.im == complex.im;
    }

    /**
     * Returns a string representation of the current {@link Complex}.
     *
     * @return - A string representation of the current {@link Complex}.
     */
    @Override
    public String toString() {
        // Writes the parenthesised, comma-separated form that parse reads back.
        return StringFormatter.format("({0}, {1})", new Object[]{re, im});
    }

    //endregion

    //region Shallow/deep copy

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    public final Complex deepClone() {
        // Both parts are primitives, so this copy and Clone give the same fully independent
        // result.
        return new Complex(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void CloneTo(Complex obj) {
        // Overwrites both parts of obj, which must not be null.
        obj.re = this.re;
        obj.im = this.im;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Complex Clone() {
        Complex v = new Complex();
        this.CloneTo(v);
        return v;
    }
    //endregion
}
