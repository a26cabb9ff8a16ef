package com.belvovio.editor.internal.c.a.pd.internal.sampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ShortMatrixFilter;

/**
 * For a component sampled at the full factors: nothing to reduce, the rows are returned as they are.
 */
class IdentityDownsampler implements ShortMatrixFilter {
    @Override
    public short[][] downsample(short[][] rows) {
        return rows;
    }
}
