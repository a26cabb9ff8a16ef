package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

/**
 * An in-place radix-2 Fourier transform over complex samples; transform calls bitReverse and
 * scale.
 */
public interface FourierTransform {
    boolean isScaled();

    void setScaled(boolean value);

    void transform(boolean forward);

    void bitReverse(int mmax);

    void scale(int n);
}
