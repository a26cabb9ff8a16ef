/*
 * Wraps a GlyphList and sends each change through overridable hooks: validate, a before-hook, the
 * change itself, then an after-hook. Subclasses override these hooks to check or react to edits.
 * Reads such as size, get, contains, indexOf and iterator go straight to the inner list. The list
 * is created on first use unless the capacity constructor has already made it. If the after-hook
 * throws a RuntimeException, add, insert and set undo their change; clear, remove and removeAt do
 * not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class CollectionBase2 implements ICollection2, Enumerable, IListView {

    /**
     * Stays null until first access unless the capacity constructor ran, so members read it
     * through getInnerList or the capacity accessors, which create it on demand.
     */
    private GlyphList storage;

    @Override
    public int size() {
        return getInnerList().size();
    }

    @Override
    public Enumerator iterator() {
        return getInnerList().iterator();
    }

    @Override
    public void clear() {
        // onClear runs while the items are still present, and onClearComplete runs after the list
        // is empty; no rollback exists if either hook throws.
        onClear();
        getInnerList().clear();
        onClearComplete();
    }

    @Override
    public void removeAt(int index) {
        // The element is fetched first so that validate and both hooks receive it. Because
        // validate rejects null, a null element cannot be removed by index.
        Object value = getInnerList().get(index);
        validate(value);
        onRemove(index, value);
        getInnerList().removeAt(index);
        onRemoveComplete(index, value);
    }

    protected CollectionBase2() {
    }

    protected CollectionBase2(int capacity) {
        this.storage = new GlyphList(capacity);
    }

    public int getCapacity() {
        if (storage == null) {
            this.storage = new GlyphList();
        }
        return storage.getCapacity();
    }

    public void setCapacity(int capacity) {
        if (storage == null) {
            this.storage = new GlyphList();
        }
        this.storage.setCapacity(capacity);
    }

    /**
     * Creates the backing list on first call, so subclasses never see a null list.
     */
    protected GlyphList getInnerList() {
        if (storage == null) {
            this.storage = new GlyphList();
        }
        return storage;
    }

    protected IListView asInterface() {
        return this;
    }

    protected void onClear() {
    }

    protected void onClearComplete() {
    }

    protected void onInsert(int index, Object value) {
    }

    protected void onInsertComplete(int index, Object value) {
    }

    protected void onRemove(int index, Object value) {
    }

    protected void onRemoveComplete(int index, Object value) {
    }

    protected void onSet(int index, Object oldValue, Object newValue) {
    }

    protected void onSetComplete(int index, Object oldValue, Object newValue) {
    }

    /**
     * Default check rejects only null; add, insert, set, remove and removeAt all call it, so
     * overriding it changes what every mutation accepts.
     */
    protected void validate(Object value) {
        if (null == value)
            throw new ArgumentNullException("CollectionBase.OnValidate: Invalid parameter value passed to method: null");
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        getInnerList().copyTo(array, index);
    }

    @Override
    public Object syncRoot() {
        return getInnerList().syncRoot();
    }

    @Override
    public boolean isSynchronized() {
        return getInnerList().isSynchronized();
    }

    @Override
    public int add(Object value) {
        validate(value);

        // The new element's position is the size before appending; with three items the element
        // lands at index 3, and 3 is returned.
        int index = getInnerList().size();
        onInsert(index, value);
        getInnerList().add(value);

        try {
            onInsertComplete(index, value);
            return index;
        } catch (RuntimeException ex) {
            getInnerList().removeAt(index);
            throw ex;
        }
    }

    @Override
    public boolean contains(Object value) {
        return getInnerList().contains(value);
    }

    @Override
    public int indexOf(Object value) {
        return getInnerList().indexOf(value);
    }

    @Override
    public void insert(int index, Object value) {
        validate(value);
        onInsert(index, value);
        getInnerList().insert(index, value);

        try {
            onInsertComplete(index, value);
        } catch (RuntimeException ex) {
            getInnerList().removeAt(index);
            throw ex;
        }
    }

    @Override
    public void remove(Object value) {
        validate(value);

        // The position is looked up first so the hooks get an index; an absent value raises
        // ArgumentException before any hook runs.
        int index = getInnerList().indexOf(value);
        if (index == -1) {
            throw new ArgumentException("The element cannot be found.", "value");
        }

        onRemove(index, value);
        getInnerList().remove(value);

        onRemoveComplete(index, value);
    }

    @Override
    public boolean isReadOnly() {
        return getInnerList().isReadOnly();
    }

    @Override
    public boolean isFixedSize() {
        return getInnerList().isFixedSize();
    }

    @Override
    public Object get(int index) {
        return getInnerList().get(index);
    }

    @Override
    public void set(int index, Object value) {
        // The range is checked before validate, so a bad index reports ArgumentOutOfRangeException
        // even when the value is also null.
        if (index < 0 || index >= getInnerList().size()) {
            throw new ArgumentOutOfRangeException("index");
        }

        validate(value);

        Object oldValue = getInnerList().get(index);
        onSet(index, oldValue, value);
        getInnerList().set(index, value);

        try {
            onSetComplete(index, oldValue, value);
        } catch (RuntimeException ex) {
            // Puts the captured old value back so a failing onSetComplete leaves the slot
            // unchanged.
            getInnerList().set(index, oldValue);
            throw ex;
        }
    }
}
