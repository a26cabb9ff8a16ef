package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * A resampling filter kernel: the weight of a source sample at a given distance, zero beyond the support radius.
 */
interface ResamplingKernel {
    double support();

    double weight(double value);
}
