/*
 * FontCache is a registry of typed caches, each created lazily on first request and kept in a
 * dictionary keyed by a CacheType integer. Each thread can hold one shared instance through
 * getCurrent; create builds standalone instances. BaseCache is a bounded first-in-first-out store:
 * a dictionary holds the values, and a deque records insertion order so the oldest key is evicted
 * once the limit is reached. DocumentCache adds one rule: it refuses to store into a cache owned
 * by the calling thread's current instance. Document objects must therefore go into an instance
 * from create.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PredefinedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

import java.util.ArrayDeque;
import java.util.Deque;

public class FontCache {


    /**
     * Logs the number of caches, then each cache's class and key, and then lets the cache log its
     * own items.
     */
    public void logInfo() {
        DebugUtil.logMessage(StringUtil.format("   * Cache info", new Object[0]));
        DebugUtil.logMessage(StringUtil.format("         caches count: {0}",
                new Object[]{Integer.valueOf(this.caches.size())}));

        for (int cacheKey : this.caches.getKeys()) {
            Cache cache = this.caches.getValue(cacheKey);
            DebugUtil.logMessage(cache.getClass().toString());
            DebugUtil.logMessage(StringUtil.format("         cache {0}:",
                    new Object[]{TypeHelper.box(Integer.valueOf(cacheKey))}));
            cache.logInfo();
        }
    }


    public FontCache() {
        this.caches = new ObjectDictionary<Integer, Cache>();
    }

    /**
     * Drops the calling thread's instance, so the next getCurrent on that thread builds a fresh,
     * empty one.
     */
    public static void release() {
        FontCache.currentInstance.remove();
    }

    /**
     * Holds one instance per thread. An instance set on one thread is invisible to the others.
     */
    @ThreadStatic
    private static ThreadLocal<FontCache> currentInstance = new ThreadLocal<FontCache>();

    /**
     * Lazily creates the thread's instance on first call and returns the same instance on later
     * calls from that thread.
     */
    public static synchronized FontCache getCurrent() {
        if (currentInstance.get() == null) {
            currentInstance.set(new FontCache());
        }

        return currentInstance.get();
    }

    /**
     * Same effect as release.
     */
    public static void clearCurrent() {
        currentInstance.remove();
    }

    /**
     * Returns an instance not bound to any thread. DocumentCache.put accepts it as owner as long
     * as it is not also set as the thread's current instance.
     */
    public static FontCache create() {
        return new FontCache();
    }

    // <summary>
    // This object is used to synchronize access to this instance from different
    // thread.
    // </summary>
    private final Object lock = new Object();
    /**
     * Maps a CacheType key to the cache created for it. Each getter below uses its own key, and
     * clearCache needs that same key to empty the cache.
     */
    private ObjectDictionary<Integer, Cache> caches;


    /**
     * The existence check and the insert run together under lock, so two threads cannot both add a
     * cache for the key. The returned lookup runs after the lock is released. The same pattern
     * repeats in every getter below.
     */
    public ParsedContentsCache getParsedContentsCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.PARSED_CONTENTS)) {
                this.caches.addItem(
                        CacheType.PARSED_CONTENTS,
                        new ParsedContentsCache(this));
            }
        }

        return (ParsedContentsCache) this.caches.getValue(CacheType.PARSED_CONTENTS);
    }

    /**
     * Stored under CacheType.CACHES.
     */
    public GeneralCache getGeneralCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.CACHES)) {
                this.caches.addItem(CacheType.CACHES, new GeneralCache(this));
            }
        }

        return (GeneralCache) this.caches.getValue(CacheType.CACHES);
    }

    public PredefinedCMapCache getPredefinedCMapCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.PREDEFINED_C_MAPS)) {
                this.caches.addItem(
                        CacheType.PREDEFINED_C_MAPS,
                        new PredefinedCMapCache(this));
            }
        }

        return (PredefinedCMapCache) this.caches
                .getValue(CacheType.PREDEFINED_C_MAPS);
    }

    public NewTtfFontCache getNewTtfFontCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.NEW_TTF_FONTS)) {
                this.caches.addItem(
                        CacheType.NEW_TTF_FONTS, new NewTtfFontCache(this));
            }
        }

        return (NewTtfFontCache) this.caches
                .getValue(CacheType.NEW_TTF_FONTS);
    }

    public SavedNewTtfFontCache getSavedNewTtfFontCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.SAVED_NEW_TTF_FONTS)) {
                this.caches.addItem(
                        CacheType.SAVED_NEW_TTF_FONTS,
                        new SavedNewTtfFontCache(this));
            }
        }

        return (SavedNewTtfFontCache) this.caches
                .getValue(CacheType.SAVED_NEW_TTF_FONTS);
    }

    public PreSavedNewTtfFontCache getPreSavedNewTtfFontCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(
                    CacheType.PRE_SAVED_NEW_TTF_FONTS)) {
                this.caches.addItem(
                        CacheType.PRE_SAVED_NEW_TTF_FONTS,
                        new PreSavedNewTtfFontCache(this));
            }
        }

        return (PreSavedNewTtfFontCache) this.caches
                .getValue(CacheType.PRE_SAVED_NEW_TTF_FONTS);
    }

    public EncodingCache getEncodingCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.ENCODING)) {
                this.caches.addItem(
                        CacheType.ENCODING, new EncodingCache(this));
            }
        }

        return (EncodingCache) this.caches
                .getValue(CacheType.ENCODING);
    }

    public XObjectCache getXObjectCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.X_OBJECT)) {
                this.caches.addItem(
                        CacheType.X_OBJECT, new XObjectCache(this));
            }
        }

        return (XObjectCache) this.caches
                .getValue(CacheType.X_OBJECT);
    }

    /**
     * Stored under CacheType.FONT_ENCODED_STREAMS; pass that key to clearCache to empty it.
     */
    public LookupTable getLookupTable() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(
                    CacheType.FONT_ENCODED_STREAMS)) {
                this.caches.addItem(
                        CacheType.FONT_ENCODED_STREAMS,
                        new LookupTable(this));
            }
        }

        return (LookupTable) this.caches
                .getValue(CacheType.FONT_ENCODED_STREAMS);
    }

    public IFontCache getIFontCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.IFONTS)) {
                this.caches.addItem(
                        CacheType.IFONTS, new IFontCache(this));
            }
        }

        return (IFontCache) this.caches
                .getValue(CacheType.IFONTS);
    }


    public StandardIFontCache getStandardIFontCache() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.STANDARD_IFONT)) {
                this.caches.addItem(
                        CacheType.STANDARD_IFONT,
                        new StandardIFontCache(this));
            }
        }

        return (StandardIFontCache) this.caches
                .getValue(CacheType.STANDARD_IFONT);
    }


    /**
     * Stored under CacheType.IPDFFONTS.
     */
    public ResizableList getResizableList() {
        synchronized (this.lock) {
            if (!this.caches.containsKey(CacheType.IPDFFONTS)) {
                this.caches.addItem(
                        CacheType.IPDFFONTS, new ResizableList(this));
            }
        }

        return (ResizableList) this.caches
                .getValue(CacheType.IPDFFONTS);
    }


    /**
     * Stored under CacheType.COMMAND_PARAMETER.
     */
    public DoubleKeyCache getDoubleKeyCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.COMMAND_PARAMETER)) {
                this.caches.addItem(
                        CacheType.COMMAND_PARAMETER,
                        new DoubleKeyCache(this));
            }
        }

        return (DoubleKeyCache) this.caches
                .getValue(CacheType.COMMAND_PARAMETER);
    }


    public NotResolvedNewTtfFontCache getNotResolvedNewTtfFontCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.NOT_RESOLVED_NEW_TTF_FONTS)) {
                this.caches.addItem(
                        CacheType.NOT_RESOLVED_NEW_TTF_FONTS,
                        new NotResolvedNewTtfFontCache(this));
            }
        }

        return (NotResolvedNewTtfFontCache) this.caches
                .getValue(CacheType.NOT_RESOLVED_NEW_TTF_FONTS);
    }

    /**
     * Stored under CacheType.END_INLINE_IMAGE.
     */
    public SizeCache getSizeCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.END_INLINE_IMAGE)) {
                this.caches
                        .addItem(CacheType.END_INLINE_IMAGE,
                                new SizeCache(this));
            }
        }

        return (SizeCache) this.caches
                .getValue(CacheType.END_INLINE_IMAGE);
    }


    public MultiPageImageCache getMultiPageImageCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.MULTI_PAGE_IMAGE)) {
                this.caches.addItem(
                        CacheType.MULTI_PAGE_IMAGE,
                        new MultiPageImageCache(this));
            }
        }

        return (MultiPageImageCache) this.caches
                .getValue(CacheType.MULTI_PAGE_IMAGE);
    }


    public PageRectanglesCache getPageRectanglesCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.PAGE_RECTANGLES)) {
                this.caches.addItem(
                        CacheType.PAGE_RECTANGLES,
                        new PageRectanglesCache(this));
            }
        }

        return (PageRectanglesCache) this.caches
                .getValue(CacheType.PAGE_RECTANGLES);
    }


    public PageCommandsTableCache getPageCommandsTableCache() {
        synchronized (this.lock) {
            if (!this.caches
                    .containsKey(CacheType.PAGE_COMMAND_TABLE)) {
                this.caches.addItem(
                        CacheType.PAGE_COMMAND_TABLE,
                        new PageCommandsTableCache(this));
            }
        }

        return (PageCommandsTableCache) this.caches
                .getValue(CacheType.PAGE_COMMAND_TABLE);
    }

    /**
     * Discards every cache object, so later getter calls create new empty ones. References already
     * obtained from a getter still point to the old caches and keep their contents.
     */
    public void clearAll() {
        this.caches.clear();
    }


    /**
     * Empties one cache but keeps the cache object registered. An unknown index is ignored.
     */
    public void clearCache(int cacheIndex) {
        if (this.caches.containsKey(cacheIndex)) {
            this.caches.getValue(cacheIndex).clear();
        }
    }


    /**
     * The minimal contract FontCache needs for its registry: dump contents to the log and empty.
     */
    public static interface Cache {
        void logInfo();

        void clear();
    }

    /**
     * Bounded cache with first-in-first-out eviction. storage holds the values and keys holds
     * insertion order, and put keeps the two consistent under lock.
     */
    public static class BaseCache<TKey, TValue>

            implements Cache {
        /**
         * The FontCache that created this cache; DocumentCache compares it with the thread's
         * current instance.
         */
        protected FontCache owner;

        public BaseCache(FontCache owner) {
            this.owner = owner;
        }

        /**
         * Rebuilds the deque without the key instead of removing it in place, which costs one pass
         * over all keys. Entries are removed from both the order deque and the storage under the
         * same lock.
         */
        public void remove(TKey key) {
            synchronized (this.lock) {
                Deque<TKey> newQueue = new ArrayDeque<TKey>();
                TKey existKey;
                while (this.keys.size() > 0) {
                    existKey = this.keys.poll();
                    if (!existKey.equals(TypeHelper.box(key))) {
                        newQueue.add(existKey);
                    }
                }
                // Keep the eviction order of all other keys.
                this.keys = newQueue;

                this.getStorage().removeKey(key);
            }
        }

        /**
         * Updating an existing key replaces its value but leaves its place in the eviction order
         * unchanged. A new key first evicts the oldest inserted key if isFull says so. Example
         * with LIMIT 10: ten entries are stored, and adding an eleventh polls and removes the
         * first one inserted, so size stays 10.
         */
        public void put(TKey key, TValue value) {
            synchronized (this.lock) {
                if (this.storage.containsKey(key)) {
                    this.storage.setValue(key, value);
                } else {
                    if (!this.getStorage().containsKey(key)) {
                        if (this.isFull(this.getStorage())
                                && this.keys.size() > 0) {
                            TKey removeKey
                                    = this.keys.poll();
                            this.getStorage().removeKey(removeKey);
                        }

                        keys.add(key);
                        this.getStorage().put(key, value);
                    }
                }
            }
        }

        /**
         * Reads storage without taking lock and writes the value, or null, into args[0]. A stored
         * null therefore reads as a miss.
         */
        public boolean tryGet(TKey key, Object[] args) {
            args[0] = this.getStorage().getValue(key);
            return args[0] != null;
        }


        /**
         * Returns the live backing dictionary, not a copy; changes through it bypass the eviction
         * deque.
         */
        public SynchronizedDictionary<TKey, TValue> getStorageView() {
            return this.getStorage();
        }

        /**
         * Per-cache lock, separate from FontCache.lock. It guards put and remove.
         */
        private final Object lock = new Object();
        private SynchronizedDictionary<TKey, TValue> storage
                = new SynchronizedDictionary<TKey, TValue>();

        /**
         * Insertion order of keys; the head is the next key to evict.
         */
        Deque<TKey> keys = new ArrayDeque<TKey>();

        /**
         * Default capacity used by isFull; subclasses can override isFull to use another bound.
         */
        protected static final int LIMIT = 10;

        /**
         * Overridable fullness test called by put before it adds a new key.
         */
        protected boolean isFull(SynchronizedDictionary<TKey, TValue> storage1) {
            return storage1.size() >= LIMIT;
        }

        /**
         * Lists every stored item with its runtime type. Items that are font programs are
         * described by their font name, predefined CMaps by name and mapping count, and anything
         * else with an empty description.
         */
        @Override
        public void logInfo() {
            int counter = 0;
            for (Object key : this.getStorage().getKeys()) {
                Object item = this.getStorage().getValue((TKey) key);
                String description = StringUtil.EMPTY;
                if (TypeHelper.isInstanceOf(item, FontProgram.class)) {
                    description = ((FontProgram) item).getFontName();
                } else if (TypeHelper.isInstanceOf(item, PredefinedCMap.class)) {
                    AbstractCMap cmap = (AbstractCMap) item;
                    description = StringUtil.format("name: {0} items: {1}",
                            new Object[]{cmap.getName(),
                            TypeHelper.box(Integer.valueOf(cmap.getMapping().getCount()))});
                }

                DebugUtil.logMessage(StringUtil.format("            item {0} type: {1}; desc: {2};",
                        new Object[]{TypeHelper.box(Integer.valueOf(counter)), RuntimeTypes.getType(item)
                                .getFullName(), description}));
                counter++;
            }
        }

        /**
         * Empties the values and restarts the eviction order, so the two stay in step.
         */
        @Override
        public void clear() {
            this.getStorage().clear();
            this.keys = new ArrayDeque<TKey>();
        }

        public SynchronizedDictionary<TKey, TValue> getStorage() {
            return storage;
        }

        /**
         * Replaces the dictionary used by every other method. The keys deque is left unchanged.
         */
        public void setStorage(SynchronizedDictionary<TKey, TValue> storage) {
            this.storage = storage;
        }


    }


    /**
     * Cache for objects that belong to one document, used by the document-level caches in this
     * package.
     */
    public static class DocumentCache<TKey, TValue> extends BaseCache<TKey, TValue> {
        public DocumentCache(FontCache owner) {
            super(owner);
        }


        /**
         * getCurrent creates a thread instance if none exists. A cache owned by that instance
         * rejects every put, so document objects never land in the per-thread cache.
         */
        @Override
        public void put(TKey key, TValue value) {
            if (this.owner == FontCache.getCurrent()) {
                throw new ArgumentException2("no document object must be placed to global cache");
            }

            super.put(key, value);
        }
    }


}
