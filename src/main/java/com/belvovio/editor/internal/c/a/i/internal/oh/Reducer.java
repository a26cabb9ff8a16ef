package com.belvovio.editor.internal.c.a.i.internal.oh;

/**
 * Downsamples the plane of one scan component from the frame's sampling factors to its own.
 */
public interface Reducer {
    short[][] reduce(short[][] source);
}
