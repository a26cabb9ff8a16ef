/*
 * Collects Releasable actions and releases each one once. run takes a snapshot under the list's
 * lock, empties the list and then releases the actions outside the lock, so actions added during a
 * run wait for the next run. add and remove ignore null, and IDisposable items are wrapped in
 * DisposableAction.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.LinkedList;
import java.util.List;

public class DisposeActionList implements Runnable
{
    private final List<Releasable> actions;

    public DisposeActionList()
    {
        this.actions = new LinkedList<Releasable>();
    }

    public DisposeActionList(final Releasable action)
    {
        this.actions = new LinkedList<Releasable>();
        this.add(action);
    }

    public DisposeActionList add(final Releasable action)
    {
        if (action != null) {
            synchronized (this.actions) {
                this.actions.add(action);
            }
        }
        return this;
    }

    public DisposeActionList add(final IDisposable item)
    {
        if (item != null) {
            synchronized (this.actions) {
                this.actions.add(new DisposableAction(item));
            }
        }
        return this;
    }

    public DisposeActionList remove(final Releasable action)
    {
        if (action != null) {
            synchronized (this.actions) {
                this.actions.remove(action);
            }
        }
        return this;
    }

    public DisposeActionList remove(final IDisposable item)
    {
        if (item != null) {
            synchronized (this.actions) {
                // A fresh wrapper finds the stored one because DisposableAction equality compares
                // the wrapped instance by identity. LinkedList.remove drops only the first match,
                // so an item added twice needs two removes.
                this.actions.remove(new DisposableAction(item));
            }
        }
        return this;
    }

    public void clear()
    {
        // Discards the actions without releasing them.
        this.actions.clear();
    }

    @Override
    public void run()
    {
        final Releasable[] copy;
        synchronized (this.actions) {
            // Copying and clearing in one synchronized block means a concurrent second run gets an
            // empty snapshot, so no action is released twice.
            copy = this.actions.toArray(new Releasable[0]);
            this.actions.clear();
        }
        for (final Releasable action : copy) {
            try {
                // Failures from one action, errors included, are swallowed so the remaining
                // actions still run.
                action.release();
            }
            catch (final Throwable ex) {}
        }
    }
}
