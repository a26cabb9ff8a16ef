/*
 * Contract for objects tracked by Disposer: a cleanup action plus an explicit release.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

public interface Cleanable
{
    public Runnable asRunnable();

    public void release();
}
