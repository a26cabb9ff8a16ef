package com.belvovio.editor.internal.c.a.pd.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Told that the data of a stream changed (FilteredStream.init).
 */
public abstract class ChangeListener extends MulticastDelegate2 {
    public abstract void onChange();
}
