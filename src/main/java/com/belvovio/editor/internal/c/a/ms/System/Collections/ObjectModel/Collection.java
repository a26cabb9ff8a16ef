package com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Provides the base class for a generic collection.
 * 
 * @param <T> The type of elements in the collection.
 */
@SerializableAttribute()
public class Collection<T> implements IGenericList<T> {
    /**
     * Backing list that every member delegates to. It is the given list itself, not a copy, so
     * changes made to it elsewhere show up here.
     */
    private IGenericList<T> list;
    private Object syncRoot;
    private Object syncObj = new Object();

    /**
     * Creates its own empty List and takes that list's sync root right away, so getSyncRoot needs
     * no lazy setup after this constructor.
     */
    public Collection() {
        List<T> list;

        list = new List<T>();
        {
            this.syncRoot = list.getSyncRoot();
        }
        this.list = list;
    }

    /**
     * Wraps the caller's list as is; null throws ArgumentNullException. The sync root is worked
     * out on first request.
     */
    public Collection(IGenericList<T> list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.list = list;
    }

    /**
     * Adds an object to the end of the <see cref="Collection{T}" />.
     * 
     * @param item The object to be added to the end of the <see
     * cref="Collection{T}" />.
     */
    @Override
    public void addItem(T item) {
        // Goes through insertItem at the current size so that a subclass overriding insertItem
        // also sees appends. KeyedCollection relies on this for its key checks.
        this.insertItem(this.list.size(), item);
    }

    /**
     * Removes all elements from the <see cref="Collection{T}" />.
     */
    @Override
    public void clear() {
        // Only the backing list is cleared. A subclass that keeps extra state must override this
        // too, as KeyedCollection does.
        this.list.clear();
    }

    /**
     * Determines whether an element is in the <see cref="Collection{T}" 
     * />.
     * 
     * @param item The object to locate in the <see cref="Collection{T}" 
     * />. 
     * @return true if <paramref name="item" /> is found in the <see 
     * cref="Collection{T}" />; otherwise, false.
     */
    @Override
    public boolean containsItem(T item) {
        return this.list.containsItem(item);
    }

