/*
 * A process-wide singleton that lends ManagedStringBuilder instances from a shared pool. borrow
 * acquires a builder and wraps it in a Handle that remembers its owner. Handle.dispose releases
 * the builder back to the pool once. The factory creates new builders and resets each one to zero
 * length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

/**
 * Shared pool of string builders for the text and markdown parsers. A borrowed builder comes back
 * empty; disposing the handle returns it to the pool.
 */
public final class ObjectPool {
    private static final ObjectPool instance = new ObjectPool();

    private final com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool<ManagedStringBuilder> pool =
            new com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool<ManagedStringBuilder>(new BuilderFactory(), 20, ManagedStringBuilder.class);

    public static ObjectPool getInstance() {
        return instance;
    }

    /**
     * The builder belongs to the returned handle until that handle's dispose is called.
     */
    public Handle borrow() {
        return new Handle(this, this.pool.acquire());
    }

    public static final class Handle {
        private ObjectPool owner;
        private ManagedStringBuilder value;

        Handle(ObjectPool owner, ManagedStringBuilder value) {
            this.owner = owner;
            this.value = value;
        }

        /**
         * Typed as Object, so callers must cast it to ManagedStringBuilder. It returns null once
         * the handle is disposed.
         */
        public Object get() {
            return this.value;
        }

        /**
         * Returns the builder to the pool; a second call does nothing.
         */
        public void dispose() {
            if (this.owner != null && this.value != null) {
                this.owner.pool.release(this.value);
                // Clearing both fields makes later dispose calls skip the release, so a builder
                // cannot go back into the pool twice.
                this.owner = null;
                this.value = null;
            }
        }
    }

    private static final class BuilderFactory extends PoolFactory.PooledObjectFactory<ManagedStringBuilder> {
        @Override
        public ManagedStringBuilder create() {
            return new ManagedStringBuilder();
        }

        @Override
        public boolean isReusable() {
            return true;
        }

        @Override
        public void reset(ManagedStringBuilder obj) {
            // Setting the length to 0 drops the previous borrower's text while keeping the builder
            // object for reuse.
            obj.setLength(0);
        }
    }
}
