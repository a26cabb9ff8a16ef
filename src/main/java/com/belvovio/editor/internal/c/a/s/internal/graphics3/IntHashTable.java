package com.belvovio.editor.internal.c.a.s.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
Represents a collection of key/value pairs that are organized based on the hash code of the key.
*/
public final class IntHashTable {
    private HashNode[] buckets;

    /**
     Gets value.
     
     @param key The key.
     @return The int.
    */
    public final int getValue(int key) {
        // The mask clears the sign bit so negative keys give a valid index. For example, -1
        // becomes 2147483647, which is bucket 33 of 101.
        for (HashNode e = buckets[(key & 0x7FFFFFFF) % buckets.length]; e != null; e = e.getNext()) {
            // hash is always set to the key, so both tests compare the same value.
            if ((e.getHash() == key) && (e.getKey() == key)) {
                return e.getValue();
            }
        }

        // A missing key returns 0, the same as a stored 0. Use containsKey to tell them apart.
        return 0;
    }

    /**
     Sets value.
     
     @param key The key.
     @param value The value.
    */
    public final void put(int key, int value) {
        // Makes sure the key is not already in the hashtable.
        HashNode[] table = buckets;
        int index = (key & 0x7FFFFFFF) % table.length;

        for (HashNode e = table[index]; e != null; e = e.getNext()) {
            if ((e.getHash() == key) && (e.getKey() == key)) {
                e.setValue(value);
                return;
            }
        }

        // Growth is checked only when adding a new key. After rehash, the local table is stale, so
        // the insert is redone against the new buckets and this call returns.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
            put(key, value);
            return;
        }

        // Creates the new entry.
        HashNode e = new HashNode();
        e.setHash(key);
        e.setKey(key);
        e.setValue(value);
        e.setNext(table[index]);
        // New entries go at the head of their bucket chain.
        table[index] = e;
        count++;
    }

    private float loadFactor;
    private int threshold;

    /**
     Creates an empty hashtable with the given initial capacity and load factor.
     
     @param capacity The initial number of buckets.
     @param loadFactor The load factor.
    */
    public IntHashTable(int capacity, float loadFactor) {
        // A capacity of 0 passes this check, but every later lookup then computes % 0 and throws
        // ArithmeticException.
        if (capacity < 0) {
            String message = StringHelper.format("Illegal capacity '{0}'", new Object[]{capacity});
            throw new ArgumentException(message);
        }

        if (loadFactor <= 0) {
            String message = StringHelper.format("Illegal load '{0}'", new Object[]{loadFactor});
            throw new ArgumentException(message);
        }
        this.loadFactor = loadFactor;
        this.buckets = new HashNode[capacity];
        // The threshold comes from capacity times loadFactor. The defaults give 101 × 0.75 = 75.75
        // before conversion to int.
        this.threshold = TypeHelper.toInt(Float.valueOf(capacity * loadFactor), 13);
    }

    public IntHashTable() {
        this(101, (float) 0.75);
    }

    /**
     Returns a value indicating whether an item with the specified key exists in the
     hashtable
     
     @param key The key.
     @return The bool.
    */
    public final boolean containsKey(int key) {
        // Makes sure the key is not already present
        for (HashNode e = buckets[(key & 0x7FFFFFFF) % buckets.length]; e != null; e = e.getNext()) {
            if ((e.getHash() == key) && (e.getKey() == key)) {
                return true;
            }
        }

        return false;
    }

    /**
     Increases the bucket count of the hashtable and redistributes all the
     elements.
    */
    protected final void rehash() {
        int oldCapacity = buckets.length;
        HashNode[] oldTable = buckets;

        // Doubling plus one keeps the capacity odd: 101 becomes 203, then 407.
        int newCapacity = oldCapacity * 2 + 1;
        HashNode[] newTable = new HashNode[newCapacity];

        threshold = TypeHelper.toInt(Float.valueOf(newCapacity * loadFactor), 13);

        buckets = newTable;

        // Performs the rehashing
        int num = oldCapacity;
        // Walks the old buckets from last to first and moves each node to the head of its new
        // chain. No nodes are copied, and count is unchanged.
        while (num-- > 0) {
            HashNode old = oldTable[num];
            for (HashNode e = old; e != null; ) {
                int index = (e.getHash() & 0x7FFFFFFF) % newCapacity;

                HashNode dest = e;
                e = e.getNext();

                dest.setNext(newTable[index]);
                newTable[index] = dest;
            }
        }
    }

    /**
     Returns a list of the keys in the hashtable, sorted from low to high.
     
     @return The sorted keys.
    */
    public final int[] getSortedKeys() {
        int[] list = getKeys();
        ArrayHelper2.sort(ArrayHelper2.fromArray(list));
        return list;
    }

    private int count;

    /**
     Returns a list of the keys in the hashtable
     
     @return The keys.
    */
    public final int[] getKeys() {
        // The array is sized by count. Keys are filled in bucket order from the last bucket down,
        // not sorted.
        int[] list = new int[count];
        int i = 0;

        HashNode[] table = buckets;
        int index = table.length;

        HashNode entry = null;
        while (true) {
            if (entry == null) {
                // Skips empty buckets, moving downward until one has a chain or the index runs
                // out.
                while ((index-- > 0) && ((entry = table[index]) == null)) {
                }
            }

            if (entry == null) {
                break;
            }

            HashNode e = entry;
            entry = e.getNext();

            list[i++] = e.getKey();
        }

        return list;
    }
}
