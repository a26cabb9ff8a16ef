/*
 * Builds ObjectPool instances whose new objects come from TypeUtils.createInstance on a given
 * class. Also defines the factory contract a pool uses to create and reset objects, and exposes
 * one shared pool of TextBuilder2 instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;

public class PoolFactory {
    public static <T> ObjectPool<T> createPool(final Class<T> clazz) {
        return new ObjectPool(new Function0<T>() {
            @Override
            public T invoke() {
                return TypeUtils.createInstance(clazz);
            }
        }, 20, clazz);
    }

    /**
     * Sizes the slot array to the processor count plus one, so with 8 processors it has 9 array
     * slots besides the fast slot.
     */
    public static <T> ObjectPool<T> createCorePool(final Class<T> clazz) {
        return new ObjectPool(new Function0<T>() {
            @Override
            public T invoke() {
                return TypeUtils.createInstance(clazz);
            }
        }, Environment.getProcessorCount() + 1, clazz);
    }

    public static abstract class PooledObjectFactory<T> {
        public abstract T create();

        public abstract boolean isReusable();

        public abstract void reset(T t);
    }

    public static ObjectPool<TextBuilder2> getStringBuilderPool() {
        return StringBuilderFactory.pool;
    }

    private static class StringBuilderFactory extends PooledObjectFactory<TextBuilder2> {
        /**
         * Created once on first use of this nested class; because isReusable is true, release
         * calls reset, which sets the length to 0 so a reused builder starts empty.
         */
        public static final ObjectPool<TextBuilder2> pool = new ObjectPool(new StringBuilderFactory(), 20, TextBuilder2.class);

        @Override
        public TextBuilder2 create() {
            return new TextBuilder2();
        }

        @Override
        public boolean isReusable() {
            return true;
        }

        @Override
        public void reset(TextBuilder2 obj) {
            obj.setLength(0);
        }
    }
}
