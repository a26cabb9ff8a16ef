package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

/**
 * Turns a real sample into the complex value a transform works on.
 */
final class RealToComplex {
    private RealToComplex() {
    }

    /**
     * Returns the sample as a complex number with a zero imaginary part.
     */
    static Complex convert(double value) {
        return new Complex(value, 0.0);
    }
}
