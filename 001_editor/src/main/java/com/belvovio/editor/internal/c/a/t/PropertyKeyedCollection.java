/*
 * Stores properties in a dictionary keyed by each property's name and exposes them through the
 * java.util.Collection interface. Public mutators call ensureWritable first, so a subclass that
 * reports read-only gets UnsupportedOperationException before anything changes; the
 * package-private helpers insertProperty, clearItems, setItem and removeByKey skip that check.
 * Iteration, including PropertyCollection.iterator, walks the dictionary's values through
 * getEnumerator. The bulk methods are built on the single-item add, remove and contains.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.formats.project.model.private_.helpers.TypeUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Represents a custom object properties collection.
 * </p>
 * <p>
 * Properties are keyed by their names.
 * </p>
 * {@link Collection}
 *
 * @param <T> {@link Property} type.
 */
public abstract class PropertyKeyedCollection<T extends Property>
        extends PropertyCollection<T>
        implements Collection<T> {
    protected PropertyKeyedCollection() {
        items = new Dictionary<String, T>();
    }

    private final Dictionary<String, T> items;

    /**
     * Rejects null before reading the name, then stores the property under its own name, so
     * lookups by name find it later.
     */
    final void insertProperty(T property) {
        if (property == null) {
            throw new ArgumentNullException(StringDecoder.a(new byte[]{}));
        }

        items.addItem(property.getName(), property);
    }

    @Override
    public final boolean add(T property) {
        // The write check runs before insertion; if it throws, the dictionary is left untouched.
        ensureWritable();
        insertProperty(property);
        return true;
    }

    @Override
    public void clear() {
        ensureWritable();
        clearItems();
    }

    void clearItems() {
        items.clear();
    }

    /**
     * This overload is picked only when the argument's static type is String; a name passed as
     * Object goes to the other overload, which compares against the values.
     */
    public final boolean contains(String propertyName) {
        return items.containsKey(propertyName);
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final boolean contains(Object property) {
        // Matches by scanning every value with equals rather than by key, so the cost grows with
        // the collection size.
        Iterator<KeyValuePair<String, T>> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, T> item = iterator.next();
                if (item.getValue().equals(property)) {
                    return true;
                }
            }

            return false;
        } finally {
            // release the enumerator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the values into the array starting at the given index.
     */
    final void copyPropertiesTo(T[] array, int index) {
        items.getValues().copyToTArray(array, index);
    }

    T lookupProperty(String key) {
        return items.get_Item(key);
    }

    @Override
    IGenericEnumerator<T> getEnumerator() {
        return items.getValues().iterator();
    }

    /**
     * Gets a collection containing the names of all properties in the collection.
     *
     * @return An {@link Collection} containing the names of all properties in the
     * collection.
     */
    public final Collection<String> getNames() {
        return new CollectionAdapter<String>(String.class, getKeys());
    }

    final IGenericCollection<String> getKeys() {
        return items.getKeys();
    }

    /**
     * Gets the property with the specified name.
     *
     * @return The property with the specified name.
     */
    public final T get_Item(String name) {
        return lookupProperty(name);
    }

    /**
     * Gets a {@code Boolean} value indicating whether the collection is read-only.
     *
     * @return {@code true} if the collection is read-only; otherwise, {@code false}.
     */
    abstract public boolean isReadOnly();

    @Override
    @SuppressWarnings({"unchecked"})
    public final boolean remove(Object property) {
        // The cast is unchecked, so any object reaches removeProperty, where it is matched with
        // equals.
        ensureWritable();
        return removeProperty((T) property);
    }

    final boolean removeByKey(String key) {
        return items.removeItemByKey(key);
    }

    final boolean removeProperty(T property) {
        // Keeps the key of the last value that equals the argument; the loop does not stop at the
        // first match.
        String key = null;
        Iterator<KeyValuePair<String, T>> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, T> item = iterator.next();
                if (item.getValue().equals(property)) {
                    key = item.getKey();
                }
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // When no value matched, the key stays null and the dictionary is not touched, so the
        // result is false.
        return key != null && removeByKey(key);

    }

    void setItem(String name, T property) {
        items.set_Item(name, property);
    }

    /**
     * The protected setter enforces the read-only rule; setItem is the unchecked path for package
     * code.
     */
    protected final void set_Item(String name, T property) {
        ensureWritable();
        setItem(name, property);
    }

    @Override
    public final int size() {
        return items.size();
    }

    final void ensureWritable() {
        if (isReadOnly()) {
            // Builds the message by joining the runtime class name with a fixed text.
            throw new UnsupportedOperationException(StringFormatter.concat(new String[]{
                    ObjectExtensions.getType(this).getName(),
                    StringDecoder.a(new byte[]{})}));
        }
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object item : c) {
            if (!contains(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean result = false;
        for (T item : c) {
            // add is called before the OR, so every item is added even after result becomes true;
            // reversing the operands would skip later items once one add succeeded.
            result = add(item) || result;
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean result = false;
        for (Object item : c) {
            // The same operand order ensures every item is tried for removal.
            result = remove(item) || result;
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        // Matches are collected first and removed afterwards, so the collection is not changed
        // while it is being iterated.
        List<Object> toRemove = new ArrayList<Object>();
        for (Object item : this) {
            if (!c.contains(item)) {
                toRemove.add(item);
            }
        }

        return removeAll(toRemove);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Object[] toArray() {
        return toArray(new Object[0]);
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public <T1> T1[] toArray(T1[] a) {
        // Allocates a Property array of exactly size() elements and fills it from index 0; with
        // three properties the result is a Property[3].
        Object[] local = new Property[size()];
        copyPropertiesTo((T[]) local, 0);
        return (T1[])local;
    }
}
