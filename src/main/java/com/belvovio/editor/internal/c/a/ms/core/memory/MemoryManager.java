/*
 * Keeps a process-wide table from int keys to weakly held objects, so a Pointer can be packed into
 * a long and later resolved back to its object. register stores an object under the next free key
 * from a wrapping counter, and get resolves a key and drops the entry if its object has been
 * collected. Every table access goes through syncObj. Once the table holds more than 100 entries,
 * stale entries are also swept in bulk, at most once every 100 ms, on register and getCount.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages memory objects instances
 */
class MemoryManager {
    /**
     * Weak references let registered objects be garbage-collected; the entry itself stays until
     * get, a sweep or cleanElement removes it.
     */
    private static final HashMap<Integer, WeakReference<Object>> blocks =
            new HashMap<Integer, WeakReference<Object>>();
    private static final Object syncObj = new Object();
    private static int lastKey = 0;
    /**
     * Counts every registration ever made and is never decreased; BigInteger keeps it from
     * overflowing.
     */
    private static BigInteger counter = BigInteger.ZERO;
    private static long timestampCleanup = 0;
    private static boolean isReadyForCleanup() {
        // Example: with 150 entries and the last sweep 250 ms ago this is true; with 50 entries it
        // is false whatever the time.
        return blocks.size() > 100 && System.currentTimeMillis() - timestampCleanup > 100;
    }

    private static void cleanupReleased() {
        // Keys are gathered first and removed afterwards so the map is not changed while its entry
        // set is iterated.
        ArrayList<Integer> foundToClean = new ArrayList<Integer>();
        for (Map.Entry<Integer, WeakReference<Object>> entry : blocks.entrySet()) {
            if (entry.getValue().get() == null) {
                foundToClean.add(entry.getKey());
            }
        }
        for (Integer value : foundToClean) {
            blocks.remove(value);
        }
        timestampCleanup = System.currentTimeMillis();
    }

    private static Integer put(WeakReference<Object> obj) {
        synchronized (syncObj) {
            if (isReadyForCleanup()) {
                cleanupReleased();
            }
            Integer key;
            // After the counter wraps, this loop skips keys whose entries are still in the table.
            do {
                key = getKey();
            } while (blocks.containsKey(key));
            blocks.put(key, obj);
            counter = counter.add(BigInteger.ONE);
            return key;
        }
    }

    /**
     * It is assumed that this code will be called only within a synchronized context
     *
     * @return the next key, wrapping to 0 after Integer.MAX_VALUE
     */
    private static int getKey() {
        // Keys run from 1 up to Integer.MAX_VALUE and then wrap to 0, so key 0 is handed out only
        // after a wrap.
        if (lastKey == Integer.MAX_VALUE) {
            lastKey = 0;
        } else {
            ++lastKey;
        }
        return lastKey;
    }

    public static int register(Object object) {
        if (object == null) {
            throw new ArgumentNullException("data");
        }
        return put(new WeakReference<Object>(object));
    }

    public static Object get(int key) {
        synchronized (syncObj) {
            WeakReference<Object> ref = blocks.get(key);
            if (ref == null) {
                return null;
            }
            Object res = ref.get();
            // A cleared reference means the object was collected, so its entry is removed on the
            // spot and null is returned.
            if (res == null) {
                blocks.remove(key);
            }
            return res;
        }
    }

    public static BigInteger getTotalCount() {
        synchronized (syncObj) {
            return counter;
        }
    }

    public static int getCount() {
        synchronized (syncObj) {
            if (isReadyForCleanup()) {
                cleanupReleased();
            }
            return blocks.size();
        }
    }

    public static void cleanElement(Integer key) {
        synchronized (syncObj) {
            blocks.remove(key);
        }
    }
}
