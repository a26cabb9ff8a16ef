/*
 * Disposes every item of a list once, working on a snapshot taken and cleared under the list's
 * monitor so that concurrent runs do not dispose an item twice. An exception from one item is
 * swallowed so the rest are still disposed. The list may be shared with its owner, as
 * DisposableList does.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.LinkedList;
import java.util.List;

public class ListDisposer implements Runnable
{
    private final List<? extends IDisposable> items;

    public ListDisposer()
    {
        this.items = new LinkedList<IDisposable>();
    }

    public ListDisposer(final List<? extends IDisposable> items)
    {
        this.items = items;
    }

    public void clear()
    {
        // Empties the list without disposing anything.
        this.items.clear();
    }

    @Override
    public void run()
    {
        final IDisposable[] copy;
        synchronized (this.items) {
            copy = this.items.toArray(new IDisposable[0]);
            this.items.clear();
        }
        for (final IDisposable disposable : copy) {
            try {
                disposable.dispose();
            }
            catch (final Throwable ignored) {}
        }
    }
}
