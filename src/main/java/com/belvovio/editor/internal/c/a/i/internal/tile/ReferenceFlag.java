/*
 * Wraps one mutable boolean, false until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class ReferenceFlag {
    public boolean enabled;
}
