/*
 * Groups Releasable actions in a DisposeActionList and registers itself with Disposer, passing
 * that list as the cleanup action. Explicit release or dispose runs every action and unregisters;
 * if the object is collected while still registered, the cleaner thread runs the same list.
 * Because the list empties itself on each run, a second call releases nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class TrackedDisposable implements Cleanable, IDisposable
{
    private final DisposeActionList disposables;
    private final int handle;

    public TrackedDisposable()
    {
        this.disposables = new DisposeActionList();
        this.handle = Disposer.register(this);
    }

    public TrackedDisposable(final Releasable action)
    {
        this.disposables = new DisposeActionList();
        // The action is added before registration, so the list handed to Disposer already holds
        // it.
        this.add(action);
        this.handle = Disposer.register(this);
    }

    public TrackedDisposable(final IDisposable disposable)
    {
        this.disposables = new DisposeActionList();
        // A null disposable is still wrapped; DisposableAction skips null on release, so nothing
        // fails.
        this.add(new DisposableAction(disposable));
        this.handle = Disposer.register(this);
    }

    public TrackedDisposable add(final Releasable action)
    {
        if (action != null) {
            this.disposables.add(action);
        }
        return this;
    }

    public TrackedDisposable add(final IDisposable item)
    {
        if (item != null) {
            this.disposables.add(item);
        }
        return this;
    }

    public TrackedDisposable remove(final Releasable action)
    {
        this.disposables.remove(action);
        return this;
    }

    public TrackedDisposable remove(final IDisposable item)
    {
        this.disposables.remove(item);
        return this;
    }

    public void clear()
    {
        // Discards the actions without releasing them and unregisters, so collection later runs
        // nothing.
        this.disposables.clear();
        Disposer.unregister(this.handle);
    }

    @Override
    public Runnable asRunnable()
    {
        return this.disposables;
    }

    @Override
    public void release()
    {
        this.disposables.run();
        Disposer.unregister(this.handle);
    }

    @Override
    public void dispose()
    {
        this.disposables.run();
        Disposer.unregister(this.handle);
    }
}
