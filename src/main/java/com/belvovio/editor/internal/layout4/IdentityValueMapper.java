package com.belvovio.editor.internal.layout4;

// Identity mapping: returns the value unchanged.
final class IdentityValueMapper implements ScaleFunction {
    /**
     * NaN and infinities pass through unchanged as well.
     */
    @Override
    public final double evaluate(double value) {
        return value;
    }
}
