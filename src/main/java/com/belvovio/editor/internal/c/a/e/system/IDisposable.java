package com.belvovio.editor.internal.c.a.e.system;

/**
 * The IDisposable interface
 */
public interface IDisposable {
    /**
     * Dispose
     */
    void dispose();
}
