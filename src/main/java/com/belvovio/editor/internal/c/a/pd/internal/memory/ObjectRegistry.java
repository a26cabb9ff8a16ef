package com.belvovio.editor.internal.c.a.pd.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Object registry implementation.
 */
class ObjectRegistry {

    /**
     * Values are weak references, so registering data does not keep it alive. Collected entries
     * are removed lazily. All reads and writes of this map happen while holding lock.
     */
    private static final HashMap<Integer, WeakReference<Object>> handles = new HashMap<Integer, WeakReference<Object>>();
    private static final Object lock = new Object();
    private static int idCounter = 0;
    private static BigInteger totalRegistered = BigInteger.ZERO;
    private static long lastCleanup = 0;

    /**
     * Check if cleanup is needed.
     * @return True if cleanup is needed.
     */
    private static boolean shouldCleanup() {
        // Cleanup when size exceeds threshold and enough time has passed since the last one
        return handles.size() > 100 &&
                System.currentTimeMillis() - lastCleanup > 100;
    }

    /**
     * Remove cleared references.
     */
    private static void purgeCleared() {
        // Keys are collected first and removed afterwards, because removing from handles while
        // iterating entrySet would throw ConcurrentModificationException.
        ArrayList<Integer> keysToRemove = new ArrayList<Integer>();
        for (Map.Entry<Integer, WeakReference<Object>> entry : handles.entrySet()) {
            if (entry.getValue().get() == null) {
                keysToRemove.add(entry.getKey());
            }
        }
        for (Integer key : keysToRemove) {
            handles.remove(key);
        }
        // The timestamp is set even when nothing was removed, so purges run at least 100 ms apart.
        lastCleanup = System.currentTimeMillis();
    }

    /**
     * Register object which is packed into weak reference.
     *
     * @param reference Weak reference.
     * @return Unique segment id.
     */
    private static Integer registerReference(WeakReference<Object> reference) {
        synchronized (lock)
        {
            // Cleanup only when needed
            if (shouldCleanup()) {
                purgeCleared();
            }
            Integer handle;
            // The counter wraps, so ids still present in the map are skipped. This keeps every
            // live key unique.
            do {
                handle = nextId();
            } while (handles.containsKey(handle));

            handles.put(handle, reference);

            // This counts every registration ever made and never decreases, unlike getSize.
            totalRegistered = totalRegistered.add(BigInteger.ONE);

            return handle;
        }
    }

    /**
     * Generate next id.
     *
     * @return Unique segment id.
     */
    private static int nextId() {
        // Ids run from 1 up to Integer.MAX_VALUE, then wrap to 0. So 0 is issued once per cycle.
        if (idCounter == Integer.MAX_VALUE) {
            idCounter = 0;
        } else {
            idCounter += 1;
        }
        return idCounter;
    }

    /**
     * Register object.
     *
     * @param data Object instance.
     * @return unique segment index.
     */
    public static int register(Object data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        return registerReference(new WeakReference<Object>(data));
    }

    /**
     * Get registered object with id.
     *
     * @param key Unique segment id.
     * @return Registered object.
    */
    public static Object get(int key) {
        synchronized (lock)
        {
            WeakReference<Object> reference = handles.get(key);
            if (reference == null) {
                return null;
            }
            Object obj = reference.get();
            // When the referent has been collected, the entry is dropped here and null is
            // returned, the same result as for an unknown key.
            if (obj == null) {
                // Remove collected reference
                handles.remove(key);
            }
            return obj;
        }
    }

    /**
     * Total amount of registered segments.
     *
     * @return Total count of registered segments.
     */
    public static BigInteger getTotalRegistered() {
        synchronized (lock)
        {
            return totalRegistered;
        }
    }

    /**
     * Count of registered segments.
     *
     * @return Count of registered segments.
     */
    public static int getSize() {
        synchronized (lock)
        {
            // The size may be reduced by a purge first. Entries whose objects were collected but
            // not yet purged are still counted.
            if (shouldCleanup()) {
                purgeCleared();
            }
            return handles.size();
        }
    }

    /**
     * Remove segment from registry.
     * @param key Key of the segment.
     */
    public static void remove(Integer key) {
        // Removing a key that is not present does nothing.
        synchronized (lock)
        {
            handles.remove(key);
        }
    }
}
