/*
 * Keeps a typed list of property containers built from a list of raw values, one container per
 * value. Each mutator changes the typed list and raises one change notification. getValues
 * rebuilds a list of dictionaries from the current items, while the raw source list stays as it
 * was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;

import java.util.Iterator;

public class PropertyArray<T extends PropertyContainer> extends CadEntity {
    protected final ObjectList<Object> sourceValues;
    protected final ObjectList<T> items;

    public PropertyArray(Class<? extends PropertyContainer> lt, ObjectList<Object> values) {
        sourceValues = values;
        items = new ObjectList<T>();

        Iterator<Object> iterator = this.sourceValues.iterator();
        TypeInfo2 subType = TypeCache.getType(lt);
        try {
            while (iterator.hasNext()) {
                Object value = iterator.next();
                // Each value is passed as the single constructor argument of the element type lt,
                // so that type needs a one-argument constructor that accepts the raw value. Items
                // keep the order of the source list.
                items.addItem((T) Activator.newInstanceWithArgs(subType, new Object[]{value}));
            }

        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public PropertyArray() {
        items = new ObjectList<T>();
        sourceValues = new ObjectList<Object>();
    }

    public final int getCount() {
        return items.size();
    }

    public final T get(int index) {
        return items.get_Item(index);
    }

    /**
     * The notification follows the replacement, so listeners see the new item.
     */
    public final void set(int index, T value) {
        items.set_Item(index, value);
        notifyChanged();
    }

    public final void add(T value) {
        items.addItem(value);
        notifyChanged();
    }

    /**
     * Appends the items of value and raises a single change notification.
     */
    public final void addAll(PropertyArray<T> value) {
        items.addRange(value.items);
        notifyChanged();
    }

    /**
     * Clearing first makes the result hold exactly value's items, and only one notification is
     * raised for the whole replacement.
     */
    public final void assign(PropertyArray<T> value) {
        items.clear();
        items.addRange(value.items);
        notifyChanged();
    }

    public final ObjectList<Object> getValues() {
        ObjectList<Object> result = new ObjectList<Object>();
        Iterator<T> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                T item = iterator.next();
                // Each entry is the item's toDictionary result, so containers that override it
                // contribute their rebuilt dictionaries.
                result.addItem(item.toDictionary());
            }

        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }
}
