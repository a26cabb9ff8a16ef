package com.belvovio.editor.internal.color;

/**
 * A component transfer function given as a 256-entry lookup table over byte values.
 */
public interface LookupTable {
    /** The output value for each input value 0..255. */
    byte[] getTable();
}
