package com.belvovio.editor.internal.c.a.s.Collections;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.util.Iterator;

/**
 * Provides the abstract base class for a strongly typed collection of keys and values.
 */
@Attribute2
public abstract class DictionaryBase implements ICollection2, IDictionary2, ICollection3
{
    // Fields
    private Hashtable2 table = new Hashtable2();

    // Constructors
    /**
     * Initializes a new instance of the {@link DictionaryBase} class.
     */
    protected DictionaryBase()
    {
    }

    // Methods
    /**
     * Removes all objects from the {@link DictionaryBase}.
     */
    public void clear()
    {
        // onClear runs while the entries are still in the table, and onClearComplete runs after
        // they are gone. Nothing is restored here, so if onClearComplete throws, the table stays
        // empty.
        this.onClear();
        this.table.clear();
        this.onClearComplete();
    }


    /**
     * Gets the current number of elements contained in the {@link ICollection}.
     */
    public int size()
    {
        return this.table.size();
    }

    /**
     * Gets this {@link DictionaryBase} as an {@link IDictionary}.
     * @return This instance.
     */
    protected IDictionary2 getDictionary()
    {
        return this;
    }

    /**
     * Gets the Hashtable that contains the key/value pairs of the {@link DictionaryBase}.
     * @return The Hashtable that contains the key/value pairs of the {@link DictionaryBase}.
     */
    protected Hashtable2 getInnerHashtable()
    {
        // Changes made directly on this table skip onValidate and every other on* hook.
        return this.table;
    }

    // Interface IDictionary
    /**
     * Gets a value indicating whether the {@link IDictionary} has a fixed size.
     */
    public boolean isFixedSize()
    {
        return false;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    /**
     * Gets or sets the value with the specified key.
     */
    public Object lookup(final Object key)
    {
        // Whatever onGet returns is discarded, so an override can observe a read but cannot change
        // the value the caller receives.
        Object value = this.table.lookup(key);
        this.onGet(key, value);
        return value;
    }

    public void set(final Object key, final Object value)
    {
        // Validation runs before anything is read or written, so a rejected pair leaves the table
        // and the other hooks untouched.
        this.onValidate(key, value);
        // The previous value is kept so that it can be written back if onSetComplete fails.
        Object obj = this.table.lookup(key);
        this.onSet(key, obj, value);
        this.table.set(key, value);

        // If onSetComplete throws, the previous value is stored again before rethrowing, so the
        // failed set leaves no trace.
        try
        {
            this.onSetComplete(key, obj, value);
        }
        catch (RuntimeException ex)
        {
            this.table.set(key, obj);
            throw ex;
        }
    }


    /**
     * Gets an {@link ICollection} containing the keys of the {@link IDictionary}.
     */
    public ICollection2 getKeys()
    {
        return this.table.getKeys();
    }

    /**
     * Gets an {@link ICollection} containing the values of the {@link IDictionary}.
     */
    public ICollection2 getValues()
    {
        return this.table.getValues();
    }

    /**
     * Adds an element with the specified key and value to the {@link IDictionary}.
     */
    public void add3(final Object key, final Object value)
    {
        // The table changes only after both onValidate and onInsert have returned without
        // throwing.
        this.onValidate(key, value);
        this.onInsert(key, value);
        this.table.add3(key, value);

        // If onInsertComplete throws, the new key is removed again, so the table is left as it was
        // before the call.
        try
        {
            this.onInsertComplete(key, value);
        }
        catch (RuntimeException ex)
        {
            this.table.removeKey(key);
            throw ex;
        }
    }

    /**
     * Removes the element with the specified key from the {@link IDictionary}.
     */
    public void removeKey(final Object key)
    {
        // Removing a key that is not present does nothing, and no hook is called.
        if (!this.table.contains2(key))
        {
            return;
        }

        Object obj = this.table.lookup(key);
        // onValidate receives the stored value, not a value supplied by the caller.
        this.onValidate(key, obj);
        this.onRemove(key, obj);
        this.table.removeKey(key);

        // If onRemoveComplete throws, the pair is put back before rethrowing.
        try
        {
            this.onRemoveComplete(key, obj);
        }
        catch (RuntimeException ex)
        {
            this.table.set(key, obj);
            throw ex;
        }
    }

    /**
     * Determines whether the {@link IDictionary} contains an element with the specified key.
     * @param key The key to locate in the {@link IDictionary}.
     * @return true if the {@link IDictionary} contains an element with the specified key; otherwise, false.
     */
    public boolean contains2(final Object key)
    {
        return this.table.contains2(key);
    }

    // Interface ICollection
    public boolean isSynchronized()
    {
        return this.table.isSynchronized();
    }

    public Object getSyncRoot()
    {
        return this.table.getSyncRoot();
    }

    // Copy To
    public void copyTo(final Array2 array, final int index)
    {
        // The checks run in this order: null array, negative index, more than one dimension, then
        // bounds.
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index must be possitive");
        }
        if (array.getRank() > 1)
        {
            throw new ArgumentException("array is multidimensional");
        }

        int length = array.getLength();

        if (index > length)
        {
            throw new ArgumentException("index is larger than array size");
        }
        // For example, with an array length of 5, an index of 3 and 3 entries, 3 + 3 = 6 > 5, so
        // the copy is rejected. An index equal to the array length passes only when the dictionary
        // is empty.
        if ((index + this.size()) > length)
        {
            throw new ArgumentException("Copy will overlflow array");
        }

        this.copyEntries(array, index);
    }

    /**
     * Copies copies of all entries to the target array, starting at the specified index.
     * @param array The one-dimensional array that is the destination of the entries.
     * @param index The zero-based index in array at which copying begins.
     */
    private void copyEntries(final Array2 array, int index)
    {
        Iterator iterator = this.table.iterator();

        while (iterator.hasNext())
        {
            AttributeEntry entry = (AttributeEntry) iterator.next();
            // Each slot receives a new DictionaryEntry, so writing to the array never alters this
            // table, although the key and value objects themselves are shared.
            array.setValue(entry.Clone(), index++);
        }
    }

    // Enumerator
    public IDictionaryEnumerator2 iterator()
    {
        // This enumerates the table directly, so onGet is not called for the entries it returns.
        return this.table.iterator();
    }

    // Overridable Methods : Actions
    protected void onClear()
    {
        // empty default implementation
    }

    protected void onClearComplete()
    {
        // empty default implementation
    }

    /**
     * The result is not used by get_Item; override this only to observe reads or to throw.
     */
    protected Object onGet(final Object key, final Object currentValue)
    {
        return currentValue;
    }

    protected void onInsert(final Object key, final Object value)
    {
        // empty default implementation
    }

    protected void onInsertComplete(final Object key, final Object value)
    {
        // empty default implementation
    }

    protected void onSet(final Object key, final Object oldValue, final Object newValue)
    {
        // empty default implementation
    }

    protected void onSetComplete(final Object key, final Object oldValue, final Object newValue)
    {
        // empty default implementation
    }

    protected void onRemove(final Object key, final Object value)
    {
        // empty default implementation
    }

    protected void onRemoveComplete(final Object key, final Object value)
    {
        // empty default implementation
    }

    /**
     * The default accepts every pair. An override that throws rejects a set, add or remove before
     * the table is touched.
     */
    protected void onValidate(final Object key, final Object value)
    {
        // empty default implementation
    }
}
