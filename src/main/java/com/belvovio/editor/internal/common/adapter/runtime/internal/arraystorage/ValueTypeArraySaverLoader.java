/*
 * Saves and loads an array by passing each element, in index order and under the cursor's lock, to
 * a ValueTypeCopier that writes it to or reads it from the cursor.
 */
package com.belvovio.editor.internal.common.adapter.runtime.internal.arraystorage;

import com.belvovio.editor.internal.pagedstorage.DataCursor;
import com.belvovio.editor.internal.common.adapter.runtime.internal.valuetype.ValueTypeCopier;

class ValueTypeArraySaverLoader<T> extends ArraySaverLoader {
    private final ValueTypeCopier copier;

    /**
     * A null copier is rejected up front, so save and load need no check.
     */
    ValueTypeArraySaverLoader(ValueTypeCopier copier) {
        if (copier == null) {
            throw new NullPointerException("ValueTypeCopier must not be null!");
        }
        this.copier = copier;
    }

    /**
     * Saves data of array to the DataCursor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void save(Object storage, DataCursor o) {
        T[] arr = (T[]) storage;

        synchronized (o.lock) {
            o.syncPosition();

            for (T item : arr) {
                copier.write(item, o);
            }
        }
    }

    /**
     * Loads data of array from the DataCursor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void load(Object storage, DataCursor o) {
        T[] arr = (T[]) storage;

        synchronized (o.lock) {
            o.syncPosition();

            for (T item : arr) {
                // Slots are never reassigned here; loaded data goes into the objects already in
                // the array.
                copier.read(item, o);
            }
        }
    }
}
