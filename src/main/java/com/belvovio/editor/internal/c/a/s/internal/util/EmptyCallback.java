/*
 * Shares one VoidCallback whose invoke does nothing, for use wherever a callback is required but
 * no action is.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

public class EmptyCallback {
    public static final VoidCallback EMPTY = new VoidCallback() {
        @Override
        public void invoke() { }
    };
}
