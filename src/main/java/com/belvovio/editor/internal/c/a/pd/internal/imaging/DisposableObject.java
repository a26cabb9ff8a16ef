/*
 * Gives subclasses a dispose-once lifecycle. Calls through dispose, close and the finalizer all
 * funnel into disposeInternal, which runs onDisposing and then onDispose a single time and then
 * marks the object disposed. After that, checkNotDisposed lets other methods refuse work.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

import java.io.Closeable;

@SerializableAttribute
public class DisposableObject implements Disposable, Closeable
{
    /**
     * The field is volatile so that a dispose on one thread is seen by checkNotDisposed on other
     * threads.
     */
    private volatile boolean disposed;

    /**
     * Indicates if object is disposed
     */
    public final boolean getDisposed()
    {
        return disposed;
    }

    @Override
    public final void dispose()
    {
        this.disposeInternal(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void onDispose()
    {

    }

    protected void onDisposing()
    {

    }

    protected void checkNotDisposed()
    {
        if (this.disposed)
        {
            throw new ObjectDisposedException(this.getClass().getSimpleName());
        }
    }

    /**
     * The flag is set in finally, so a hook that throws still leaves the object disposed and later
     * calls return at once; dispose always passes true.
     */
    private void disposeInternal(boolean fullCollect)
    {
        if (this.disposed)
        {
            return;
        }

        try
        {
            this.onDisposing();

            if (fullCollect)
            {
                this.onDispose();
            }
        }
        finally
        {
            this.disposed = true;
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
    protected void finalize()
    {
        if (!this.disposed)
        {
            this.dispose();
        }
    }
}
