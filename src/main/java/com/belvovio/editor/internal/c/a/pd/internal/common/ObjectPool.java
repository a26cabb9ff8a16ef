/*
 * Keeps a bounded set of objects for reuse. acquire first takes the object in the single fast
 * slot, then the first filled entry in the slots array, and calls the factory only when all of
 * them are empty. release resets the object if the factory reports it reusable, then stores it in
 * the fast slot or the first empty array slot. Each slot is an AtomicReference emptied with
 * getAndSet and filled with compareAndSet, so two callers cannot take the same slot's object.
 * lease wraps acquire in a Disposable that hands the value back on dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public class ObjectPool<T> extends PoolFactory {
    private final PooledObjectFactory<T> factory;
    private final AtomicReference<T>[] slots;
    private AtomicReference<T> fastSlot = new AtomicReference<>();

    /**
     * Adapts a plain supplier into a factory; isReusable returns false, so release stores these
     * objects without calling reset.
     */
    private static class FactoryAdapter<T> extends PooledObjectFactory<T> {
        private Function0<T> supplier;

        public FactoryAdapter(Function0<T> supplier) {
            this.supplier = supplier;
        }

        @Override
        public T create() {
            return this.supplier.invoke();
        }

        @Override
        public boolean isReusable() {
            return false;
        }

        @Override
        public void reset(T obj) {
        }
    }

    private static class PoolLease<T> implements Lease<T> {
        private ObjectPool<T> pool;
        private T value;

        public PoolLease(ObjectPool<T> pool, T value) {
            this.value = value;
            this.pool = pool;
        }

        @Override
        public T getValue() {
            return this.value;
        }

        @Override
        public void dispose() {
            // Clearing pool and value after the first release makes further dispose calls do
            // nothing, so the object is not put back twice.
            if (this.pool != null && this.value != null) {
                this.pool.release(this.value);
                this.value = null;
                this.pool = null;
            }
        }
    }

    public interface Lease<T> extends Disposable {
        T getValue();
    }

    public ObjectPool(Function0<T> factory, int size, Class<T> cls) {
        this(new FactoryAdapter<T>(factory), size, cls);
    }

    public ObjectPool(PooledObjectFactory<T> factory, int size, Class<T> cls) {
        this.factory = factory;
        // size counts only the array slots, so the pool can hold up to size + 1 idle objects
        // including the fast slot.
        this.slots = (AtomicReference[]) TypeUtils.createArray(AtomicReference.class, size);
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new AtomicReference<>();
        }
    }

    public ObjectPool(Class<T> cls, PooledObjectFactory<T> factory, int size) {
        this(factory, size, cls);
    }

    public T acquire() {
        T obj = this.fastSlot.getAndSet(null);
        if (obj != null) {
            return obj;
        }
        for (int i = 0; i < this.slots.length; i++) {
            Object andSet = this.slots[i].getAndSet(null);
            if (andSet != null) {
                return (T)andSet;
            }
        }
        return this.factory.create();
    }

    public void release(T obj) {
        if (this.factory.isReusable()) {
            this.factory.reset(obj);
        }
        // When the fast slot and every array slot are occupied, the loop ends without storing
        // anything and the object is simply not kept.
        if (!this.fastSlot.compareAndSet(null, obj)) {
            int i = 0;
            while (i < this.slots.length && !this.slots[i].compareAndSet(null, obj)) {
                i++;
            }
        }
    }

    public Lease<T> lease() {
        return new PoolLease(this, acquire());
    }
}
