package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * Represents a fill value.
 */
public abstract class FillValue implements DeepCloneable {
    /**
     * Gets the kind of this value.
     *
     * @return The kind of this value.
     */
    public abstract int getKind();

    /**
     * Clones this instance.
     *
     * @return The clone of this instance.
     */
    @Override
    public abstract Object deepClone();
}
