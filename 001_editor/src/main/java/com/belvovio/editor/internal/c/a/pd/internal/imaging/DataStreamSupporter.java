package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adapters.StreamAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adapters.StreamActionRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileio.RandomAccessFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.FileHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamSavedHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamSavingHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.SyncStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.SyncStreamUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.Logger;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Threading.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for objects whose data live in a StreamContainer. It owns that container, disposing it when
 * it is replaced or when this object is disposed. Data can be saved back into the container, to a
 * file, or to any stream.
 */
public abstract class DataStreamSupporter extends DisposableObject
{
    /**
     * Wait limit in milliseconds for beginOperation. When it runs out, a warning is logged and the
     * operation proceeds anyway.
     */
    private static final int defaultTimeoutMs = 5000;
    /**
     * The synchronise lock
     */
    static final Object syncLock = new Object();
    protected final Object propertyLock = new Object();
    private StreamContainer container;
    /**
     * Starts signalled. beginOperation resets it when no operation is active, and endOperation
     * sets it again.
     */
    final ManualResetEvent resetEvent = new ManualResetEvent(true);
    /**
     * Starts signalled. Nothing here resets it, so beginOperation's wait on it returns at once
     * unless other code resets it.
     */
    final ManualResetEvent operationEvent = new ManualResetEvent(true);
    boolean exclusiveFlag = false;
    final AtomicInteger operationCount = new AtomicInteger(0);
    private boolean cacheDisabled = false;
    /**
     * Passed to the saving handler in a one-element array, and written back afterwards, so the
     * handler may change it.
     */
    protected long position;
    final Object cacheLock = new Object();
    private boolean operationActive = false;
    /**
     * Shared by all instances. It is assigned by the StreamSavingEvent constructor while
     * streamSavingEvent below is initialized.
     */
    static StreamSavingHandler streamSavingHandler;

    public static final Event<StreamSavingHandler> streamSavingEvent = new StreamSavingEvent();

    /**
     * Shared by all instances. It is assigned by the StreamSavedEvent constructor while
     * streamSavedEvent below is initialized.
     */
    static StreamSavedHandler streamSavedHandler;

    public static final Event<StreamSavedHandler> streamSavedEvent = new StreamSavedEvent();

    protected DataStreamSupporter()
    {
    }

    /**
     * Gets data stream container.
     *
     * @return The data stream container.
     */
    public StreamContainer getDataStreamContainer()
    {
        return this.container;
    }

    /**
     * Sets data stream container.
     *
     * @param value The data stream container.
     */
    public void setDataStreamContainer(StreamContainer value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        // Setting the same container again returns early, so the container in use is not disposed.
        if (value == this.container)
        {
            return;
        }

        // The new container is assigned even if onContainerChanged or disposal of the old
        // container throws. If onContainerChanged throws, the old container is replaced without
        // being disposed.
        try
        {
            this.onContainerChanged(value);

            // we dispose existing container after changing to new one is done.
            SyncStreamUtils.safeDispose(this.container);
        }
        finally
        {
            this.container = value;
        }
    }

    /**
     * Gets a value indicating whether data is initialized and cached in memory.
     *
     * @return True if data is initialized and cached in memory.
     */
    public abstract boolean isCached();

    /**
     * Gets the path of the underlying file in the file system, if the data stream supporter is linked to a FileStreamContainer.
     *
     * @return The path of the underlying file in the file system, or an empty string if this instance is not linked to a FileStreamContainer.
     */
    public String getContainerFilePath()
    {
        // Empty when there is no container or the container is not file based.
        String result = StringUtils.EMPTY;
        if (Operators.is(container, FileStreamContainer.class))
        {
            result = Operators.as(this.container, FileStreamContainer.class).getFilePath();
        }

        return result;
    }

    /**
     * Gets a value indicating whether the cache is disabled.
     *
     * @return True if the cache is disabled.
     */
    public boolean isCacheDisabled()
    {
        return this.cacheDisabled;
    }

    /**
     * Sets a value indicating whether the cache is disabled.
     *
     * @param value True if the cache is disabled.
     */
    public void setCacheDisabled(boolean value)
    {
        this.cacheDisabled = value;
    }

