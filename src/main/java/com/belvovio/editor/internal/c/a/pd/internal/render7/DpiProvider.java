package com.belvovio.editor.internal.c.a.pd.internal.render7;

/**
 * An entry to retrieve the dot-per-inch ratio.
 */
public interface DpiProvider {

    /**
     * Gets the dpi (dots per inch) value.
     */
    float getDpi();
}
