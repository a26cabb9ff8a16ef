package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.ManagedStream;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared stream to allow several components of the system to avoid reopening the stream in order to gain partial
 * but simultaneous access to the same data.
 */
public final class SharedStream extends Stream2 implements ManagedStream,
        ISyncRootProvider
{
    private static final int BUFFER_SIZE = 1024 << 2;
    private final Object syncRoot;
    private final AtomicInteger refCount = new AtomicInteger(1);
    private final boolean ownsStream;
    private Stream2 stream;
    /// To detect redundant <see cref="dispose()"/> calls.
    private boolean disposed;

    /**
     * Initializes a new instance of the SharedStream class
     * with one reference count and associates the provided
     * stream with this instance. The stream will not be
     * disposed when this instance is disposed.
     *
     * @param stream The provided stream
     */
    public SharedStream(Stream2 stream)
    {
        if (stream == null) throw new ArgumentNullException("stream");
        this.stream = stream;
        // Wrapping another ISyncRootProvider shares its lock object, so all wrappers over the same
        // data synchronize on one root.
        this.syncRoot = syncRootOrDefault(stream, new Object());
        this.ownsStream = false;
    }

    /**
     * Initializes a new instance of the SharedStream class
     * with one reference count and associates the provided
     * stream with this instance.
     *
     * @param stream The provided stream
     * @param ownsStream if set to <c>true</c>
     * the stream will be disposed when this instance is disposed.
     */
    public SharedStream(Stream2 stream, boolean ownsStream)
    {
        if (stream == null) throw new ArgumentNullException("stream");
        this.stream = stream;
        this.syncRoot = syncRootOrDefault(stream, new Object());
        this.ownsStream = ownsStream;
    }

    public static Object syncRootOf(Stream2 stream)
    {
        return syncRootOrDefault(stream, new Object());
    }

    public static Object syncRootOrDefault(Stream2 stream, Object _default)
    {
        ISyncRootProvider dataSource = TypeHelper.as(stream, ISyncRootProvider.class);
        return dataSource != null ? dataSource.getSyncRoot() : _default;
    }

    public int getRefCount()
    {
        return refCount.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override public Object getSyncRoot()
    {
        // Evaluated against the current inner stream because reopenStream can replace it.
        return syncRootOrDefault(stream, syncRoot);
    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public long getPosition()
    {
        checkNotDisposed();
        try
        {
            return stream.getPosition();
        }
        catch (ObjectDisposedException ex)
        {
            // Accessors that hit ObjectDisposedException reopen the inner stream and retry
            // themselves once it is replaced. If reopening is not possible, the original exception
            // propagates.
            if (reopenStream())
            {
                return getPosition();
            }
            throw ex;
        }
    }

    @Override public void setPosition(long value)
    {
        checkNotDisposed();
        try
        {
            stream.setPosition(value);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                setPosition(value);
            }
            else
                throw ex;
        }

    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public long getLength()
    {
        checkNotDisposed();
        try
        {
            return stream.getLength();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return getLength();
            }
            else
                throw ex;
        }

    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public void setLength(long value)
    {
        checkNotDisposed();
        try
        {
            stream.setLength(value);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                setLength(value);
            }
            else
                throw ex;
        }

    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public boolean canRead()
    {
        checkNotDisposed();
        try
        {
            return stream.canRead();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return canRead();
            }
            else
                throw ex;
        }

    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public boolean canSeek()
    {
        checkNotDisposed();
        try
        {
            return stream.canSeek();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return canSeek();
            }
            else
                throw ex;
        }

    }

    /**
     * Checks that the stream was not disposed.
     * Reopens the stream if it is a file stream
     * and throws an {@link ObjectDisposedException} exception
     * otherwise.
     *
     * @throws ObjectDisposedException
     */
    @Override public boolean canWrite()
    {
        checkNotDisposed();
        try
        {
            return stream.canWrite();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return canWrite();
            }
            else
                throw ex;
        }

    }

    /**
     * May return null after the stream is released, or a reopened stream.
     */
    @Override public Stream2 getBaseStream()
    {
        return stream;
    }

    /**
     * Gets a value indicating whether this instance is disposed.
     *
     * @return true if this instance is disposed otherwise false
     */
    public boolean isDisposed()
    {
        return disposed;
    }

    /**
     * Increments reference count
     *
     * @return Returns new value of the reference count
     */
    public int addRef()
    {
        return refCount.incrementAndGet();
    }

    /**
     * Decrements reference count.
     *
     * @return Returns new value of the reference count
     */
    public int release()
    {
        int count = refCount.decrementAndGet();
        return count;
    }

    /**
     * Releases the underlying stream
     */
    @Override public void dispose()
    {
        dispose(true);
    }

    @Override public void flush()
    {
        checkNotDisposed();
        try
        {
            stream.flush();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                flush();
            }
            else
                throw ex;
        }

    }

    public void writeBytes(byte[] bytes)
    {
        checkNotDisposed();
        try
        {
            if (bytes == null)
                throw new ArgumentNullException("bytes");
            stream.write(bytes, 0, bytes.length);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                writeBytes(bytes);
            }
            else
                throw ex;
        }

    }

    @Override public void writeByte(byte value)
    {
        checkNotDisposed();
        try
        {
            stream.writeByte(value);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                writeByte(value);
            }
            else
                throw ex;
        }

    }

    public int readBytes(byte[] bytes)
    {
        checkNotDisposed();
        try
        {
            if (bytes == null)
                throw new ArgumentNullException("bytes");
            return stream.read(bytes, 0, bytes.length);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return readBytes(bytes);
            }
            else
                throw ex;
        }

    }

    /**
     * Converts current stream to byte array
     *
     * @return Returns array of bytes contained in the stream
     */
    public byte[] toArray()
    {
        checkNotDisposed();
        return readRange(0, (int)getLength());
    }

    /**
     * Reads a range of bytes from the stream
     *
     * @param startPosition The position to set before operation
     * @param bytesCount The count of bytes to read
     *
     * @return Returns array of the bytes read
     */
    public byte[] readRange(int startPosition, int bytesCount)
    {
        checkNotDisposed();
        try
        {
            // Requires a start inside the stream, so an empty stream throws here even for a
            // zero-length request such as toArray.
            if (startPosition >= getLength() || startPosition < 0)
                throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
            if (bytesCount > getLength())
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            if (bytesCount + startPosition > getLength() && bytesCount > 0)
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            int bytesLeft = bytesCount;

            // A stream that cannot seek must already be at the start position.
            if (stream.canSeek())
                setPosition(startPosition);
            else
            if (getPosition() != startPosition)
                throw new ArgumentFormatException("Cannot seek to the desired position. The stream does not support seeking.");

            byte[] retVal = new byte[bytesCount];
            int srcPosition = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            while (bytesLeft > 0)
            {
                int bytesToRead = Math.min(buffer.length, bytesLeft);
                // Any short read aborts the whole copy; there is no partial result.
                if (stream.read(buffer, 0, bytesToRead) == bytesToRead)
                {
                    System.arraycopy(buffer, 0, retVal, srcPosition, bytesToRead);
                    srcPosition += bytesToRead;
                    bytesLeft -= bytesToRead;
                }
                else throw new ArgumentFormatException("Copy operation cannot complete. Cannot read " + bytesToRead + " bytes.");
            }
            return retVal;
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                // Retries the whole range, seeking to the start again.
                return readRange(startPosition, bytesCount);
            }
            else
                throw ex;
        }

    }

    @Override public int read(byte[] bs, int i, int i1)
    {
        checkNotDisposed();
        try
        {
            return stream.read(bs, i, i1);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return read(bs, i, i1);
            }
            else
                throw ex;
        }

    }

    @Override public int readByte()
    {
        checkNotDisposed();
        try
        {
            return stream.readByte();
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return readByte();
            }
            else
                throw ex;
        }

    }

    @Override public long seek(long l, int i)
    {
        checkNotDisposed();
        try
        {
            return stream.seek(l, i);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                return seek(l, i);
            }
            else
                throw ex;
        }

    }

    @Override public void write(byte[] bs, int i, int i1)
    {
        checkNotDisposed();
        try
        {
            stream.write(bs, i, i1);
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                write(bs, i, i1);
            }
            else
                throw ex;
        }

    }

    public void copyTo(Stream2 destinationStream)
    {
        // The limit is the full length, but copying starts at the current position.
        copyBuffered(destinationStream, 4096, (int)getLength());
    }

    @Override public AsyncResult2 beginRead(byte[] bs, int i, int i1, AsyncCallback2 asyncCallback, Object o)
    {
        // The asynchronous calls go straight to the inner stream and do not reopen it on
        // ObjectDisposedException.
        checkNotDisposed();
        return stream.beginRead(bs, i, i1, asyncCallback, o);
    }

    @Override public AsyncResult2 beginWrite(byte[] bs, int i, int i1, AsyncCallback2 asyncCallback, Object o)
    {
        checkNotDisposed();
        return stream.beginWrite(bs, i, i1, asyncCallback, o);
    }

    @Override public int endRead(AsyncResult2 asyncResult2)
    {
        checkNotDisposed();
        return stream.endRead(asyncResult2);
    }

    @Override public void endWrite(AsyncResult2 asyncResult2)
    {
        checkNotDisposed();
        stream.endWrite(asyncResult2);
    }

    @Override public void close()
    {
        dispose();
    }

    /**
     * Finds a shared stream by searching for it in the tree of wrappers.
     *
     * @param stream Some data stream or wrapper
     * @param retVal Receives the found shared stream or null
     * @return Returns true if a shared stream was found
     */
    public static boolean findSharedStream(Object stream, SharedStream[] retVal)
    {
        boolean result = false;
        Object wrappedStream = stream;
        // Follows StreamContainer2 inner streams down to the first SharedStream. Any other type
        // ends the search.
        while (wrappedStream != null)
        {
            if (TypeHelper.is(wrappedStream, StreamContainer2.class))
            {
                wrappedStream = TypeHelper.as(wrappedStream, StreamContainer2.class).getBaseStream();
            }
            else if (TypeHelper.is(wrappedStream, SharedStream.class))
            {
                result = true;
                retVal[0] = (SharedStream)wrappedStream;
                break;
            }
            else wrappedStream = null;
        }
        // The out slot is always written, with null when nothing was found.
        if (!result) retVal[0] = null;
        return result;
    }

    public static SharedStream wrap(Stream2 stream)
    {
        SharedStream[] retVal = { null };
        Object wrappedStream = stream;
        while (wrappedStream != null)
        {
            if (TypeHelper.is(wrappedStream, StreamContainer2.class))
            {
                wrappedStream = TypeHelper.as(wrappedStream, StreamContainer2.class).getBaseStream();
            }
            else if (TypeHelper.is(wrappedStream, SharedStream.class))
            {
                retVal[0] = (SharedStream)wrappedStream;
                break;
            }
            else wrappedStream = null;
        }

        // An existing SharedStream in the chain is returned as is. Otherwise the manager supplies
        // one for the stream.
        if (retVal[0] == null)
        {
            retVal[0] = StreamManager.getInstance().acquire(stream);
        }

        return retVal[0];
    }

    /**
     * Only a file stream can be reopened, by its path, and the new stream replaces the inner one.
     * For any other stream type this returns false and the caller rethrows.
     */
    private boolean reopenStream()
    {
        synchronized (syncRoot)
        {
            boolean retVal = false;
            SharedStream[] sharedStream = { null };
            if (findSharedStream(this, sharedStream))
            {
                FileStream2 fileStream = TypeHelper.as(sharedStream[0].stream, FileStream2.class);
                if (fileStream != null)
                {
                    stream = FileOperations.openFile(fileStream.getPath(), 3, 1, 1);
                    retVal = true;
                }
            }
            return retVal;
        }
    }

    private void copyBuffered(Stream2 destinationStream, int bufferSize, int footerSize)
    {
        checkNotDisposed();
        if (destinationStream == null)
            throw new ArgumentNullException("destinationStream");


        try
        {
            // Rejects the inner stream itself and any SharedStream over the same inner stream,
            // since reading and writing would then share one position.
            if (destinationStream == stream ||
                    (TypeHelper.is(destinationStream, SharedStream.class)
                            && ((SharedStream)destinationStream).stream == stream))
                throw new ArgumentFormatException("Saving to the same stream is not allowed.");


            if (bufferSize <= 0)
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");

            // With a limit of 0 the buffer is empty and the loop does not run.
            byte[] buffer = new byte[ExtendedMath.min(bufferSize, footerSize)];

            int bytesRead;
            // Stops at the byte limit or at the end of data, whichever comes first. With 10000
            // bytes and a 4096 buffer it reads 4096, 4096 and 1808.
            while (footerSize > 0 && (bytesRead = stream.read(buffer, 0, ExtendedMath.min((int)buffer.length, footerSize))) > 0)
            {
                destinationStream.write(buffer, 0, bytesRead);
                footerSize -= bytesRead;
            }
        }
        catch (ObjectDisposedException ex)
        {
            if (reopenStream())
            {
                // footerSize has already been reduced by the bytes written, so the retry copies
                // only what is left.
                copyBuffered(destinationStream, bufferSize, footerSize);
            }
            else
                throw ex;
        }

    }

    /**
     * Unregisters this instance and releases the underlying stream
     * when no references remain.
     */
    protected void releaseStream()
    {
        // Unregisters from the manager on every call. The inner stream is dropped only at a
        // reference count of zero, and is disposed only when this instance owns it.
        synchronized (getSyncRoot())
        {
            StreamManager.getInstance().release(SharedStream.this);
            if (stream != null && !disposed)
            {
                if (refCount.get() <= 0)
                {
                    if (ownsStream)
                    {
                        stream.dispose();
                    }

                    stream = null;
                }
            }
        }
    }

    /**
     * Checks that the object was not disposed.
     *
     * @throws ObjectDisposedException
     */
    protected void checkNotDisposed()
    {
        // The message carries the runtime type name of this instance.
        if (disposed)
            throw new ObjectDisposedException(TypeResolver.getTypeOf(this).getName());
    }

    @Override protected void dispose(boolean disposing)
    {
        synchronized (getSyncRoot())
        {
            if (!disposed)
            {
                try
                {
                    if (disposing)
                    {
                        releaseStream();
                    }
                }
                finally
                {
                    // Counts as disposed only once no references remain. While references remain,
                    // the instance stays usable and a later dispose runs releaseStream again.
                    disposed = refCount.get() <= 0;
                }
            }
        }
    }

    @Override protected void finalize()
    {
        refCount.set(1);
        dispose(!disposed);
    }

    public static class StreamKey
    {

        public final Stream2 stream;
        final int hash;
        String streamName;

        StreamKey(Stream2 stream)
        {
            if (stream == null)
                throw new ArgumentNullException("stream");
            this.stream = stream;
            // File streams are keyed by path, so separate streams on the same file compare equal
            // and hash alike.
            if (stream instanceof FileStream2)
            {
                this.streamName = ((FileStream2)stream).getPath();
                this.hash = streamName.hashCode();
            }
            else hash = stream.hashCode();
        }

        @Override public boolean equals(final Object o)
        {
            if (!(o instanceof StreamKey)) return false;
            StreamKey o1 = (StreamKey)o;

            // Keys match on equal file paths or on equal streams.
            return streamName != null && streamName.equals(o1.streamName) || stream.equals(o1.stream);
        }

        @Override public int hashCode()
        {
            return hash;
        }
    }
}
