/*
 * Maps int keys to objects held by weak references, so a key can be turned back into its object
 * without keeping that object alive. register takes the next unused key from a wrapping counter,
 * lookup returns the object or null once the key is unknown or the object is collected, and
 * unregister drops an entry. All state is static and shared, and the map and counter are touched
 * only under one lock.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ObjectRegistry {

    /**
     * An entry can outlive its object; dead entries are purged by cleanup or by a lookup that
     * finds them.
     */
    private static final HashMap<Integer, WeakReference<Object>> registry = new HashMap<Integer, WeakReference<Object>>();

    private static final Object lock = new Object();

    private static int keyCounter = 0;

    private static BigInteger registeredCount = BigInteger.ZERO;

    private static long lastCleanup = 0L;

    private static final int CLEANUP_THRESHOLD = 100;

    private static final int CLEANUP_INTERVAL = 100;

    private static boolean needsCleanup()
    {
        // Cleanup runs only above 100 entries and more than 100 ms after the last one; lastCleanup
        // starts at 0, so the time test passes at first.
        return registry.size() > CLEANUP_THRESHOLD
                && (java.lang.System.currentTimeMillis() - lastCleanup) > CLEANUP_INTERVAL;
    }
    private static void cleanup()
    {
        ArrayList<Integer> deadKeys = new ArrayList<Integer>();
        // Dead keys are gathered first and removed afterwards, because removing from a HashMap
        // while iterating its entry set throws ConcurrentModificationException.
        for (Map.Entry<Integer, WeakReference<Object>> entry : registry.entrySet()) {
            Object value = entry.getValue().get();
            if (value == null){
                deadKeys.add(entry.getKey());
            }
        }

        for (Integer key : deadKeys){
            registry.remove(key);
        }

        lastCleanup = System.currentTimeMillis();
    }

    private static Integer registerReference(WeakReference<Object> objectReference){

        synchronized (lock) {
            if (needsCleanup()){
                cleanup();
            }

            Integer key;
            // Keys that are still present, which can come round again once the counter wraps, are
            // skipped.
            do {
                key = nextKey();
            } while (registry.containsKey(key));

            registry.put(key, objectReference);
            registeredCount = registeredCount.add(BigInteger.ONE);

            return key;
        }
    }

    private static int nextKey()
    {
        // After Integer.MAX_VALUE the counter goes to 0, so keys run 1, 2, ..., MAX_VALUE, 0, 1
        // and are never negative.
        if (keyCounter == Integer.MAX_VALUE) {
            keyCounter = 0;
        } else {
            keyCounter++;
        }

        return keyCounter;
    }

    public static int register(Object data){
        if (data == null) throw new ArgumentNullException("data");

        WeakReference<Object> reference = new WeakReference<Object>(data);
        return registerReference(reference);
    }

    public static Object lookup(int key){
        synchronized (lock) {
            WeakReference<Object> value = registry.get(key);
            if (value == null) return null;

            Object item = value.get();
            if (item == null){
                registry.remove(key);
            }

            return item;
        }
    }

    public static void unregister(Integer key){
        synchronized (lock){
            registry.remove(key);
        }
    }
}
