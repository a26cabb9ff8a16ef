/*
 * Mutable row and column pair, both zero until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Offset {
    public int row;
    public int col;
}
