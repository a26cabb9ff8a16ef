/*
 * Base for objects that move a page's contents to and from a TempFileStorage by page index.
 * Subclasses choose the encoding, and mapPage gives them a byte view of one region of the file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.LockedValue;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public abstract class PageAccessor {
    /**
     * Subclasses reach the storage only through this wrapper, passing handler callbacks to its
     * read and write calls.
     */
    protected final LockedValue<TempFileStorage> storageRef;

    protected PageAccessor(TempFileStorage storage) {
        storageRef = new LockedValue<>(storage);
    }

    public abstract void writeObject(int pageIndex, Page2 page);
    public abstract void readObject(int pageIndex, Page2 page);
    public abstract void setLength(long value);

    ByteBuffer mapPage(TempFileStorage storage, long offset, long size, FileChannel.MapMode mapMode) {
        return storage.mapRegion(mapMode, offset, size);
    }
}
