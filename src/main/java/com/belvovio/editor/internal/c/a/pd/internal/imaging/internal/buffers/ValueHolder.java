package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;

/**
 * For internal use.
 * Contains palette value.
 */

public interface ValueHolder {
    /**
     * For internal use.
     * Gets the value.
     *
     * @return The value.
     */
    ColorPalette3 getValue();

    /**
     * For internal use.
     * Sets the value.
     *
     * @param value The value.
     */
    void setValue(ColorPalette3 value);
}
