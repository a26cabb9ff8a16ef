/*
 * Holds a single public int count that starts at zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.context;

public class Counter2 {
    public int count = 0;
}
