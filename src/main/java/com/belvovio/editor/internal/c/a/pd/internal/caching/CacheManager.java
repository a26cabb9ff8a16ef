package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Represents cache manager.
 *
 * @param <TKey>   Key type.
 * @param <TValue> Value type.
 */
@ApiMember
@DocReference("T:Aspose.Html.Common.Caching.CacheManager`2")
public class CacheManager<TKey, TValue> implements Disposable {
    private Class<TKey> keyType;
    private Class<TValue> valueType;

    @ApiField
    @DocReference("F:Aspose.Html.Common.Caching.CacheManager`2.cache")
    private Dictionary<TKey, TValue> cache;

    /**
     * Indexer read. A missing key gives the default value of the value type, so it looks the same
     * as a stored default. Use contains to tell them apart.
     */
    @IndexerMarker
    @ApiMember
    @DocReference("I:Aspose.Html.Common.Caching.CacheManager`2.Index")
    public final TValue get(TKey key) {
        return loadValue(key);
    }

    /**
     * Indexer write. Adds the key or replaces its value.
     */
    @IndexerMarker
    @ApiMember
    @DocReference("I:Aspose.Html.Common.Caching.CacheManager`2.Index")
    public final void set(TKey key, TValue value) {
        put(key, value);
    }

    /**
     * Initializes a new instance of the {@link CacheManager CacheManager{TKey, TValue}} class.
     *
     * @param keyType   type of TKey.
     * @param valueType type of TValue.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Common.Caching.CacheManager`2.#ctor()")
    public CacheManager(java.lang.Class<TKey> keyType, java.lang.Class<TValue> valueType) {
        this.keyType = keyType;
        this.valueType = valueType;
        cache = new Dictionary<TKey, TValue>();
    }

    /**
     * Determines whether CacheManager{TKey, TValue} contains the specified element.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Common.Caching.CacheManager`2.Contains(TKey)")
    public final boolean contains(TKey key) {
        return cache.containsKey(key);
    }

    /**
     * Clears the cache.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Common.Caching.CacheManager`2.Dispose()")
    public final void dispose() {
        cache.clear();
    }

    /**
     * Returns element by key.
     *
     * @param key the key.
     * @return the specified element, or the default value of TValue if the key is absent.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Common.Caching.CacheManager`2.Get(TKey)")
    private TValue loadValue(TKey key) {
        if (cache.containsKey(key)) {
            return cache.get_Item(key);
        } else {
            return (TValue) TypeHelper.createDefault(valueType);
        }
    }

    /**
     * Appends the cache with element.
     *
     * @param key   the key of the added item.
     * @param value the added element.
     */
    @ApiField
    @DocReference("M:Aspose.Html.Common.Caching.CacheManager`2.Put(TKey,TValue)")
    private void put(TKey key, TValue value) {
        // Writers lock on the map, so two puts never change it at once.
        synchronized (cache) {
            cache.set_Item(key, value);
        }
    }
}
