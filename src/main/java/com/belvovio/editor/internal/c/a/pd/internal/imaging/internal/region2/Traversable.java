package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Enumerates the pixel positions of a region; next() gives the current point, and the current
 * coordinates can also be read one by one.
 */
public interface Traversable extends Iterator2
{
    int getCurrentX();

    int getCurrentY();
}
