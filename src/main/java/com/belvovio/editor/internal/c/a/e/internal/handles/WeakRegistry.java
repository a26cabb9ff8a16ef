package com.belvovio.editor.internal.c.a.e.internal.handles;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps int keys to weak references, so registering an object does not keep it alive.
 */
class WeakRegistry {
    /**
     * Collection of objects which allows garbage collection
     */
    private static final HashMap<Integer, WeakReference<Object>> table = new HashMap<Integer, WeakReference<Object>>();

    /**
     * Object to lock on
     */
    private static final Object lock = new Object();

    /**
     * Last generated key value
     */
    private static int lastKey = 0;

    /**
     * Counter of all added to table entries
     */
    private static BigInteger count = BigInteger.ZERO;

    private static long lastCompactTime = 0;

    /**
     * Check if need to clear table
     *
     * @return value of predicate
     */
    private static boolean shouldCompact() {
        // Compacts only above 100 entries and at most once per 100 ms, which bounds the cost of
        // the full scan.
        return table.size() > 100 && System.currentTimeMillis() - lastCompactTime > 100L;
    }

    /**
     * Clearing unused (unreachable) elements in table
     */
    private static void compact() {
        // Keys are collected first and removed afterwards, because removing during iteration would
        // throw ConcurrentModificationException.
        ArrayList<Integer> keys = new ArrayList<Integer>();
        for (Map.Entry<Integer, WeakReference<Object>> entry : table.entrySet()) {
            if (entry.getValue().get() == null) {
                keys.add(entry.getKey());
            }
        }

        for (Integer key : keys) {
            table.remove(key);
        }

        lastCompactTime = System.currentTimeMillis();
    }

    /**
     * Adding entry to table
     *
     * @param reference data reference(value)
     * @return entry key
     */
    private static Integer addReference(WeakReference<Object> reference) {
        synchronized (lock) {
            if (shouldCompact()) {
                compact();
            }
            int nextKey;

            // Getting unique key for entry
            do {
                // After the key wraps around, keys still in use are skipped so an existing entry
                // is never overwritten.
                nextKey = nextKey();
            } while (table.containsKey(nextKey));

            // place object to table
            table.put(nextKey, reference);
            // The total count is a BigInteger, so it cannot overflow.
            count = count.add(BigInteger.ONE);
            return nextKey;
        }
    }

    /**
     * Getting next integer key, wrapping around to zero after the maximum value
     *
     * @return integer value of a key
     */
    private static int nextKey() {
        // Keys stay non-negative and start at 1; after Integer.MAX_VALUE the next key is 0.
        if (lastKey == Integer.MAX_VALUE) {
            lastKey = 0;
        } else {
            lastKey += 1;
        }
        return lastKey;
    }

    /**
     * Registering object in table under a new key
     *
     * @param data any data
     * @return entry key
     * @throws ArgumentNullException data is null
     */
    public static int register(Object data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        return addReference(new WeakReference<Object>(data));
    }

    /**
     * Gets value from table by key
     *
     * @param key the key of the value in table
     * @return value of object from table by key
     */
    public static Object resolve(int key) {
        // Returns null both for an unknown key and for a collected object; a collected entry is
        // removed on lookup.
        synchronized (lock) {
            WeakReference<Object> reference = table.get(key);

            if (reference == null) {
                // if there is no value in table
                return null;
            }

            Object target = reference.get();
            if (target == null) {
                // if value has been garbage collected
                table.remove(key);
            }
            return target;
        }
    }
}
