/*
 * Keeps a keyed collection in an AttributeMap and wraps set, insert and remove in onValidate plus
 * before and after hooks. Each of these three undoes its change if the after-hook throws a
 * RuntimeException. get passes every stored value through transformValue before returning it.
 * copyTo checks the target array's rank, start index and free space before writing the values in
 * the map's iteration order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.util.Iterator;

@Attribute2
public abstract class CollectionBase22 implements ICollection2, IIterable, Enumerable {

    /**
     * Created in the constructor and never reassigned, so it is never null.
     */
    private final AttributeMap items;

    protected CollectionBase22() {
        items = new AttributeMap();
    }

    @Override
    public void clear() {
        onClear();
        items.clear();
        onClearComplete();
    }

    @Override
    public int size() {
        return items.size();
    }

    protected IIterable asInterface() {
        return this;
    }

    protected AttributeMap getItems() {
        return items;
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // For example, with an array length of 10, index 8 and 3 items, 8 + 3 = 11 exceeds 10 and
        // the call throws. An index equal to the length passes only when the collection is empty.
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index must be possitive");
        }
        if (array.getRank() > 1) {
            throw new ArgumentException("array is multidimensional");
        }
        int arrayLen = array.getLength();
        if (index > arrayLen) {
            throw new ArgumentException("index is larger than array size");
        }
        if (index + size() > arrayLen) {
            throw new ArgumentException("Copy will overlflow array");
        }
        copyElementsTo(array, index);
    }

    private void copyElementsTo(ArrayUtils array, int arrayIndex) {
        // Each entry is cast to AttributeEntry and only its value is written; keys are not copied.
        // arrayIndex advances by one per entry.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            array.setValue(((AttributeEntry) iterator.next()).getValue(), arrayIndex++);
        }
    }

    @Override
    public IIterator iterator() {
        return items.iterator();
    }

    protected void onClear() {
    }

    protected void onClearComplete() {
    }

    /**
     * Identity by default; subclasses can override it to change what get returns without altering
     * the stored value.
     */
    protected Object transformValue(Object key, Object value) {
        return value;
    }

    protected void onInsert(Object key, Object value) {
    }

    protected void onInsertComplete(Object key, Object value) {
    }

    protected void onSet(Object key, Object oldValue, Object newValue) {
    }

    protected void onSetComplete(Object key, Object oldValue, Object newValue) {
    }

    protected void onRemove(Object key, Object value) {
    }

    protected void onRemoveComplete(Object key, Object value) {
    }

    protected void onValidate(Object key, Object value) {
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public Object get(Object key) {
        // The transform runs even when the key is absent, on whatever items.get returned.
        Object value = items.get(key);
        return transformValue(key, value);

    }

    @Override
    public void set(Object key, Object value) {
        onValidate(key, value);
        // The previous value is captured before the hooks run so that it can be written back if
        // onSetComplete throws.
        Object oldValue = items.get(key);
        onSet(key, oldValue, value);
        items.set(key, value);

        try {
            onSetComplete(key, oldValue, value);
        } catch (RuntimeException ex) {
            items.set(key, oldValue);
            throw ex;
        }
    }

    @Override
    public ICollection2 asReadOnly() {
        return items.asReadOnly();
    }

    @Override
    public ICollection2 asFixedSize() {
        return items.asFixedSize();
    }

    @Override
    public void insert(Object key, Object value) {
        onValidate(key, value);
        onInsert(key, value);
        items.insert(key, value);
        try {
            onInsertComplete(key, value);
        } catch (RuntimeException ex) {
            // Undoes the insert by removing the key again.
            items.remove(key);
            throw ex;
        }
    }

    @Override
    public void remove(Object key) {
        // A missing key is a silent no-op: no validation and no hooks run.
        if (!items.contains(key)) {
            return;
        }
        Object value = items.get(key);
        onValidate(key, value);
        onRemove(key, value);
        items.remove(key);
        try {
            onRemoveComplete(key, value);
        } catch (RuntimeException ex) {
            // Re-stores the removed value under its key if onRemoveComplete throws.
            items.set(key, value);
            throw ex;
        }
    }

    @Override
    public boolean contains(Object key) {
        return items.contains(key);
    }

    @Override
    public boolean isSynchronized() {
        return items.isSynchronized();
    }

    @Override
    public Object syncRoot() {
        return items.syncRoot();
    }

}