    /**
     * Copies the entire <see cref="Collection{T}" /> to a compatible
     *  one-dimensional <see cref="Array" />, starting at the beginning 
     * of the target array.
     * 
     * @param array The one-dimensional <see cref="Array" /> that is 
     * the destination of the elements copied from <see cref="Collection{T}" 
     * />. The <see cref="Array" /> must have zero-based indexing. 
     * @param arrayIndex The zero-based index in <paramref name="array"
     *  /> at which copying begins.
     */
    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        this.list.copyToTArray(array, arrayIndex);
    }

    /**
     * Returns an enumerator that iterates through the <see cref="Collection{T}"
     *  />.
     * 
     * @return An <see cref="IGenericEnumerator{T}" /> for the <see cref="Collection{T}"
     *  />.
     */
    @Override
    public IGenericEnumerator<T> iterator() {
        return this.list.iterator();
    }

    /**
     * Returns the backing list itself. Changes made through it skip insertItem, setItem and
     * removeAt, including any subclass overrides.
     */
    protected IGenericList<T> get_Items() {
        return this.list;
    }

    /**
     * Removes the first occurrence of a specific object from the <see 
     * cref="Collection{T}" />.
     * 
     * @param item The object to remove from the <see cref="Collection{T}"
     *  />.
     * @return true if <paramref name="item" /> was successfully removed
     *  from the <see cref="Collection{T}" />; otherwise, false. This 
     * method also returns false if <paramref name="item" /> is not found 
     * in the <see cref="Collection{T}" />.
     */
    @Override
    public boolean removeItem(T item) {
        // Removal goes through indexOfItem and removeAt rather than the list's own remove, so an
        // overridden removeAt runs. Only the first matching element is removed.
        int index = this.indexOfItem(item);
        if (index == -1) {
            return false;
        }
        this.removeAt(index);
        return true;
    }

    /**
     * Determines the index of a specific item in the <see cref="Collection{T}" 
     * />.
     * 
     * @param item The object to locate in the <see cref="Collection{T}" 
     * />.
     * @return The index of <paramref name="item" /> if found in the list;
     *  otherwise, -1.
     */
    @Override
    public int indexOfItem(T item) {
        return this.list.indexOfItem(item);
    }

    /**
     * Inserts an element into the <see cref="Collection{T}" /> at the 
     * specified index.
     * 
     * @param index The zero-based index at which <paramref name="item"
     *  /> should be inserted.
     * @param item The object to insert. The value can be null for reference
     *  types.
     */
    @Override
    public void insertItem(int index, T item) {
        this.list.insertItem(index, item);
    }

    /**
     * Removes the element at the specified index of the <see cref="Collection{T}"
     *  />.
     * 
     * @param index The zero-based index of the element to remove.
     */
    @Override
    public void removeAt(int index) {
        this.list.removeAt(index);
    }

    /**
     * Gets the number of elements actually contained in the <see cref="Collection{T}"
     *  />.
     */
    @Override
    public int size() {
        return this.list.size();
    }

    /**
     * Gets or sets the element at the specified index.
     * 
     * @param index The zero-based index of the element to get or set.
     */
    @Override
    public T get_Item(int index) {
        return this.list.get_Item(index);
    }

    @Override
    public void set_Item(int index, T value) {
        // Goes through the protected setItem so that subclasses can intercept replacements.
        this.setItem(index, value);
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @param index The zero-based index of the element to replace.
     * @param item The new value for the element at the specified index.
     *  The value can be null for reference types.
     */
    protected void setItem(int index, T item) {
        this.list.set_Item(index, item);
    }

    /**
     * Gets a value indicating whether the <see cref="Collection{T}" /> 
     * is read-only.
     * 
     * @return true if the <see cref="Collection{T}" /> is read-only;
     *  otherwise, false.
     */
    @Override
    public boolean isReadOnly() {
        return this.list.isReadOnly();
    }

    public Object getSyncRoot() {
        return getSyncRootInternal();
    }

    /**
     * Resolution order is a root already set, then the backing list's own root when it is an
     * ICollection, else a new private object. The new-object branch checks again under syncObj so
     * that concurrent first calls settle on one root.
     */
    private Object getSyncRootInternal() {
        if (this.syncRoot == null) {
            ICollection2 c = Operators.as(this.list, ICollection2.class);
            if (c != null) {
                this.syncRoot = c.getSyncRoot();
            }
            else {
                synchronized (this.syncObj) {
                    if (this.syncRoot == null) {
                        this.syncRoot = new Object();
                    }
                }
            }
        }
        return this.syncRoot;
    }

    public ICollection2 getICollection() {
        // Builds a new untyped adapter on every call. It reads the backing list directly and
        // always reports itself as not synchronized.
        return new ICollection2() {
            @Override
            public int size() {
                return Collection.this.list.size();
            }

            @Override
            public boolean isSynchronized() {
                return false;
            }

            @Override
            public Object getSyncRoot() {
                return Collection.this.getSyncRootInternal();
            }

            @Override
            public void copyTo(Array2 array, int index) {
                // The untyped array is unboxed and cast to T[], and elements are copied into it
                // starting at index.
                Collection.this.list.copyToTArray(((T[]) ((Object[]) Array2.getDataOf(array))), index);
            }

            @Override
            public IGenericEnumerator iterator() {
                return Collection.this.list.iterator();
            }
        };
    }

    public IList getIList() {
        // Builds a new untyped adapter on every call. Its writes go straight to the backing list
        // rather than through insertItem, setItem or removeAt.
        return new IList() {
            @Override
            public boolean isFixedSize() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return Collection.this.list.isReadOnly();
            }

            @Override
            public Object get_Item(int index) {
                return Collection.this.list.get_Item(index);
            }

            @Override
            public void set_Item(int index, Object value) {
                Collection.this.list.set_Item(index, ((T) value));
            }

            @Override
            public int addItem(Object item) {
                // The size taken before the append is the new element's position. For example, a
                // list of 3 returns 3.
                int index = Collection.this.list.size();
                Collection.this.list.addItem(((T) item));
                return index;
            }

            @Override
            public void removeItem(Object item) {
                Collection.this.list.removeItem(((T) item));
            }

            @Override
            public void insertItem(int index, Object item) {
                Collection.this.list.insertItem(index, ((T) item));
            }

            @Override
            public void removeAt(int index) {
                Collection.this.list.removeAt(index);
            }

            @Override
            public void clear() {
                Collection.this.list.clear();
            }

            @Override
            public boolean contains(Object item) {
                return Collection.this.list.containsItem(((T) item));
            }

            @Override
            public int indexOf(Object item) {
                return Collection.this.list.indexOfItem(((T) item));
            }

            @Override
            public int size() {
                return Collection.this.list.size();
            }

            @Override
            public boolean isSynchronized() {
                return false;
            }

            @Override
            public Object getSyncRoot() {
                return Collection.this.getSyncRootInternal();
            }

            @Override
            public void copyTo(Array2 array, int index) {
                Collection.this.copyToTArray(((T[]) ((Object[]) Array2.getDataOf(array))), index);
            }

            @Override
            public IGenericEnumerator iterator() {
                return Collection.this.list.iterator();
            }
        };
    }
}
