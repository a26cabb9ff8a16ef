/*
 * Keeps reusable EpsImageCodec and EpsParser instances in two pools, each guarded by its own lock
 * object. An acquire call takes a pooled instance when one is present and otherwise builds a new
 * one outside the lock. A release call resets the instance before adding it back, so the next
 * caller gets it with its state cleared.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pooling.ObjectPool;

public final class EpsPools {
    public static final ObjectPool<EpsImageCodec> contextPool = new ObjectPool();
    public static final ObjectPool<EpsParser> readerPool = new ObjectPool();
    public static final Object contextLock = new Object();
    public static final Object readerLock = new Object();

    public static EpsImageCodec acquireContext() {
        synchronized (contextLock) {
            if (contextPool.size() > 0) {
                return contextPool.take();
            }
        }

        return new EpsImageCodec();
    }

    public static EpsParser acquireReader() {
        synchronized (readerLock) {
            if (readerPool.size() > 0) {
                return readerPool.take();
            }
        }

        return new EpsParser();
    }

    public static void releaseContext(EpsImageCodec context) {
        synchronized (contextLock) {
            context.reset();
            contextPool.add(context);
        }
    }

    public static void releaseReader(EpsParser reader) {
        synchronized (readerLock) {
            reader.reset();
            readerPool.add(reader);
        }
    }

    private EpsPools() {
    }
}
