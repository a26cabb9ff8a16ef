package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Reads one kind of PS descriptor item: tells whether the data at the container's position is its kind, and loads it.
 */
public interface ResourceOpener {
    boolean canLoad(StreamContainer streamContainer);

    ResourceItem load(StreamContainer streamContainer);
}
