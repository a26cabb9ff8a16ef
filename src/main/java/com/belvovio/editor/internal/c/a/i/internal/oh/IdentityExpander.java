package com.belvovio.editor.internal.c.a.i.internal.oh;

/**
 * The expander of a component sampled at the frame's full factors: its plane already has the
 * output size, so the blocks are left as they are.
 */
class IdentityExpander implements Expander {
    @Override
    public void expand(byte[][][] blocks) {
        // Full-resolution component: nothing to upsample.
    }
}