    /**
     * Gets a value indicating whether saving writes directly into the underlying container.
     *
     * @return True if locking on save. Default is false.
     */
    public boolean isLockedOnSave()
    {
        return false;
    }

    /**
     * Preloads and caches data into memory.
     */
    public abstract void cacheData();

    /**
     * Saves underlying stream. If underlying stream is locked on save then the stream will be saved in place.
     */
    public void save()
    {
        checkNotDisposed();
        if (this.container == null)
        {
            throw new FrameworkException("Cannot perform save operation when underlying stream is not defined.");
        }

        // Always overwrites the container's contents.
        saveToContainer(true);
    }

    /**
     * Saves data to the given output stream.
     *
     * @param stream Stream
     */
    public void save(OutputStream stream)
    {
        // A StreamOutputStream already wraps a Stream, so it is unwrapped and saved directly. Any
        // other OutputStream goes through StreamActionRunner.
        if (stream instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream)
        {
            saveToStream(((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream) stream).getStream());
        }
        else
        {
            StreamActionRunner.run(new StreamAction(stream)
            {
                @Override
                public void execute(Stream target)
                {
                    DataStreamSupporter.this.saveToStream(target);
                }
            });
        }
    }

    /**
     * Saves data to the given file.
     *
     * @param stream Stream
     */
    public void save(RandomAccessFile stream)
    {
        saveToStream(new RandomAccessFileStream(stream));
    }

    /**
     * Saves data to the given stream. If the stream is the underlying stream of the object and the data is
     * not cached yet, the data is cached first.
     *
     * @param synchronizationStream Stream to be synchronized with.
     */
    public void saveToStream(Stream synchronizationStream)
    {
        this.checkNotDisposed();
        SyncStream synchronizationStreamWrap = SyncStream.fromStream(synchronizationStream);
        try
        {
            synchronized (synchronizationStreamWrap.getSyncRoot())
            {
                // Saving into the container's own stream caches the data first. cacheData reads
                // that stream and moves it, so the caller's position is restored before saveData
                // writes.
                if (this.container != null && synchronizationStreamWrap == this.container.getStream() && !this.isCached())
                {
                    long position = synchronizationStreamWrap.getPosition();
                    cacheData();
                    synchronizationStreamWrap.setPosition(position);
                }

                this.saveData(synchronizationStreamWrap);
                this.notifyDataSaved(synchronizationStreamWrap);
            }

        }
        finally
        {
            // Pairs with fromStream above. It runs even when caching or saving throws.
            SyncStreamUtils.getInstance().release(synchronizationStreamWrap);
        }
    }

    /**
     * Same caching as in saveToStream, but the container stream comes from tryGetFromContainer.
     * Nothing is cached when the container yields no SyncStream, or the data are already cached.
     */
    void cacheIfSameStream(Stream stream)
    {
        this.checkNotDisposed();
        SyncStream synchronizationStreamWrap = SyncStream.fromStream(stream);
        try
        {
            synchronized (synchronizationStreamWrap.getSyncRoot())
            {
                SyncStream[] result = new SyncStream[]{null};
                if (SyncStream.tryGetFromContainer(this.container, result) && this.container != null && synchronizationStreamWrap == result[0] && !this.isCached())
                {
                    long position = synchronizationStreamWrap.getPosition();
                    cacheData();
                    synchronizationStreamWrap.setPosition(position);
                }
            }
        }
        finally
        {
            SyncStreamUtils.getInstance().release(synchronizationStreamWrap);
        }
    }

    /**
     * Saves data to the provided stream.
     *
     * @param synchronizationStream Synchronization stream.
     */
    protected void saveToOutputStream(OutputStream synchronizationStream)
    {
        if (synchronizationStream instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream)
        {
            saveData(((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream) synchronizationStream).getStream());
        }
        else
        {
            StreamActionRunner.run(new StreamAction(synchronizationStream)
            {
                @Override
                public void execute(Stream target)
                {
                    DataStreamSupporter.this.saveData(target);
                }
            });
        }
    }

    /**
     * Saves data to the provided stream.
     *
     * @param synchronizationStream Synchronization stream.
     */
    protected abstract void saveData(Stream synchronizationStream);

