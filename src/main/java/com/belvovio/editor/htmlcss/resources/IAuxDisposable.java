package com.belvovio.editor.htmlcss.resources;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * A disposable object that can also tell whether it has been disposed already.
 */
public interface IAuxDisposable extends IDisposable {
    /**
     * Checks if object is disposed.
     *
     * @return true if object is disposed, false otherwise.
     */
    boolean isDisposed();
}
