package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.interfaces.IStreamWrapper;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reference-counted stream wrapper which tries to reopen a disposed
 * underlying file stream when it is accessed again.
 */
public final class SynchronizedStream extends Stream implements IStreamWrapper, ISyncRootProvider {
    /**
     * Chunk size used by readRange and copyTo. Reads go in pieces of at most this many bytes.
     */
    private static final int defaultBufferSize = 4096;
    private final Object syncRoot;

    /**
     * The wrapper does not own the stream, so disposal never disposes it. The lock is shared with
     * the wrapped stream when that stream provides a sync root.
     */
    public SynchronizedStream(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.innerStream = stream;
        this.syncRoot = syncRootOf(stream);
        this.ownsStream = false;
    }

    /**
     * With ownsStream true, releaseResources disposes the inner stream once the reference count
     * has dropped to zero or below.
     */
    public SynchronizedStream(Stream stream, boolean ownsStream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.innerStream = stream;
        this.syncRoot = syncRootOf(stream);
        this.ownsStream = ownsStream;
    }

    /**
     * Returns an object that can be used to synchronize access to a collection.
     * If an object implements the {@link ISyncRootProvider}
     * return the SyncRoot property. Otherwise a new object
     *
     * @param storage A storage to create synchronization root object
     * @return An object that can be used to synchronize access to a collection
     */
    public static Object syncRootOf(Stream storage) {
        // Each call makes a new object, so two wrappers over a stream with no sync root of its own
        // never share a lock.
        return syncRootOrDefault(storage, new Object());
    }

    /**
     * Returns an object that can be used to synchronize access to a collection.
     * If an object implements the {@link ISyncRootProvider}
     * return the SyncRoot property. Otherwise {@code defaultValue}
     *
     * @param storage      A collection to get SyncRoot object
     * @param defaultValue Default value to return if {@code storage} doesn't implement
     *                     {@link ISyncRootProvider}
     * @return An object that can be used to synchronize access to a collection
     */
    public static Object syncRootOrDefault(Stream storage, Object defaultValue) {
        ISyncRootProvider wrapper = TypeHelper.as(storage, ISyncRootProvider.class);
        return wrapper != null ? wrapper.getSyncRoot() : defaultValue;
    }

    /**
     * Gets the current reference count of this wrapper.
     *
     * @return The reference count
     */
    public int getRefCount() {
        return refCount.get();
    }

