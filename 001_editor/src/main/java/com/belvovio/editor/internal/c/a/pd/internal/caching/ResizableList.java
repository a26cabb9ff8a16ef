/*
 * Document hosts are cached by integer key with the usual first-in-first-out bound. While the
 * locked flag is set, eviction is suspended and the cache can grow past the bound.
 */
package com.belvovio.editor.internal.c.a.pd.internal.caching;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.sync.SynchronizedDictionary;

public class ResizableList extends FontCache.DocumentCache<Integer, DocumentHost> {


    public ResizableList(FontCache owner) {
        super(owner);
    }

    private boolean locked = false;

    boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean value) {
        this.locked = value;
    }


    /**
     * True only when more than LIMIT entries are held. With eviction active the size stops at
     * LIMIT, so this can only become true after puts made while locked.
     */
    boolean isLarge() {
        return this.getStorageView().size() > LIMIT;
    }

    @Override
    public void put(Integer key, DocumentHost value) {
        super.put(key, value);
    }

    /**
     * Reporting not full while locked means put never evicts, so no host is dropped during that
     * period.
     */
    @Override
    protected boolean isFull(SynchronizedDictionary<Integer, DocumentHost> storage) {
        if (this.locked) {
            return false;
        }

        return super.isFull(storage);
    }
}
