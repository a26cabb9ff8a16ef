/*
 * Base for images that save to streams and coordinate operations through two DescendingOrder
 * events. save looks up or acquires a SafeStream from StreamCache and locks its sync root. If the
 * output is the active source's own stream, it releases resources first. It then writes through
 * the subclass's writeTo and notifies the static handlers. release and release2 must be called in
 * pairs: beginOperation and endOperation use the shared mode, while passing true marks a mutually
 * exclusive operation. While that mark is set, release skips both of its waits.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.threading.DescendingOrder;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.ext.lib.core.ms.System.ThrowHelper;

public abstract class ImageProcessingBase extends DisposableBase
{
    protected int timeoutMs = 5000;
    private StreamContainer2 activeSource;
    private boolean disposed3 = false;
    final DescendingOrder exclusiveLock = new DescendingOrder(true);
    final DescendingOrder sharedLock = new DescendingOrder(true);
    boolean exclusiveHeld = false;
    int pendingCount = 0;
    long notificationStamp;
    Object stateLock = new Object();
    protected Object lockObject = new Object();
    boolean mutuallyExclusive = false;

    /**
     * The initializer assigns handlers to a ListenerNotifier over this registry; handlers has no
     * initializer of its own, so that assignment survives static initialization.
     */
    static final DelegateRegistry<StreamChangeHandler> handlerRegistry = new DelegateRegistry<StreamChangeHandler>()
    {
        {
            handlers = new ListenerNotifier(this);
        }
    };

    static StreamChangeHandler handlers;
    static Object syncLock = new Object();

    protected ImageProcessingBase()
    {
    }

    public final StreamContainer2 getActiveSource()
    {
        return activeSource;
    }

    public final void setActiveSource(StreamContainer2 value)
    {
        if (value == null) throw new ArgumentNullException("value");

        // The old source is released after onActiveSourceChanged runs; the finally block stores
        // the new value even if either step throws.
        try
        {
            onActiveSourceChanged(value);
            ((StreamCache) StreamCache.getInstance()).releaseSource(this.activeSource);
        }
        finally
        {
            this.activeSource = value;
        }
    }

    public abstract boolean canRelease();

    final boolean isDisposed2()
    {
        return this.disposed3;
    }

    public abstract void releaseResources();

    public final void save(SeekableStream output)
    {
        checkNotDisposed();
        SafeStream safeStream = null;

        try
        {
            SafeStream[] b = new SafeStream[]{safeStream};
            boolean result = SafeStream.findOwner((Object) output, b);
            safeStream = b[0];
            // An existing owner gets an extra reference, otherwise StreamCache supplies one; the
            // finally block releases whichever was taken.
            if (result)
            {
                safeStream.addRef();
            }
            else
            {
                safeStream = StreamCache.getInstance().acquire(output);
            }

            synchronized (safeStream.getSyncRoot())
            {
                // When saving into the active source's own stream while canRelease is false,
                // resources are released first and the position restored. For example, position
                // 1024 is read before releaseResources and set back afterwards, so writeTo starts
                // where the caller left off.
                if (activeSource != null && safeStream == activeSource.getBaseStream() && !canRelease())
                {
                    long activePosition = safeStream.getPosition();
                    this.releaseResources();
                    safeStream.setPosition(activePosition);
                }

                writeTo(safeStream);
                notifyHandlers(safeStream);
            }
        }
        finally
        {
            StreamCache.getInstance().release(safeStream);
        }
    }

    protected abstract void writeTo(SeekableStream stream);

    protected void notifyHandlers(SeekableStream stream)
    {
        if (!isDisposed2() && handlers != null)
        {
            // The stamp travels in a one-element array so handlers can replace it; the final value
            // is kept for the next notification.
            long[] stamp = new long[] {this.notificationStamp};
            handlers.handle(stamp, stream);
            this.notificationStamp = stamp[0];
        }
    }

    @Override
    protected void disposeManaged()
    {
        ((StreamCache) StreamCache.getInstance()).releaseSource(this.activeSource);
        super.disposeManaged();
    }

    protected void onActiveSourceChanged(StreamContainer2 value)
    {
    }

    public final void beginOperation()
    {
        release(false);
    }

    protected final void endOperation()
    {
        this.release2(false);
    }

    abstract static class StreamChangeHandler extends DelegateBase
    {
        public abstract void handle(long[] param0, SeekableStream param1);
    }

    final void release(boolean exclusive)
    {
        // Unless an exclusive operation is marked, waits up to timeoutMs (5000 by default) for
        // sharedLock and throws a timeout if it is not signalled.
        if (!mutuallyExclusive && !sharedLock.waitOne(timeoutMs, false))
        {
            ThrowHelper.throwTimeout(
                    "Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
        }

        // The first caller claims exclusiveHeld and resets exclusiveLock; later callers wait for
        // release2 to signal it, again only when no exclusive operation is marked.
        if (!exclusiveHeld)
        {
            exclusiveHeld = true;
            exclusiveLock.reset();
        }
        else
        {
            if (!mutuallyExclusive && !exclusiveLock.waitOne(timeoutMs, false))
            {
                ThrowHelper.throwTimeout(
                        "Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
            }

            exclusiveHeld = true;
        }

        if (exclusive && !mutuallyExclusive)
        {
            mutuallyExclusive = true;
        }
    }

    final void release2(boolean exclusive)
    {
        // Clears the exclusive mark only for an exclusive release, then frees exclusiveHeld and
        // signals exclusiveLock for waiting callers.
        if (exclusive)
        {
            mutuallyExclusive = false;
        }

        this.exclusiveHeld = false;
        this.exclusiveLock.signal();
    }
}
