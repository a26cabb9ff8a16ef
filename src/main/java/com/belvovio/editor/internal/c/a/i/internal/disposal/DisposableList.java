/*
 * Owns a list of IDisposable items and registers itself with Disposer, giving a ListDisposer over
 * the same list as the cleanup action. The items are disposed either through release or dispose
 * or, if this object becomes phantom reachable while still registered, on the cleaner thread. The
 * explicit paths unregister the handle so the action is cleared before the cleaner could run it.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.ArrayList;
import java.util.List;

public class DisposableList implements Cleanable, IDisposable
{
    private final ListDisposer runner;
    private final int handle;
    private final List<IDisposable> items;

    public DisposableList()
    {
        this.items = new ArrayList<IDisposable>();
        this.runner = new ListDisposer(this.items);
        this.handle = Disposer.register(this);
    }

    /**
     * The given list is used as is: the caller's later changes are seen here, and disposal empties
     * that same list.
     */
    public DisposableList(final List<IDisposable> list)
    {
        this.items = list;
        this.runner = new ListDisposer(list);
        this.handle = Disposer.register(this);
    }

    public List<IDisposable> getItems()
    {
        return this.items;
    }

    public void clear()
    {
        // Drops the items without disposing them and unregisters, so collection later runs
        // nothing.
        this.runner.clear();
        Disposer.unregister(this.handle);
    }

    @Override
    public Runnable asRunnable()
    {
        return this.runner;
    }

    @Override
    public void release()
    {
        this.runner.run();
        Disposer.unregister(this.handle);
    }

    @Override
    public void dispose()
    {
        this.runner.run();
        Disposer.unregister(this.handle);
    }
}
