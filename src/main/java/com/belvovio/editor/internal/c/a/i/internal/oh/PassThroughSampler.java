package com.belvovio.editor.internal.c.a.i.internal.oh;

/**
 * The reducer of a component sampled at the frame's full factors: the plane is used as it is.
 */
class PassThroughSampler implements Reducer {
    @Override
    public short[][] reduce(short[][] source) {
        return source;
    }
}
