/*
 * Adapts an IDisposable to Releasable so it can sit in a DisposeActionList; release disposes the
 * wrapped object and skips a null one.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class DisposableAction implements Releasable
{
    private final IDisposable disposable;

    public DisposableAction(final IDisposable disposable)
    {
        this.disposable = disposable;
    }

    @Override
    public void release()
    {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public int hashCode()
    {
        // The hash follows the wrapped instance, so equal wrappers hash alike; a null instance
        // gives 0.
        return (this.disposable != null) ? this.disposable.hashCode() : 0;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // A wrapper is equal to the bare wrapped disposable, and two wrappers are equal when they
        // hold the identical instance. DisposeActionList.remove(IDisposable) relies on this to
        // find a wrapper it built earlier.
        if (obj == this.disposable) {
            return true;
        }
        final DisposableAction other = obj instanceof DisposableAction ? ((DisposableAction)obj) : null;
        return other != null && other.disposable == this.disposable;
    }

    @Override
    public String toString()
    {
        return this.disposable.toString();
    }
}
