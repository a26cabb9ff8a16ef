/*
 * Stores and loads arrays of one item type in pages of a temporary file storage mapped into
 * memory. writeObject and readObject pass the page index, the page's data array, a map mode and a
 * task to storageRef.read together with a callback that calls mapAndRun. mapAndRun maps the page
 * at pageSize * pageIndex and runs the task on it. The tasks hand the array to a SaverLoader
 * picked by SaverLoaderFactory for the item type: the write path serializes into the page, while
 * the read path deserializes and then enters the shared lock, which dispose exits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagestorage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders.SaverLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders.SaverLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading.SyncLock;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ElementSize;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/// <summary>
/// MappedPageStream reads and writes serialized java objects in a page stream mapped to memory.
/// Note: MappedPageStream is not a regular Stream. It is limited to read or write objects only.
/// </summary>
public class MappedPageStream extends PageAccessor implements Disposable {
    /**
     * Created before the SaverLoader so the factory can share it with item types that need
     * locking.
     */
    private final SyncLock lock;
    /**
     * Used by writeObject; together with writeCallback it maps the page read-write and serializes
     * into it.
     */
    private final Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageWriteTask> mapForWriteCallback = new Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageWriteTask>() {
        @Override
        public void invoke(TempFileStorage storage, Integer pageIndex, Object buffer, FileChannel.MapMode mode, PageWriteTask task) {
            mapAndRun(storage, pageIndex, buffer, mode, task);
        }
    };
    /**
     * Despite its name, readBuffer here is the serializing step: it calls saverLoader.write.
     */
    private final PageWriteTask writeCallback = new PageWriteTask() {
        @Override
        public void run(Object buffer, ByteBuffer memory) {
            readBuffer(buffer, memory);
        }
    };
    private final Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageWriteTask> mapForReadCallback = new Action5<TempFileStorage, Integer, Object, FileChannel.MapMode, PageWriteTask>() {
        @Override
        public void invoke(TempFileStorage storage, Integer pageIndex, Object buffer, FileChannel.MapMode mode, PageWriteTask task) {
            MappedPageStream.this.mapAndRun(storage, pageIndex, buffer, mode, task);
        }
    };
    /**
     * Calls writeBuffer, which deserializes through saverLoader.read and then enters the lock.
     */
    private final PageWriteTask readCallback = new PageWriteTask() {
        @Override
        public void run(Object buffer, ByteBuffer memory) {
            writeBuffer(buffer, memory);
        }
    };
    /**
     * Used by setLength; it sets the storage length to the given value.
     */
    private final Action2<TempFileStorage, Long> seekCallback = new Action2<TempFileStorage, Long>() {
        @Override
        public void invoke(TempFileStorage storage, Long position) {
            MappedPageStream.seekTo(storage, position);
        }
    };
    private final long pageSize;
    /**
     * Byte size of one item, multiplied by the array length in mapAndRun.
     */
    private int elementSize;

    private SaverLoader saverLoader;
    
    private abstract static class PageWriteTask extends AsyncOperation {
        public abstract void run(Object buffer, ByteBuffer memory);

        /**
         * Wraps run in an AsyncAction started by AsyncRunner; in this class, mapAndRun calls run
         * directly instead.
         */
        public final AsyncResult2 createTask(final Object buffer, final ByteBuffer memory, AsyncCallback2 callback, Object asyncState) {
            return AsyncRunner.begin(new AsyncAction(this, callback, asyncState) {
                @Override
                public void execute() {
                    PageWriteTask.this.run(buffer, memory);
                }
            });
        }

        public final void runTask(AsyncResult2 asyncResult) {
            AsyncRunner.end(this, asyncResult);
        }
    }

    private static void seekTo(TempFileStorage storage, long position) {
        storage.setLength(position);
    }


    /**
     * The item type picks both the SaverLoader and the per-item byte size; pageSizeInBytes sets
     * how many bytes each page maps.
     */
    MappedPageStream(Class itemType, TempFileStorage storage, long pageSizeInBytes) {
        super(storage);
        this.lock = new SyncLock();
        this.pageSize = pageSizeInBytes;
        this.saverLoader =  new SaverLoaderFactory(itemType, this.lock).getSaverLoader();
        this.elementSize = ElementSize.sizeOf(itemType);
    }

    /// <summary>
    /// Serializes and writes java object to memory mapped file page.
    /// </summary>
    /// <param name="pageIndex">Index of the page.</param>
    /// <param name="page">Page to store.</param>
    @Override
    public void writeObject(int pageIndex, Page2 page) {
        // The page's data array is the buffer whose contents are written to the page.
        this.storageRef.read(this.mapForWriteCallback, pageIndex, page.getData(), FileChannel.MapMode.READ_WRITE, this.writeCallback);
    }

    /// <summary>
    /// Reads and deserializes java object by memory mapped file page number.
    /// </summary>
    /// <param name="pageIndex">Index of the page.</param>
    /// <param name="page">Page to fill.</param>
    @Override
    public void readObject(int pageIndex, Page2 page) {
        // The page's data array is filled in place from the mapped page.
        this.storageRef.read(this.mapForReadCallback, pageIndex, page.getData(), FileChannel.MapMode.READ_ONLY, this.readCallback);
    }

    /// <summary>
    /// Sets the length of the underlying storage.
    /// </summary>
    /// <param name="value">The value.</param>
    @Override
    public void setLength(long value) {
        // Goes through storageRef.write rather than read, carrying seekCallback and the new
        // length.
        this.storageRef.write(this.seekCallback, value);
    }

    /// <summary>
    /// Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
    /// </summary>
    @Override
    public void dispose() {
        this.lock.exit();
    }

    private void writeBuffer(Object buffer, ByteBuffer memory) {
        // deserialize the objects.
        this.saverLoader.read(buffer, memory);
        // The lock is entered only after a successful deserialization; if saverLoader.read throws,
        // it is not entered.
        lock.enter();
    }

    private void readBuffer(Object buffer, ByteBuffer memory) {
        // serialize the objects
        this.saverLoader.write(buffer, memory);
    }

    private void mapAndRun(TempFileStorage storage, int pageIndex, Object buffer, FileChannel.MapMode mode, MappedPageStream.PageWriteTask task) {
        // For a 256-element array with an elementSize of 4, length is 1024.
        final int length = Array.getLength(buffer) * elementSize;
        // Compares pageIndex plus the byte length, not the page's start offset, against the
        // storage length.
        if (pageIndex + length > storage.getLength()) {
            // page index is out of range
            throw new ArgumentOutOfRangeException("pageIndex", "pageIndex is out of range.");
        }

        // With pageSize 4096 and pageIndex 3, mapping starts at byte 12288 and always covers
        // pageSize bytes, whatever the array length.
        final long startPosition = pageSize * pageIndex;
        final ByteBuffer memory = mapPage(storage, startPosition, this.pageSize, mode);

        task.run(buffer, memory);
    }

}
