/*
 * Caches one value per key and hands each caller a deep clone, so no caller shares the stored
 * instance. getOrCreate holds the lock only to look up or insert an entry; the factory call or the
 * wait runs outside it. The first caller for a key inserts an empty entry, runs the factory,
 * stores a clone and sets the entry's wait handle. Every later caller for that key waits on that
 * handle and then clones the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Represents a thread safe depth cloning cache for object instances with synchronized read access.
 *
 * @param <TKey>   The type of the key.
 * @param <TValue> The type of the value.
 */
@ApiMember
@DocReference("T:Aspose.Html.Common.Caching.MutableObjectCache`2")
public class MutableObjectCache<TKey, TValue extends DeepCloneable> {
    /**
     * Represents the entry of MutableObjectCache.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry")
    private static class CacheEntry<TKey, TValue extends DeepCloneable> {
        /**
         * Holds a clone of the factory result, not the instance returned to the first caller.
         */
        private TValue value;

        @ApiOverride
        @ApiType
        @DocReference("P:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry.Value")
        public final TValue getValue() {
            return value;
        }

        @ApiOverride
        @ApiType
        @DocReference("P:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry.Value")
        public final void setValue(TValue value) {
            this.value = value;
        }

        /**
         * The creating caller sets this only after the value is stored, so readers that pass the
         * wait see the value.
         */
        private ManualResetEvent waitHandle;

        @ApiOverride
        @ApiType
        @DocReference("P:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry.WaitHandle")
        public final ManualResetEvent getWaitHandle() {
            return waitHandle;
        }

        @ApiOverride
        @ApiType
        @DocReference("P:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry.WaitHandle")
        private void setWaitHandle(ManualResetEvent value) {
            waitHandle = value;
        }

        /**
         * Initializes a new instance of the {@link CacheEntry CacheEntry} class.
         */
        @ApiType
        @DocReference("M:Aspose.Html.Common.Caching.MutableObjectCache`2.CacheEntry.#ctor()")
        public CacheEntry() {
            // Starts unset (false), so readers of a new entry block until the creator calls set.
            setWaitHandle(new ManualResetEvent(false));
        }
    }

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Common.Caching.MutableObjectCache`2.dictionary")
    private final Dictionary<TKey, CacheEntry<TKey, TValue>> entries = new Dictionary<TKey, CacheEntry<TKey, TValue>>();

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Common.Caching.MutableObjectCache`2.syncRoot")
    private final Object lock = new Object();

    /**
     * Gets a value for the key. If the key does not exist, calls the factory delegate to create the value.
     *
     * @param key     The key.
     * @param factory A function containing the code of the value factory.
     * @return Value
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Common.Caching.MutableObjectCache`2.GetOrCreate(TKey,Func<TValue>)")
    public final TValue getOrCreate(final TKey key, final Function0<TValue> factory) {
        Function0<TValue> action = null;
        synchronized (lock) {
            // The lookup and the insert sit in one locked block, so two callers for a new key
            // cannot both find it missing: the first inserts the entry and the second finds it.
            if (entries.containsKey(key)) {
                final CacheEntry<TKey, TValue> entry = entries.get_Item(key);

                action = new Function0<TValue>() {
                    public TValue compute() {
                        // Blocks until the creator sets the handle or the given timeout passes,
                        // then returns a new clone.
                        entry.getWaitHandle().waitOne(30000000);

                        return (TValue) entry.getValue().deepClone();
                    }

                    @Override
                    public TValue invoke() {
                        return compute();
                    }
                }

                ;
            } else {
                final CacheEntry<TKey, TValue> entry = new CacheEntry<TKey, TValue>();
                entries.addItem(key, entry);

                action = new Function0<TValue>() {
                    public TValue compute() {
                        // Example: caller A finds key k missing, inserts an entry, leaves the lock
                        // and runs the factory to get v, while caller B, arriving meanwhile, waits
                        // at the handle. A stores v.deepClone(), sets the handle and returns v
                        // itself, and B returns another clone of the stored copy.
                        TValue result = (TValue) factory.invoke();
                        entry.setValue((TValue) result.deepClone());
                        entry.getWaitHandle().set();
                        return result;
                    }

                    @Override
                    public TValue invoke() {
                        return compute();
                    }
                }

                ;
            }
        }
        return (TValue) action.invoke();
    }
}
