/*
 * Keeps RenderErrorInfo items both keyed by their RuntimeType and in a list ordered from highest
 * to lowest priority. The constructor loads items through ServiceLocator and registers each one.
 * Every registration re-sorts the list with this object as the comparator, and compare delegates
 * to compareByPriority.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.text.util.ServiceLocator;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Sorted registry.
 */
public class SortedItemRegistry implements Comparator {
    /**
     * Registered items.
     */
    private Dictionary<RuntimeType, RenderErrorInfo> itemsByKey = new Dictionary<>();
    /**
     * Sorted items.
     */
    private List<RenderErrorInfo> sortedItems = new List<RenderErrorInfo>();

    /**
     * Compare by priority.
     */
    public final int compareByPriority(RenderErrorInfo leftItem, RenderErrorInfo rightItem) {
        // Higher priority sorts first: for priorities 5 and 2, left 5 against right 2 returns -1,
        // so 5 goes ahead of 2; equal priorities give 0.
        if (leftItem.getPriority() < rightItem.getPriority()) {
            return 1;
        }
        if (leftItem.getPriority() > rightItem.getPriority()) {
            return -1;
        }
        return 0;
    }

    /**
     * Amount of added items.
     */
    private int addedCount;

    /**
     * Creates the registry and registers the discovered items.
     */
    public SortedItemRegistry() {
        // Field initializers have already run at this point, so the dictionary and list exist when
        // populate registers items.
        populate();
    }

    /**
     * Register item.
     */
    public final void register(RenderErrorInfo item) {
        final RuntimeType key = item.getType();
        // The dictionary insert comes before the list insert, so if it throws, the list and the
        // count are left unchanged.
        itemsByKey.addItem(key, item);
        sortedItems.addItem(item);

        // re-sort
        sortedItems.sort(this);
        // Counts only registrations that got past both inserts and the sort.
        addedCount++;
    }

    /**
     * Registers every item provided by the service locator.
     */
    private void populate() {
        final Iterator<RenderErrorInfo> strategyEnumerator = ServiceLocator.load(RenderErrorInfo.class);
        // A null iterator leaves the registry empty instead of failing.
        if (null != strategyEnumerator) {
            while (strategyEnumerator.hasNext()) {
                final RenderErrorInfo s = strategyEnumerator.next();
                try {
                    this.register(s);
                } catch (ArgumentException e) {
                    // A failed registration is rethrown unchecked, which aborts construction of
                    // the registry.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByPriority((RenderErrorInfo) left, (RenderErrorInfo) right);
    }
}
