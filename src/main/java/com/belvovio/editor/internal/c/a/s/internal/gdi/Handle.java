package com.belvovio.editor.internal.c.a.s.internal.gdi;

/**
 * Keeps one int handle value, set by the constructor.
 */
public class Handle {
    private int handle;

    public Handle(int handle) {
        this.handle = handle;
    }
}
