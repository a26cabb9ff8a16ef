package com.belvovio.editor.internal.c.a.pd.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Provider of {@link SizeF2} object.
 */
public interface SizeFProvider {
    /**
     * Represents the size as {@link SizeF2} object.
     */
    SizeF2 getSizeF();

    /**
     * Gets the width.
     */
    public float getWidthF();

    /**
     * Gets the height.
     */
    public float getHeightF();
}
