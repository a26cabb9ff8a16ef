/*
 * Base for objects that free their resources once: dispose, close and finalize all lead to one
 * release pass, subclasses override the two release hooks, and verifyNotDisposed lets subclass
 * methods refuse use after release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

import java.io.Closeable;

@Attribute2
public class DisposableObject2 implements Disposable, Closeable
{
    /**
     * Volatile, so a write from any thread, the finalizer's included, is visible to reads on other
     * threads.
     */
    private volatile boolean disposed;

    public final boolean getDisposed()
    {
        return this.disposed;
    }

    @Override
    public final void dispose()
    {
        this.releaseResources();
        GarbageCollector.touch(this);
    }

    protected void releaseManagedResources()
    {
    }

    protected void releaseUnmanagedResources()
    {
    }

    protected void verifyNotDisposed()
    {
        if (this.disposed)
            throw new ObjectDisposedException(this.getClass().getSimpleName());
    }

    private void releaseResources()
    {
        if (!this.disposed)
        {
            try
            {
                // Unmanaged resources go first, then managed ones; the finally marks the object
                // disposed even when a hook throws, so a failed release is never retried.
                releaseUnmanagedResources();
                releaseManagedResources();
            }
            finally
            {
                this.disposed = true;
            }
        }
    }

    @Override
    public void close()
    {
        if (!this.disposed)
        {
            this.dispose();
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        if (!this.disposed)
        {
            this.dispose();
        }

        super.finalize();
    }
}