    /**
     * Fires a signal that data have just been saved into the provided stream.
     *
     * @param synchronizationStream Synchronization stream.
     */
    protected void saveToOutputStreamAndNotify(OutputStream synchronizationStream)
    {
        if (synchronizationStream instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream)
        {
            notifyDataSaved(((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wrappers.StreamOutputStream) synchronizationStream).getStream());
        }
        else
        {
            StreamActionRunner.run(new StreamAction(synchronizationStream)
            {
                @Override
                public void execute(Stream target)
                {
                    DataStreamSupporter.this.notifyDataSaved(target);
                }
            });
        }
    }

    /**
     * Fire a signal that data have just been saved into the stream.
     *
     * @param synchronizationStream Synchronization stream.
     */
    public void notifyDataSaved(Stream synchronizationStream)
    {
        // No handler runs while the cache is disabled. The saving handler runs before the saved
        // handler.
        if (!this.cacheDisabled)
        {
            if (streamSavingHandler != null)
            {
                long[] positionPointer = {this.position};
                streamSavingHandler.invoke(positionPointer, synchronizationStream);
                this.position = positionPointer[0];
            }

            if (streamSavedHandler != null)
            {
                streamSavedHandler.invoke();
            }
        }
    }

    /**
     * Saves underlying stream into a new file. File is overwritten if exists.
     *
     * @param path Path of the file.
     */
    public void save(String path)
    {
        checkNotDisposed();

        // The container's own file is written through saveToContainer. Creating it anew would
        // overwrite the source before its data were read.
        if (isSameFile(path))
        {
            saveToContainer(true);
        }
        else
        {
            FileStream stream = FileHelper.create(path);
            try
            {
                saveToStream(stream);
            }
            finally
            {
                // Disposed even if saving throws.
                stream.dispose();
            }
        }
    }

    /**
     * Saves underlying stream into a file.
     *
     * @param path      Path of the file.
     * @param overwrite Allows overwriting existing file.
     */
    public void save(String path, boolean overwrite)
    {
        this.checkNotDisposed();

        // With overwrite false, a save to the container's own file appends to the end of the
        // container.
        if (this.isSameFile(path))
        {
            this.saveToContainer(overwrite);
        }
        else
        {
            // An existing file is opened with FileHelper.open rather than recreated. A missing
            // file is always created, whatever overwrite says.
            if (!overwrite && FileHelper.exists(path))
            {
                FileStream stream = FileHelper.open(path, 3, 2, 2);
                try
                {
                    this.saveToStream(stream);
                }
                finally
                {
                    stream.dispose();
                }
            }
            else
            {
                FileStream stream = FileHelper.create(path);
                try
                {
                    this.saveToStream(stream);
                }
                finally
                {
                    stream.dispose();
                }
            }
        }
    }

    @Override
    protected void onDispose()
    {
        // The owned container is released together with this object.
        SyncStreamUtils.safeDispose(this.container);

        super.onDispose();
    }

    protected void onContainerChanged(StreamContainer value)
    {
    }

    protected void beginNonExclusiveOperation()
    {
        beginOperation(false);
    }

    protected void endNonExclusiveOperation()
    {
        endOperation(false);
    }

    /**
     * Unless an exclusive operation holds exclusiveFlag, the caller waits on operationEvent, and
     * also on resetEvent when an operation is already active. Each wait lasts at most
     * defaultTimeoutMs and only logs on timeout. Once an exclusive caller sets the flag, later
     * callers skip both waits until endOperation(true) clears it.
     */
    protected void beginOperation(boolean exclusively)
    {
        if (!exclusiveFlag)
        {
            if (!operationEvent.waitOne(defaultTimeoutMs, false))
            {
                Logger.warn(
                        "Timeout is reached for NonMutuallyExclusiveOperationIsNotRunningEvent");
            }
        }
        if (!operationActive)
        {
            operationActive = true;
            resetEvent.reset();
        }
        else
        {
            if (!exclusiveFlag)
            {
                if (!resetEvent.waitOne(defaultTimeoutMs, true))
                {
                    Logger.warn(
                            "Timeout is reached for MutuallyExclusiveOperationIsNotRunningEvent");
                }
            }
            operationActive = true;
        }

        if (exclusively && !exclusiveFlag)
        {
            exclusiveFlag = true;
        }
    }

