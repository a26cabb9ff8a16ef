/*
 * Mutable level with an enabled flag, zero and false until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class SkipState {
    public int level;
    public boolean isEnabled;
}
