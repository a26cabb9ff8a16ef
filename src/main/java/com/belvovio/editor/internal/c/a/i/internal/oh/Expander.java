package com.belvovio.editor.internal.c.a.i.internal.oh;

/**
 * Upsamples the plane of one scan component in place, from its sampling factors to the frame's.
 */
public interface Expander {
    void expand(byte[][][] blocks);
}
