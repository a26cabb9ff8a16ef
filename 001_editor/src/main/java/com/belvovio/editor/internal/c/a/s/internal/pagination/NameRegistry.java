/*
 * Maps names to the pages bound to them and to shapes waiting on those names. bind records pages
 * and, on a name's first binding, notifies its waiters unless the name was marked pending. A
 * pending name is released by resolve, which hands every waiter the bound pages and then drops the
 * waiters. resolveDependencies notifies waiters again for a page's dependencies that already have
 * pages, and names delivered this way or passed to resolve are recorded as resolved.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageDescription;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class NameRegistry {
    private Dictionary<String, List<PageDescription>> bindings = new Dictionary();
    private Dictionary<String, List<ShapeGeometry>> waiters = new Dictionary();
    /**
     * Names whose waiters are held back until resolve is called for them.
     */
    private List<String> pending = new List();
    private List<String> resolved = new List();

    public NameRegistry() {
    }

    public final void bind(String name, PageDescription page) {
        // tryGetValue writes its result into the single-element array
        List[] found = {null};
        boolean exists = this.bindings.tryGetValue(name, found);
        List pages = found[0];
        // Binding an existing name only appends the page, skipping duplicates, without notifying
        // or renaming.
        if (exists) {
            if (!pages.containsItem(page)) {
                pages.addItem(page);
            }
        } else {
            pages = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
            this.bindings.addItem(name, pages);
            pages.addItem(page);
            // Only the page that first binds a name receives setName.
            page.setName(name);
            if (!this.pending.containsItem(name)) {
                this.notifyWaiters(name, pages);
            }
        }

    }

    public final void markPending(String name) {
        this.pending.addItem(name);
    }

    public final void resolve(String name) {
        this.resolved.addItem(name);
        // A name that is not pending is still recorded as resolved, but its waiters are not called
        // here.
        if (this.pending.containsItem(name)) {
            this.pending.removeItem(name);
            List pages = TypeHelper.asType(this.bindings.get_Item(name), List.class);
            List waiterList = TypeHelper.asType(this.waiters.get_Item(name), List.class);
            if (waiterList != null) {
                Iterator iterator = waiterList.iterator();

                try {
                    while (iterator.hasNext()) {
                        ShapeGeometry waiter = (ShapeGeometry) iterator.next();
                        waiter.onResolved(name, pages);
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }

                }
                this.waiters.removeItemByKey(name);
            }
        }

    }

    public final boolean isResolved(String name) {
        return this.resolved.containsItem(name);
    }

    private void notifyWaiters(String name, List<PageDescription> pages) {
        List[] found = {null};
        boolean exists = this.waiters.tryGetValue(name, found);
        List waiterList = found[0];
        if (exists) {
            Iterator iterator = waiterList.iterator();

            try {
                while (iterator.hasNext()) {
                    ShapeGeometry waiter = (ShapeGeometry) iterator.next();
                    // If the name is pending, delivery stops before the current waiter is called.
                    if (this.pending.containsItem(name)) {
                        return;
                    }

                    waiter.onResolved(name, pages);
                    this.resolved.addItem(name);
                    this.waiters.removeItemByKey(name);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

    }

    public final void resolveDependencies(PageDescription page) {
        String[] dependencies = page.getDependencies();
        if (dependencies != null) {
            for (String dependency : dependencies) {
                List[] found = {null};
                // A dependency bound to an empty list is skipped just like an unbound one.
                boolean exists = this.bindings.tryGetValue(dependency, found) && found[0].size() != 0;
                List pages = found[0];
                if (exists) {
                    this.notifyWaiters(dependency, pages);
                }
            }
        }
    }

    public final List<PageDescription> getBindings(String name) {
        if (this.bindings != null && this.bindings.size() != 0) {
            List[] found = {null};
            boolean exists = this.bindings.tryGetValue(name, found);
            List pages = found[0];
            if (exists) {
                return pages;
            }
        }

        // Unknown names get a fresh empty list rather than null, so callers can iterate without
        // checks.
        return new List<PageDescription>();
    }

    public final void addWaiter(String name, ShapeGeometry shape) {
        List[] found = {null};
        boolean exists = this.waiters.tryGetValue(name, found);
        List waiterList = found[0];
        // The list is created on a name's first waiter; adding a waiter does not check whether the
        // name is already bound.
        if (!exists) {
            waiterList = new List();
            this.waiters.addItem(name, waiterList);
        }

        waiterList.addItem(shape);
    }
}
