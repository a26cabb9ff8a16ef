package com.belvovio.editor.internal.opentype;

/**
 * Implementations supply a length, an affine matrix, and distance, length and scale measures.
 */
public interface MetricsProvider
{
    /**
     * Gets the length.
     * 
     * @return the length.
     */
    long getLength();

    /**
     * Gets the affine matrix.
     * 
     * @return the affine matrix.
     */
    AffineMatrix2 getFormat();

    double distance(ValueObject a1, ValueObject a2);

    double length(ValueObject a1);

    double scale(double a);
}
