/*
 * Holds one page's state for the paged arrays: the untyped data array, a loaded flag, a last-used
 * stamp, a revision number and a dedicated lock object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging;

public class Page2 {
    /**
     * Paged arrays synchronize on this object rather than on data, which can be replaced or set to
     * null while the page lives.
     */
    private final Object lock = new Object();

    private Object data;
    private boolean loaded;
    private long lastUsed;
    private long revision;

    public Object getLock() {
        return lock;
    }

    public final <T> T getData() {
        return (T) data;
    }

    public final <T> void setData(T data) {
        this.data = data;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final long getLastUsed() {
        return lastUsed;
    }

    public final void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public final long getRevision() {
        return revision;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }
}
