package com.belvovio.editor.internal.c.a.s.internal.enumeration;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * An enumerator for a collection.
 */
public class CollectionEnumerator implements Enumerator {

    /**
     * Snapshot of the collection taken at construction; later changes to the source collection are
     * not seen by this enumerator.
     */
    private List<Object> items = new List<Object>();
    /**
     * Starts before the first item, so the first next() returns index 0.
     */
    private int index = -1;

    /**
     * Initializes a new instance of the {@link CollectionEnumerator} class.
     *
     * @param collection The enumerable collection.
     */
    public CollectionEnumerator(IGenericCollection collection) {
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                this.items.addItem(item);
            }
        } finally {
            // Runs even if copying throws, so a disposable iterator is always released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns true if the next call to {@link #next()} still finds elements.
     *
     * @return If we can currently call next.
     */
    @Override
    public final boolean hasNext() {
        if (items.size() == 0) {
            return false;
        }

        return index + 1 < items.size();
    }

    /**
     * Try to get the next element.
     *
     * @return Next element.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            return items.get_Item(++index);
        }

        // Reached once every item has been returned; there is no reset, so an exhausted enumerator
        // stays exhausted.
        throw new InvalidOperationException();
    }
}
