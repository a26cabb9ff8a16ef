package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides handles to objects.
 *
 */
class ObjectIdTable {

    /**
     * Ids map to weak references, so registering an object does not keep it alive. Entries for
     * collected objects remain until cleanup or get removes them.
     */
    private static final HashMap<Integer, WeakReference<Object>> handles = new HashMap<Integer, WeakReference<Object>>();
    private static final Object lock = new Object();
    private static int nextIdValue = 0;
    /**
     * A BigInteger is used so that the running total cannot overflow.
     */
    private static BigInteger totalRegistrations = BigInteger.ZERO;
    private static long lastCleanupTime = 0;

    private static boolean needsCleanup() {
        // A sweep runs only when there are more than 100 entries and more than 100 ms have passed
        // since the last sweep. This bounds how often the full scan runs.
        return handles.size() > 100 && System.currentTimeMillis() - lastCleanupTime > 100;
    }

    /**
     * Dead keys are gathered first and removed afterwards, because removing during iteration of
     * the entry set would throw. The caller must hold the lock.
     */
    private static void cleanup() {
        ArrayList<Integer> invalidKeys = new ArrayList<Integer>();
        for (Map.Entry<Integer, WeakReference<Object>> entry : handles.entrySet()) {
            if (entry.getValue().get() == null) {
                invalidKeys.add(entry.getKey());
            }
        }
        for (Integer key : invalidKeys) {
            handles.remove(key);
        }
        lastCleanupTime = System.currentTimeMillis();
    }

    private static Integer allocateId(WeakReference<Object> handle) {
        synchronized (lock) {
            if (needsCleanup()) {
                cleanup();
            }
            Integer objectId;
            // After a wrap, low ids may still be taken, so occupied ids are skipped.
            do {
                objectId = nextId();
            } while (handles.containsKey(objectId));

            handles.put(objectId, handle);
            totalRegistrations = totalRegistrations.add(BigInteger.ONE);
            return objectId;
        }
    }

    private static int nextId() {
        // Ids run from 1 to Integer.MAX_VALUE and then restart at 0, so 0 is handed out only after
        // a wrap. This must be called under the lock.
        if (nextIdValue == Integer.MAX_VALUE) {
            nextIdValue = 0;
        } else {
            nextIdValue++;
        }
        return nextIdValue;
    }

    /**
     * Registers an object and returns its handle.
     *
     * @param data   The data which should be associated with the handle.
     * @return A handle for the data described uniquely within object ID table.
     */
    public static int register(Object data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        return allocateId(new WeakReference<Object>(data));
    }

    /**
     * Gets a value from the handle.
     *
     * @return The data object associated with the handle or <c>null</c> if the handle is outdated.
     * @param key The data descriptor.
     */
    public static Object get(int key) {
        synchronized (lock) {
            WeakReference reference = handles.get(key);
            if (reference != null) {
                Object target = reference.get();
                if (target == null) {
                    // An entry whose object was collected is dropped here, and null is returned.
                    handles.remove(key);
                }
                return target;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns total registrations count.
     *
     * @return The total registrations count.
     */
    public static java.math.BigInteger getTotalRegistrations() {
        synchronized (lock) {
            return totalRegistrations;
        }
    }

    /**
     * Returns current normal handles count.
     *
     * @return The handles count.
     */
    public static int getCount() {
        synchronized (lock) {
            if (needsCleanup()) {
                cleanup();
            }
            return handles.size();
        }
    }

    /**
     * Unregisters an object.
     *
     * @param objectId The handle of the object to unregister.
     */
    public static void release(Integer objectId) {
        synchronized (lock) {
            handles.remove(objectId);
        }
    }
}
