/*
 * Wraps a SeekableStream so that a call failing because the wrapped stream was disposed can reopen
 * the backing file and retry. The read, write, seek, length, position, capability and flush
 * members share one pattern. They reject use after this wrapper is disposed, then forward to
 * baseStream. On ObjectDisposedException they call tryRecoverStream, rethrowing if it fails and
 * repeating the call if it succeeds. A reference count starting at 1 governs disposal: dispose
 * only closes the base and marks this wrapper disposed once release has brought the count to zero
 * or below. All locking goes through getSyncRoot.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.Collections.Generic.EqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.sync.SynchronizedStream;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class SafeStream extends SeekableStream implements ISyncRootProvider {
    /**
     * Fallback lock, used only when the wrapped stream offers no sync root of its own.
     */
    private final Object syncLock = new Object();
    /**
     * Not final because tryRecoverStream swaps in a reopened stream and releaseIfUnused clears it.
     */
    private SeekableStream baseStream;
    /**
     * Set only in dispose(boolean), and only when the reference count is zero or less at that
     * moment.
     */
    private boolean disposed;
    /**
     * Starts at 1 for the creator. addRef and release change it atomically but never dispose
     * anything themselves.
     */
    private AtomicInteger refCount = new AtomicInteger(1);

    public SafeStream(SeekableStream baseStream) {
        // Rejecting null here lets members forward to baseStream without checks until
        // releaseIfUnused clears it.
        if (baseStream == null) {
            throw new ArgumentNullException("stream");
        }

        this.baseStream = baseStream;
    }

    public static Object resolveSyncRoot(SeekableStream targetStream, Object fallback) {
        // A stream that exposes its own sync root lends it to every wrapper above it, so nested
        // SafeStreams over one base lock on the same object.
        ISyncRootProvider provider = TypeHelper.asType(targetStream, ISyncRootProvider.class);
        return provider != null ? provider.getSyncRoot() : fallback;
    }

    public final int getRefCount() {
        return this.refCount.get();
    }

    @Override
    public final Object getSyncRoot() {
        return resolveSyncRoot(this.baseStream, this.syncLock);
    }

    @Override
    public long getPosition() {
        this.checkNotDisposed();
        long result = 0L;
        // On ObjectDisposedException with a successful recovery, control falls out of the catch.
        // The whole call is then repeated against the new base stream, disposal check included.
        try {
            result = this.baseStream.getPosition();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }
        return this.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this.checkNotDisposed();
        try {
            this.baseStream.setPosition(value);
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }

            // Here the retry happens inside the catch block. The outcome matches the fall-through
            // form in getPosition.
            this.setPosition(value);
        }
    }

    @Override
    public long getLength() {
        this.checkNotDisposed();
        long result = 0L;
        try {
            result = this.baseStream.getLength();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }
        return this.getLength();
    }

    @Override
    public boolean canRead() {
        this.checkNotDisposed();
        boolean result = false;
        try {
            result = this.baseStream.canRead();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream())
                throw e;
        }
        return this.canRead();
    }

    @Override
    public boolean canSeek() {
        this.checkNotDisposed();
        boolean result = false;
        try {
            result = this.baseStream.canSeek();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }
        return this.canSeek();
    }

    @Override
    public boolean canWrite() {
        this.checkNotDisposed();
        boolean result = false;
        try {
            result = this.baseStream.canWrite();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }
        return this.canWrite();
    }

    public SeekableStream getBaseStream() {
        // Returns the current base stream. It changes after a recovery and becomes null once
        // releaseIfUnused has closed it.
        return this.baseStream;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    public int addRef() {
        return this.refCount.incrementAndGet();
    }

    public int release() {
        return this.refCount.decrementAndGet();
    }

    public static Object getSyncRootOf(SeekableStream stream) {
        // The fallback is a new object on each call, so streams without their own sync root get a
        // different lock every time.
        return resolveSyncRoot(stream, new Object());
    }

    @Override
    public final void dispose() {
        this.dispose(true);
    }

    @Override
    public void flush() {
        this.checkNotDisposed();
        try {
            this.baseStream.flush();
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }

            this.flush();
        }

    }

    @Override
    public void writeByte(byte value) {
        this.checkNotDisposed();
        try {
            this.baseStream.writeByte(value);
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }

            this.writeByte(value);
        }

    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        this.checkNotDisposed();
        int bytesRead = 0;
        try {
            bytesRead = this.baseStream.read(buffer, offset, count);
            return bytesRead;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }

        return this.read(buffer, offset, count);
    }

    @Override
    public int readByte() {
        this.checkNotDisposed();
        int result = 0;

        try {
            result = this.baseStream.readByte();
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }
        return this.readByte();
    }

    @Override
    public long seek(long offset, int origin) {
        this.checkNotDisposed();
        long result = 0L;
        try {
            result = this.baseStream.seek(offset, origin);
            return result;
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }
        }

        return this.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        this.checkNotDisposed();
        try {
            this.baseStream.setLength(value);
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }

            this.setLength(value);
        }

    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        this.checkNotDisposed();
        try {
            this.baseStream.write(buffer, offset, count);
        } catch (ObjectDisposedException e) {
            if (!this.tryRecoverStream()) {
                throw e;
            }

            // The retry writes the same buffer range again on the reopened stream.
            this.write(buffer, offset, count);
        }

    }

    @Override
    public Enumerator beginRead(byte[] buffer, int offset, int count, AsyncDelegate callback, Object state) {
        // The asynchronous members only check disposal and forward, with no recovery. An
        // ObjectDisposedException from the base reaches the caller directly.
        this.checkNotDisposed();
        return this.baseStream.beginRead(buffer, offset, count, callback, state);
    }

    @Override
    public Enumerator beginWrite(byte[] buffer, int offset, int count, AsyncDelegate callback, Object state) {
        this.checkNotDisposed();
        return this.baseStream.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    public int endRead(Enumerator asyncResult) {
        this.checkNotDisposed();
        return this.baseStream.endRead(asyncResult);
    }

    @Override
    public void endWrite(Enumerator asyncResult) {
        this.checkNotDisposed();
        this.baseStream.endWrite(asyncResult);
    }

    @Override
    public void close() {
        // While references remain, disposed stays false, so close can be called again. Once a
        // dispose found the count at zero or below, a further close throws
        // ObjectDisposedException.
        this.checkNotDisposed();
        this.dispose();
    }

    // Unwraps container and synchronized streams until a SafeStream is found.
    public static boolean findOwner(Object streamContainer, SafeStream[] owner) {
        // owner is an out parameter. owner[0] ends up holding the SafeStream found, or null when
        // the chain ends at another type or at null.
        Object current = streamContainer;
        while (current != null) {
            if (TypeHelper.isInstance2(current, StreamContainer2.class)) {
                current = TypeHelper.asType(current, StreamContainer2.class).getBaseStream();
                continue;
            }

            if (TypeHelper.isInstance2(current, SynchronizedStream.class)) {
                current = TypeHelper.asType(current, SynchronizedStream.class).getInner();
                continue;
            }

            if (TypeHelper.isInstance2(current, SafeStream.class)) {
                owner[0] = (SafeStream) current;
                return true;
            }

            current = null;
        }

        owner[0] = null;
        return false;
    }

    // Reopens the underlying file when the wrapped stream was disposed elsewhere.
    private boolean tryRecoverStream() {
        // Held on the shared sync root, so two callers cannot replace baseStream at the same time.
        synchronized (this.getSyncRoot()) {
            boolean result = false;
            SafeStream[] owner = new SafeStream[1];
            // Started from this wrapper, which is itself a SafeStream, so normally this wrapper's
            // own base stream is inspected below.
            boolean foundOwner = findOwner(this, owner);
            SafeStream safeStream = owner[0];
            if (foundOwner) {
                FileStream2 fileStream = TypeHelper.asType(safeStream.getBaseStream(), FileStream2.class);
                if (fileStream != null) {
                    // Recovery needs a file path: the disposed stream is replaced by a new stream
                    // opened on the same path with the given arguments.
                    this.baseStream = FileHelper.openStream(fileStream.getPath(), 3, 1, 1);
                    result = true;
                } else if (TypeHelper.isInstance2(safeStream.getBaseStream(), SynchronizedStream.class)) {
                    owner[0] = safeStream;
                    foundOwner = findOwner(owner[0].getBaseStream(), owner);
                    safeStream = owner[0];
                    if (foundOwner) {
                        FileStream2 innerFileStream = TypeHelper.asType(safeStream.getBaseStream(), FileStream2.class);
                        if (innerFileStream != null) {
                            this.baseStream = FileHelper.openStream(innerFileStream.getPath(), 3, 1, 1);
                            result = true;
                        }
                    }
                }
            }

            // false makes the caller rethrow the original ObjectDisposedException.
            return result;
        }
    }

    protected void releaseIfUnused() {
        synchronized (this.getSyncRoot()) {
            // Deregisters from StreamCache on every call, even while references remain.
            StreamCache.getInstance().release(this);
            // Closes the base only when no references remain and the wrapper is not yet disposed.
            // Clearing the field keeps a later pass from closing it twice.
            if (this.baseStream != null && !this.isDisposed() && this.refCount.get() <= 0) {
                this.baseStream.dispose();
                this.baseStream = null;
            }
        }
    }

    /**
     * Empty hook for subclasses. It runs under the sync root before the base stream is released.
     */
    protected void onDispose() {
    }

    protected final void checkNotDisposed() {
        if (this.isDisposed()) {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getFullName());
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        synchronized (this.getSyncRoot()) {
            if (!this.disposed) {
                try {
                    // onDispose runs on each dispose call until the wrapper is marked disposed. A
                    // wrapper whose count stays above zero runs it again every time.
                    this.onDispose();
                    if (disposing) {
                        this.releaseIfUnused();
                    }
                } finally {
                    // In finally, so the flag reflects the count even if onDispose or the release
                    // throws.
                    this.disposed = this.refCount.get() <= 0;
                }
            }

        }
    }

    /**
     * Equality key for streams. When both sides wrap a FileStream2 with a non-empty path, the
     * paths are compared ordinally. Otherwise the wrapped stream objects are compared with equals.
     */
    static class StreamIdentity extends EqualityComparer implements IEquatable<StreamIdentity> {
        private final SeekableStream stream;
        /**
         * Stays null for streams that are not FileStream2.
         */
        private String filePath;

        public StreamIdentity(SeekableStream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            } else {
                this.stream = stream;
                FileStream2 fileStream = TypeHelper.asType(stream, FileStream2.class);
                if (fileStream != null) {
                    this.filePath = fileStream.getPath();
                }

            }
        }

        public final boolean isSameAs(StreamIdentity other) {
            if (other == null) {
                return false;
            } else if (!StringHelper.isNullOrEmpty(this.filePath) && !StringHelper.isNullOrEmpty(other.filePath)) {
                // Path comparison applies only when both sides have a path. If just one has one,
                // the wrapped stream objects decide.
                return StringHelper.equalsOrdinal(this.filePath, other.filePath);
            } else {
                return this.stream.equals(other.stream);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else {
                StreamIdentity identity = TypeHelper.asType(obj, StreamIdentity.class);
                if (identity == null) {
                    return false;
                } else {
                    return this.isSameAs(identity);
                }
            }
        }

        @Override
        public int hashCode() {
            // Hashes the path when one is set, else the wrapped stream.
            if (!StringHelper.isNullOrEmpty(this.filePath)) {
                return this.filePath.hashCode();
            } else {
                return this.stream.hashCode();
            }
        }

        public int hashOf(StreamIdentity obj) {
            if (obj == null) {
                // A null identity hashes to 0.
                return 0;
            } else {
                return obj.hashCode();
            }
        }

        public boolean equalsNullable(StreamIdentity x, StreamIdentity y) {
            // Two nulls are equal and a null x never equals a non-null y. A non-null x against a
            // null y returns false through isSameAs.
            if (x == null) {
                return y == null;
            } else {
                return x.isSameAs(y);
            }
        }

        @Override
        public boolean equalsT(Object x, Object y) {
            // Arguments that are not StreamIdentity make the casts throw ClassCastException.
            return this.equalsNullable((StreamIdentity) x, (StreamIdentity) y);
        }

        @Override
        public int hashCodeT(Object obj) {
            return this.hashOf((StreamIdentity) obj);
        }
    }
}