    /**
     * Gets an object that can be used to synchronize access to the stream.
     */
    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }


    /**
     * Gets the position within the stream.
     */
    @Override
    public long getPosition() {
        // All accessors follow the same pattern. On ObjectDisposedException from the inner stream,
        // tryReopen is called. True means nothing was reopened and the original exception is
        // rethrown. Otherwise the call is repeated against the new inner stream.
        checkNotDisposed();
        try {
            return innerStream.getPosition();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            // The retry goes through the public method again, so the disposed check runs again.
            return getPosition();
        }
    }

    /**
     * Sets the position within the stream.
     */
    @Override
    public void setPosition(long value) {
        checkNotDisposed();
        try {
            // Do not change the 'Position' property if already on the desired position
            if (innerStream.getPosition() != value) {
                innerStream.setPosition(value);
            }
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            setPosition(value);
        }
    }

    /**
     * Gets the length of the stream
     */
    @Override
    public long getLength() {
        checkNotDisposed();
        try {
            return innerStream.getLength();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return getLength();
        }
    }

    /**
     * Sets the length of the stream
     */
    @Override
    public void setLength(long value) {
        checkNotDisposed();
        try {
            innerStream.setLength(value);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            setLength(value);
        }
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead() {
        checkNotDisposed();
        try {
            return innerStream.canRead();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return canRead();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports seeking
     */
    @Override
    public boolean canSeek() {
        checkNotDisposed();
        try {
            return innerStream.canSeek();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return canSeek();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    @Override
    public boolean canWrite() {
        checkNotDisposed();
        try {
            return innerStream.canWrite();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return canWrite();
        }
    }

    /**
     * Gets inner stream
     */
    @Override
    public Stream getInnerStream() {
        return innerStream;
    }

    /**
     * A variable holding an actual stream.
     */
    private Stream innerStream;

    /**
     * A variable providing the disposal state.
     */
    private boolean disposed;
    /**
     * A variable providing reference counting.
     */
    private final AtomicInteger refCount = new AtomicInteger(1);
    /**
     * Decides whether the inner stream is disposed or only dropped when the last reference goes
     * away.
     */
    private final boolean ownsStream;

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Returns the new count. Every enlist of an already cached wrapper calls this.
     */
    public int addRef() {
        return refCount.incrementAndGet();
    }

    /**
     * Only decrements and returns the new count. It never disposes; dispose and unregister read
     * the count to decide.
     */
    public int release() {
        return refCount.decrementAndGet();
    }

    @Override
    public void dispose() {
        // The wrapper becomes disposed only when no references remain. Otherwise it stays usable
        // for the other holders.
        dispose(true);
    }

    @Override
    public void flush() {
        checkNotDisposed();
        try {
            innerStream.flush();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            flush();
        }
    }

    public void writeBytes(byte[] Bytes) {
        checkNotDisposed();
        try {
            // This argument check runs inside the try, but ArgumentNullException is not caught
            // here and goes straight to the caller.
            if (Bytes == null) throw new ArgumentNullException("bytes");
            innerStream.write(Bytes, 0, Bytes.length);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            writeBytes(Bytes);
        }
    }

    @Override
    public void writeByte(byte b) {
        checkNotDisposed();
        try {
            innerStream.writeByte(b);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            writeByte(b);
        }
    }

    public int readBytes(byte[] Bytes) {
        checkNotDisposed();
        try {
            if (Bytes == null) throw new ArgumentNullException("bytes");
            return innerStream.read(Bytes, 0, Bytes.length);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return readBytes(Bytes);
        }
    }

    public byte[] readAll() {
        checkNotDisposed();
        return readRange(0, (int) getLength());
    }

    /**
     * Rules: pos must lie in [0, length), count must not exceed length, and pos + count must not
     * exceed length when count > 0. For a 10-byte stream, pos 8 with count 2 passes and count 3 is
     * rejected. An empty stream always throws, because no pos satisfies pos < 0.
     */
    public byte[] readRange(int pos, int count) {
        checkNotDisposed();
        try {
            if (pos >= getLength() || pos < 0)
                throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
            if (count > getLength())
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            if (count + pos > getLength() && count > 0)
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");

            // A non-seekable stream is accepted only if it is already at pos.
            if (innerStream.canSeek()) setPosition(pos); // Set the starting read position
            else if (getPosition() != pos)
                throw new FrameworkException("Cannot seek to the desired position. The stream does not support seeking.");

            // Example: count 10000 with the 4096-byte buffer reads 4096, 4096, then 1808 bytes.
            byte[] rv = new byte[count];
            int offset = 0;
            byte[] buf = new byte[defaultBufferSize];
            while (count > 0) {
                int nBytes = Math.min(buf.length, count);
                // A short read counts as a failure; it is not retried in a loop.
                if (innerStream.read(buf, 0, nBytes) != nBytes)
                    throw new FrameworkException("Copy operation cannot complete. Cannot read " + nBytes + " bytes.");
                System.arraycopy(buf, 0, rv, offset, nBytes);
                offset += nBytes;
                count -= nBytes;
            }
            return rv;
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return readRange(pos, count);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        try {
            return innerStream.read(buffer, offset, count);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return read(buffer, offset, count);
        }
    }

    @Override
    public int readByte() {
        checkNotDisposed();
        try {
            return innerStream.readByte();
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return readByte();
        }
    }

    @Override
    public long seek(long offset, int origin) {
        checkNotDisposed();
        try {
            return innerStream.seek(offset, origin);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            return seek(offset, origin);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        checkNotDisposed();
        try {
            innerStream.write(buffer, offset, count);
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            write(buffer, offset, count);
        }
    }

    public void copyTo(Stream destStream) {
        // Copies from the current position, at most getLength() bytes, and stops early if a read
        // returns 0.
        copyBuffered(destStream, defaultBufferSize, (int) getLength());
    }

    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        checkNotDisposed();
        // The asynchronous calls bypass the reopen-and-retry logic, so an ObjectDisposedException
        // from the inner stream reaches the caller.
        return innerStream.beginRead(buffer, offset, count, callback, state);
    }

    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        checkNotDisposed();
        return innerStream.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    public int endRead(IAsyncResult asyncResult) {
        checkNotDisposed();
        return innerStream.endRead(asyncResult);
    }

    @Override
    public void endWrite(IAsyncResult asyncResult) {
        checkNotDisposed();
        innerStream.endWrite(asyncResult);
    }

    /**
     * Alias for {@link #dispose()}.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Tries to find a wrapper by unwrapping stream containers.
     *
     * @param stream                   A stream or container from which to retrieve the wrapper.
     * @param syncStream               OUT A <see cref="SynchronizedStream"/> if found. Otherwise, null.
     * @return Value indicating whether a wrapper has been found.
     */
    public static boolean findWrapper(Object stream, SynchronizedStream[] syncStream) {
        // Unwraps chains of StreamContainer until a SynchronizedStream is found. Any other type
        // ends the search with false and null. syncStream must have at least one element.
        Object srcStream = stream;
        while (srcStream != null) {
            if (TypeHelper.is(srcStream, StreamContainer.class))
                srcStream = TypeHelper.as(srcStream, StreamContainer.class).getStream();
            else if (TypeHelper.is(srcStream, SynchronizedStream.class)) {
                syncStream[0] = (SynchronizedStream) srcStream;
                break;
            } else srcStream = null;
        }

        if (srcStream == null) syncStream[0] = null;

        return srcStream != null;
    }

    /**
     * Finds the SynchronizedStream wrapping the given stream,
     * or enlists the stream in the stream cache.
     *
     * @param stream The stream to wrap.
     * @return An instance of SynchronizedStream wrapping the stream.
     */
    public static SynchronizedStream wrap(Stream stream) {
        // Uses the same unwrapping as findWrapper. If no wrapper is found, the original argument
        // (not the unwrapped stream) is enlisted, which either adds a reference to the cached
        // wrapper or creates a new one.
        SynchronizedStream syncStream = null;
        Stream srcStream = stream;
        while (srcStream != null) {
            if (TypeHelper.is(srcStream, StreamContainer.class))
                srcStream = TypeHelper.as(srcStream, StreamContainer.class).getStream();
            else if (TypeHelper.is(srcStream, SynchronizedStream.class)) {
                syncStream = (SynchronizedStream) srcStream;
                break;
            } else srcStream = null;
        }

        if (syncStream == null) syncStream = StreamCache2.getInstance().enlist(stream);

        return syncStream;
    }

    // Reopens the underlying file stream; returns true if it could not be reopened.
    private boolean tryReopen()
    {
        // Holding syncRoot keeps two threads from replacing innerStream at the same time. Only a
        // FileStream can be reopened, by its name. For any other inner stream this returns true
        // and the caller rethrows.
        synchronized (syncRoot) {
            SynchronizedStream[] syncStream = new SynchronizedStream[1];
            boolean wrapperExists = findWrapper(this, syncStream);
            boolean flag = false;
            if (wrapperExists) {
                FileStream fs = TypeHelper.as(syncStream[0].innerStream, FileStream.class);
                if (fs != null) {
                    innerStream = File.open(fs.getName(), 3, 1, 1);
                    flag = true;
                }
            }
            return !flag;
        }
    }

    /**
     * bytesCount is the number of bytes still to copy. The buffer is min(bufferSize, bytesCount)
     * long, so copying 100 bytes with 4096 allocates 100 bytes. With bytesCount 0 the loop never
     * runs.
     */
    private void copyBuffered(Stream destinationStream, int bufferSize, int bytesCount) {
        checkNotDisposed();
        if (destinationStream == null) throw new ArgumentNullException("destinationStream");
        try {
            // Check if we are copying from and to the same stream.
            if (destinationStream == innerStream
                    || TypeHelper.is(destinationStream, SynchronizedStream.class)
                    && ((SynchronizedStream) destinationStream).innerStream == innerStream)
                throw new FrameworkException("Saving to the same stream is not allowed.");

            if (bufferSize <= 0) throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");

            int nBytes;
            byte[] buf = new byte[MathUtils.min(bufferSize, bytesCount)];
            while (bytesCount > 0 && (nBytes = innerStream.read(buf, 0, MathUtils.min(buf.length, bytesCount))) > 0) {
                destinationStream.write(buf, 0, nBytes);
                bytesCount -= nBytes;
            }
        } catch (ObjectDisposedException ex) {
            // If the exception is not expected, just throw it up
            if (tryReopen())
                throw ex;
            // bytesCount has already been reduced by what was written, so the retry copies only
            // the remainder.
            copyBuffered(destinationStream, bufferSize, bytesCount);
        }
    }

    /**
     * Always unregisters from the cache first, and unregister performs the release for the cached
     * wrapper. The inner stream is then dropped only if the count is at zero or below, and
     * disposed only if it is owned.
     */
    private void releaseResources() {
        synchronized (this.getSyncRoot()) {
            StreamCache2.getInstance().unregister(this);
            // Really dispose the inner stream if owned and if the current thread is the last holding this wrapper.
            if (
                    innerStream != null
                            && !disposed
                            && refCount.get() <= 0) {
                if (ownsStream) {
                    innerStream.dispose();
                }
                // A null inner stream makes any later unregister return early.
                innerStream = null;
            }
        }
    }

    private void checkNotDisposed() {
        if (disposed) throw new ObjectDisposedException(ObjectExtensions.getType(this).getFullName());
    }

    /**
     * Base implementation of scope-dependent resource disposal
     *
     * @param isDisposing <c>true</c> if releasing resources
     */
    @Override
    protected void dispose(boolean isDisposing) {
        // disposed is set in finally, so the state is updated even if releasing throws. It becomes
        // true only when no references remain.
        synchronized (this.getSyncRoot()) {
            if (!disposed) {
                try {
                    if (isDisposing) releaseResources();
                } finally {
                    disposed = refCount.get() <= 0;
                }
            }
        }
    }

    /**
     * Defines a key for the active stream search
     */
    public static class StreamKey {
        /**
         * A FileStream is keyed by its file name, so two streams on the same path map to one cache
         * entry. Any other stream is keyed by the stream object itself.
         */
        public final Stream stream;
        String sourcePath;
        final int keyHash;

        StreamKey(Stream stream) {
            if (stream == null) throw new ArgumentNullException("stream");
            this.stream = stream;
            if ((stream instanceof FileStream)) {
                FileStream fs = (FileStream) stream;
                sourcePath = fs.getName();
                this.keyHash = sourcePath.hashCode();
            } else {
                this.keyHash = stream.hashCode();
            }
        }

        @Override
        public boolean equals(Object expr) {
            if (!(expr instanceof SynchronizedStream.StreamKey)) return false;

            SynchronizedStream.StreamKey other = (SynchronizedStream.StreamKey) expr;

            // Two keys are equal if they share a non-null path or if their streams are equal. For
            // file streams this matches the path-based hash.
            return sourcePath != null && sourcePath.equals(other.sourcePath) || stream.equals(other.stream);
        }

        @Override
        public int hashCode() {
            return keyHash;
        }
    }
}
