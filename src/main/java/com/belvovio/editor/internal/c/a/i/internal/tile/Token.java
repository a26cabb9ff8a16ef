/*
 * Mutable byte mode and int index pair; PredictionContext holds one as fallback.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Token {
    public byte mode;
    public int index;
}
