package com.belvovio.editor.internal.c.a.i.internal.imageloader;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Converts decoded ARGB pixels of a region through an embedded colour profile.
 */
public interface ColorTransform {
    /** False once a conversion has failed (the profile is not usable). */
    boolean isValid();

    /** Converts the pixels of the region in place. */
    void transform(int[] pixels, Rectangle region);

    /** Converts 64-bit pixels of the region. */
    void transform64(long[] out, Rectangle r);

    void dispose();
}
