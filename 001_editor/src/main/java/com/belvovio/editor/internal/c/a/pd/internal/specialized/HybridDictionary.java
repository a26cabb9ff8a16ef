package com.belvovio.editor.internal.c.a.pd.internal.specialized;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.IDictionaryEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.CultureComparer;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ComparerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Dictionary that keeps its entries in a <see cref='ListDictionary'/> while it is small
 * and switches to a <see cref='Hashtable2'/> once it holds more than ten entries.
 */
@MarkerAttribute
public class HybridDictionary implements ICollectionView,DestinationMap {

    /**
     * The switch happens when size exceeds this. With the default, the eleventh entry triggers the
     * upgrade.
     */
    private static final int threshold = 10;
    // We initially start with the ListDictionary implementation.  If after a while we find that
    // the dictionary contains more than 10 items, we switch over to use Hashtable.
    private boolean threadSafe;
    private Hashtable2 table;
    private ListDictionary smallTable;

    /**
     * The Current property returns the appropriate DestinationMap...
     */
    private DestinationMap getCurrent() {
        // A non-null smallTable means list mode. After an upgrade, smallTable is null and only
        // table is used.
        return (smallTable == null) ? table : smallTable;
    }

    public HybridDictionary() {
        this(0, false);
    }

    public HybridDictionary(boolean caseInsensitive) {
        this(0, caseInsensitive);
    }

    public HybridDictionary(int initialSize) {
        this(initialSize, false);
    }

    public HybridDictionary(int initialSize, boolean caseInsensitive) {
        this.threadSafe = caseInsensitive;

        // Both comparers are null for case-sensitive use, leaving the backing store to its default
        // comparison.
        CultureComparer ic = (caseInsensitive) ? CultureComparer.forInvariantCulture() : null;
        ComparerProvider icp = (caseInsensitive) ? ComparerProvider.getDefault() : null;
        // An initial size above the threshold skips the list stage and starts straight with the
        // hash table.
        if (initialSize <= threshold)
            smallTable = new ListDictionary(ic);
        else
            table = new Hashtable2(initialSize, icp, ic);

    }

    @Override
    public int size() {
        return getCurrent().size();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }


    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object get(Object key) {
        return getCurrent().get(key);
    }

    /**
     * <p>Note: this operation is used to insert a new key/value pair OR to replace
     * a value for an existing key.</p>
     */
    @Override
    public void set(Object key, Object value) {
        getCurrent().set(key, value);
        // The check comes after the write. Replacing an existing key does not change size, so it
        // never triggers an upgrade.
        if (smallTable != null && (size() > threshold)) {
            UpgradeToTable();
        }
    }

    @Override
    public ICollectionView getKeys() {
        return getCurrent().getKeys();
    }

    @Override
    public Object getSyncRoot() {
        // The sync root is this object, so it stays the same across the switch from list to table.
        return this;
    }

    @Override
    public ICollectionView getValues() {
        return getCurrent().getValues();
    }

    @Override
    public void add(Object key, Object value) {
        getCurrent().add(key, value);
        if (smallTable != null && (size() > threshold)) {
            UpgradeToTable();
        }
    }

    @Override
    public void clear() {
        // Clearing does not return to the list form. Once upgraded, the dictionary stays a hash
        // table.
        getCurrent().clear();
    }

    @Override
    public boolean contains(Object key) {
        return getCurrent().contains(key);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        getCurrent().copyTo(array, index);
    }

    @Override
    public IDictionaryEnumerator2 iterator() {
        return getCurrent().iterator();
    }

    public IEnumerable2 asEnumerable() {
        return new IEnumerable2() {
            @Override
            public ElementIterator iterator() {
                // getCurrent is read each time iterator is called, so the view follows an upgrade
                // made after asEnumerable.
                return        HybridDictionary.this.getCurrent().iterator(); 
            }
        };
        
    }

    @Override
    public void remove(Object key) {
        getCurrent().remove(key);
    }

    /**
     * Here we upgrade from the list implementation to the hashtable.
     */
    private void UpgradeToTable() {
        CultureComparer ic = (threadSafe) ? CultureComparer.forInvariantCulture() : null;
        ComparerProvider icp = (threadSafe) ? ComparerProvider.getDefault() : null;

        // The table is filled from the list before the list is cleared and dropped. Reversing
        // these steps would lose the entries.
        table = new Hashtable2(smallTable, icp, ic);
        smallTable.clear();
        smallTable = null;
    }
}
