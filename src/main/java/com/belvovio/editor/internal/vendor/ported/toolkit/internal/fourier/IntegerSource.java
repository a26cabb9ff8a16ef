package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;

/**
 * A Fourier transform whose complex values are loaded from a band of integer samples.
 */
public interface IntegerSource extends FourierTransform {
    /**
     * Copies the samples of source, starting at startIndex, into the transform's complex values.
     */
    void fillFrom(BandKind source, int startIndex);
}
