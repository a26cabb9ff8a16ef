package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

/**
 * A complex number of the spectrum buffers, in Cartesian form.
 */
public class Complex {
    public double real;
    public double imaginary;

    public Complex() {
    }

    public Complex(double real, double imaginary) {
        this.real = real;
        this.imaginary = imaginary;
    }

    public double getReal() {
        return real;
    }

    /** Sets both parts and returns this number. */
    public Complex set(double real, double imaginary) {
        this.real = real;
        this.imaginary = imaginary;
        return this;
    }

    public void copyTo(Complex target) {
        target.real = real;
        target.imaginary = imaginary;
    }

    /** The modulus |z|. */
    public double getMagnitude() {
        return Math.hypot(real, imaginary);
    }

    /** A number of the same phase with the given modulus. */
    public Complex withMagnitude(double magnitude) {
        double phase = Math.atan2(imaginary, real);
        return new Complex(magnitude * Math.cos(phase), magnitude * Math.sin(phase));
    }

    /** This number times a real factor. */
    public Complex scale(double factor) {
        return new Complex(real * factor, imaginary * factor);
    }

    /** This number times another. */
    public Complex multiplyBy(Complex other) {
        return new Complex(real * other.real - imaginary * other.imaginary, real * other.imaginary + imaginary * other.real);
    }

    /** Writes left * right into result (which may be one of the operands). */
    public static void multiply(Complex left, Complex right, Complex result) {
        double re = left.real * right.real - left.imaginary * right.imaginary;
        double im = left.real * right.imaginary + left.imaginary * right.real;
        result.real = re;
        result.imaginary = im;
    }
}