    /**
     * Clears exclusiveFlag only for an exclusive end. Every call marks no operation active and
     * signals resetEvent, releasing waiters in beginOperation.
     */
    protected void endOperation(boolean exclusively)
    {
        if (exclusively)
        {
            exclusiveFlag = false;
        }

        operationActive = false;
        resetEvent.set();
    }

    /**
     * isLockedOnSave is false by default, so data are rendered into memory and then copied. When a
     * subclass returns true, data are written straight into the container stream.
     */
    private void saveToContainer(boolean overwrite)
    {
        if (isLockedOnSave())
        {
            saveInPlace(overwrite);
            return;
        }

        saveThroughMemory(overwrite);
    }

    private void saveThroughMemory(boolean overwrite)
    {
        synchronized (container.getSyncRoot())
        {
            // The container is truncated only after saveToStream into memory has succeeded, so a
            // failed save leaves the container untouched.
            MemoryStream memStream = new MemoryStream();
            try
            {
                if (!this.isCached())
                {
                    // Caching must happen before the container is truncated below, because
                    // cacheData reads the container stream. Its position is restored afterwards.
                    long len = container.getStream().getPosition();
                    this.cacheData();
                    container.getStream().setPosition(len);
                }

                // memStream is not the container stream, so saveToStream does not cache again, and
                // the saved notification is raised for memStream.
                this.saveToStream(memStream);

                if (overwrite)
                {
                    container.setLength(0);
                    container.seekBegin();
                }
                else
                {
                    // seek to the end of the container
                    container.seek(0, 2);
                }

                long length = memStream.getLength();
                // Copies in 1 MiB chunks. For example, 2.5 MiB is written as 1 MiB, 1 MiB, then
                // 0.5 MiB.
                byte[] buffer = new byte[1024 * 1024];
                memStream.setPosition(0);

                while (length > 0)
                {
                    // The result is bounded by buffer.length, so the int cast cannot overflow.
                    int chunk = (int) MathUtils.min(length, buffer.length);
                    int read = memStream.read(buffer, 0, chunk);
                    // A short read stops the copy with ImageSaveException. Chunks already written
                    // stay in the container.
                    if (read != chunk)
                    {
                        throw new ImageSaveException(
                                StringUtils.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{chunk, read}));
                    }
                    container.write(buffer, 0, read);
                    length -= read;
                }
            }
            finally
            {
                memStream.dispose();
            }
        }
    }

    private void saveInPlace(boolean overwrite)
    {
        synchronized (container.getSyncRoot())
        {
            // The data must be cached before truncation, because saveToStream below writes over
            // the container stream that cacheData reads.
            if (!this.isCached())
            {
                long len = container.getStream().getPosition();
                this.cacheData();
                container.getStream().setPosition(len);
            }

            if (overwrite)
            {
                container.setLength(0);
                container.seekBegin();
            }
            else
            {
                // seek to the end of the container
                container.seek(0, 2);
            }

            // The container stream is cached by now, so saveToStream does not cache again.
            this.saveToStream(container.getStream());
        }
    }

    /**
     * Compares the local paths of both Uris. Returns false when there is no container or it is not
     * a FileStreamContainer.
     */
    private boolean isSameFile(String path)
    {
        boolean result = false;

        if (container != null)
        {
            synchronized (container.getSyncRoot())
            {
                if (Operators.is(container, FileStreamContainer.class))
                {
                    FileStreamContainer fsc = Operators.as(container, FileStreamContainer.class);
                    Uri uri1 = new Uri(fsc.getFilePath());
                    Uri uri2 = new Uri(path);
                    result = StringUtils.areEqual(uri1.getLocalPath(), uri2.getLocalPath());
                }
            }
        }

        return result;
    }

    /**
     * True only when the container yields a SyncStream and it is the same object as the wrapper
     * for the given stream.
     */
    boolean isCurrentStream(Stream stream)
    {
        this.checkNotDisposed();
        SyncStream synchronizationStreamWrap = SyncStream.fromStream(stream);
        try
        {
            synchronized (synchronizationStreamWrap.getSyncRoot())
            {
                SyncStream[] result = new SyncStream[]{null};
                boolean success = SyncStream.tryGetFromContainer(this.container, result);
                return success && (synchronizationStreamWrap == result[0]);
            }
        }
        finally
        {
            SyncStreamUtils.getInstance().release(synchronizationStreamWrap);
        }
    }
}
