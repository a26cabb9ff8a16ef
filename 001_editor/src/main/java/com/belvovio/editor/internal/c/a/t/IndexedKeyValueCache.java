/*
 * Array-backed cache in which a KeyToIndex delegate maps each key to an integer, and that integer
 * picks a slot in a two-level array of fixed-size blocks. Both put and tryGet go through getBlock,
 * which allocates a block the first time any index in it is touched, including on reads.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.core.api.tasks.private_.delegates.AsyncDelegateTask;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.AsyncInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.core.api.tasks.private_.ms.System.MulticastDelegate;
import com.belvovio.editor.internal.core.api.tasks.private_.runtime.TypeResolver;

// Values are stored in blocks of blockSize entries; a block is allocated on first use.
class IndexedKeyValueCache<TKey, TValue> implements IKeyValueCache<TKey, TValue> {

    protected final TValue[][] blocks;
    private final int blockSize;
    private final KeyToIndex<TKey, TValue> keyToIndex;
    private Class<TKey> keyClass;
    private Class<TValue> valueClass;

    protected IndexedKeyValueCache(Class<TKey> keyClass, Class<TValue> valueClass, KeyToIndex keyToIndex, int blockSize) {
        this(keyClass, valueClass, keyToIndex, blockSize, 1);
    }

    @SuppressWarnings("unchecked")
    protected IndexedKeyValueCache(Class<TKey> keyClass, Class<TValue> valueClass, KeyToIndex keyToIndex, int blockSize, int numberBlocks) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.keyToIndex = keyToIndex;
        this.blockSize = blockSize;
        // The outer array holds numberBlocks block references, all null at first. It is final and
        // never resized, so valid indexes run from 0 to numberBlocks * blockSize - 1, and any
        // other index throws ArrayIndexOutOfBoundsException.
        blocks = (TValue[][])TypeResolver.newArray(TypeResolver.newArray(valueClass, 0).getClass(), numberBlocks);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void put(TKey key, TValue value) {
        int index = keyToIndex.invoke(key);
        getBlock(index)[index % blockSize] = value;
    }

    protected TValue[] getBlock(int index) {
        // The block is index / blockSize and the slot is index % blockSize; with blockSize 16,
        // index 37 lands in block 2, slot 5.
        int blockIndex = index / blockSize;
        Object[] block = blocks[blockIndex];
        if (block != null) {
            return (TValue[])block;
        }

        block = (TValue[]) TypeResolver.newArray(valueClass, blockSize);
        blocks[blockIndex] = (TValue[])block;
        return (TValue[])block;
    }

    @Override
    public final boolean tryGet(TKey key, TValue[] refValue) {
        int index = keyToIndex.invoke(key);
        // refValue must have at least one element; a stored null reads the same as an absent key,
        // so tryGet returns false for both.
        refValue[0] = getBlock(index)[index % blockSize];
        return refValue[0] != null;
    }

    public static abstract class KeyToIndex<TKey, TValue> extends MulticastDelegate {

        public abstract int invoke(TKey key);

        /**
         * Runs invoke on the key through AsyncInvoker and pushes the int it returns as the result
         * that endInvoke later unboxes.
         */
        public final IAsyncResult beginInvoke(final TKey key, AsyncCallback callback, Object state) {
            return AsyncInvoker.beginInvoke(new AsyncDelegateTask(this, callback, state) {

                @Override
                public void execute() {
                    KeyToIndex.this.pushResult(KeyToIndex.this.invoke(key));
                }
            });
        }

        public final int endInvoke(IAsyncResult asyncResult) {
            AsyncInvoker.endInvoke(this, asyncResult);
            return TypeResolver.unbox(peekResult(), int.class);
        }
    }
}
