/*
 * Wraps any object in a cleanup action and registers it with Disposer. A Releasable object is used
 * directly, an IDisposable is wrapped in DisposableAction, and anything else goes into
 * ObjectAction. release and dispose run the action at once and unregister; if an unreleased
 * instance is collected, the cleaner thread runs the same action.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ObjectCleanable implements Cleanable, IDisposable
{
    private final ReleaseAction wrapper;
    private final int handle;

    public ObjectCleanable(final Object object)
    {
        this.wrapper = new ReleaseAction(object);
        this.handle = Disposer.register(this);
    }

    @Override
    public Runnable asRunnable()
    {
        return this.wrapper;
    }

    @Override
    public void release()
    {
        this.wrapper.run();
        Disposer.unregister(this.handle);
    }

    @Override
    public void dispose()
    {
        this.wrapper.run();
        Disposer.unregister(this.handle);
    }

    /**
     * A static nested class, so the action holds no reference to the enclosing ObjectCleanable;
     * such a reference would keep it reachable and stop the phantom reference from being enqueued.
     */
    private static final class ReleaseAction implements Runnable
    {
        private final Releasable action;

        ReleaseAction(final Object object)
        {
            Releasable tmp;
            // Releasable is checked before IDisposable, so an object implementing both is
            // released, not disposed.
            if (object instanceof Releasable) {
                tmp = (Releasable)object;
            }
            else if (object instanceof IDisposable) {
                tmp = new DisposableAction((IDisposable)object);
            }
            else {
                tmp = new ObjectAction(object);
            }
            this.action = tmp;
        }

        @Override
        public void run()
        {
            this.action.release();
        }
    }
}
