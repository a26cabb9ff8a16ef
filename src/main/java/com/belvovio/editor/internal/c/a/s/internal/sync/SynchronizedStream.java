package com.belvovio.editor.internal.c.a.s.internal.sync;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.SafeStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Forwards every stream call to the wrapped stream. Both checkAccess overloads end in an empty
 * method, so no call here takes a lock or rejects access.
 */
public class SynchronizedStream extends SeekableStream implements ISyncRootProvider {
    public static boolean enabled = true;
    // Wrapped stream.
    private final SeekableStream inner;
    // Buffer size given at construction.
    private int bufferSize;
    // Set once the stream has been disposed.
    private boolean disposed = false;
    // Fallback lock object for the sync root.
    private final Object lockObject = new Object();

    /**
     * Constructor which wraps given stream into synchronized wrapper.
     *
     * @param stream Stream object that must be wrapped.
     */
    public SynchronizedStream(SeekableStream stream, int bufferSize) {
        inner = stream;
        this.bufferSize = bufferSize;
    }

    /**
     * Constructor which creates a memory stream and wraps it.
     */
    public SynchronizedStream() {
        // The wrapper owns this memory stream, and disposing the wrapper disposes it too.
        this(new MemoryStream2(), 2);
    }

    /**
     * Return global lock object instance.
     *
     * @return Global lock object instance.
     */
    @Override
    public final Object getSyncRoot() {
        // lockObject is passed to resolveSyncRoot as the fallback root.
        return SafeStream.resolveSyncRoot(getInner(), lockObject);
    }

    /**
     * Can be used to access inner generic stream.
     *
     * @return Inner stream instance.
     */
    public final SeekableStream getInner() {
        return inner;
    }

    @Override
    public boolean canRead() {
        checkAccess(1, false);
        return inner.canRead();
    }

    @Override
    public boolean canSeek() {
        return inner.canSeek();
    }

    @Override
    public boolean canWrite() {
        checkAccess(2, false);
        return inner.canWrite();
    }

    @Override
    public void flush() {
        checkAccess(2);
        inner.flush();
    }

    @Override
    public long getLength() {
        return inner.getLength();
    }

    @Override
    public long getPosition() {
        return inner.getPosition();
    }

    @Override
    public void setPosition(long position) {
        inner.setPosition(position);
    }

    /**
     * Returns synchronized stream wrapper of given stream.
     * <p>
     * If source stream is already synchronized, it is being returned instead.
     *
     * @param stream Source stream which must be wrapped.
     * @return The synchronized stream wrapper that points at the same position.
     */
    public static SynchronizedStream wrap(SeekableStream stream) {
        // An existing wrapper is returned as is, so wrapping twice never nests wrappers. A new
        // wrapper disposes the given stream along with itself.
        if (TypeHelper.isInstance2(stream, SynchronizedStream.class))
            return TypeHelper.asType(stream, SynchronizedStream.class);
        return new SynchronizedStream(stream, 0);
    }

    /**
     * Converts the stream object into an input stream object that reflects
     * the same data in the same order.
     *
     * @return A new input stream object that reflects data from the source stream.
     */
    @Override
    public final InputStream toInputStream() {
        // The bytes are copied, so later writes to this stream do not show in the returned input
        // stream.
        checkAccess(2);
        byte[] bytes = readAllBytes();
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Tries to read given amount of bytes from the stream and
     * returns number of actually read bytes.
     *
     * @param buffer Read bytes are copied to this buffer.
     * @param offset Buffer offset.
     * @param count  Max. bytes read count.
     * @return Number of bytes that was actually read.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        checkAccess(1);
        return inner.read(buffer, offset, count);
    }

    /**
     * Write given buffer into the stream data.
     *
     * @param buffer Write buffer.
     * @param offset Buffer offset.
     * @param count  Write bytes count.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        checkAccess(2);
        inner.write(buffer, offset, count);
    }

    /**
     * Reads single byte from the stream.
     *
     * @return Next stream byte.
     */
    @Override
    public int readByte() {
        checkAccess(1);
        return inner.readByte();
    }

    /**
     * Writes single byte into the stream.
     *
     * @param value Single-byte value to be written.
     */
    @Override
    public void writeByte(byte value) {
        checkAccess(2);
        inner.writeByte(value);
    }


    /**
     * Shifts position of the stream on given amount of bytes.
     *
     * @param offset Offset bytes.
     * @param origin Offset origin.
     * @return New resulting position.
     */
    @Override
    public long seek(long offset, int origin) {
        // Seek, position and length calls go straight through without checkAccess.
        return inner.seek(offset, origin);
    }

    /**
     * Set length of the stream data.
     *
     * @param length Length in bytes.
     */
    @Override
    public void setLength(long length) {
        inner.setLength(length);
    }

    /**
     * Read entire stream data from start.
     *
     * @return Whole stream contents.
     */
    public final byte[] readAllBytes() {
        // Reads from offset 0 whatever the current position, seeking before each chunk. A
        // 10000-byte stream whose reads return full chunks is filled as 4096, 4096 and 1808 bytes.
        long position = inner.getPosition();
        byte[] result = new byte[(int) inner.getLength()];
        byte[] buff = new byte[4096];
        int read;
        for (long pos = 0; pos != inner.getLength(); pos += read) {
            inner.seek(pos, 0);
            read = inner.read(buff, 0, buff.length);
            System.arraycopy(buff, 0, result, (int) pos, read);
        }
        // Restoring the saved position means the call leaves the caller's position unchanged.
        inner.seek(position, 0);
        return result;
    }

    // Disposes the inner stream once when disposing.
    @Override
    protected void dispose(boolean disposing) {
        // Repeated calls do nothing. The inner stream is disposed only when disposing is true.
        if (!disposed) {
            if (disposing && inner != null) {
                inner.dispose();
            }
            disposed = true;
            super.dispose(disposing);
        }
    }

    /**
     * The strict form defaults to true. Read calls pass 1, write and flush calls pass 2, and
     * canRead and canWrite pass strict false.
     */
    private void checkAccess(int access) {
        checkAccess(access, true);
    }

    // Access check hook; currently does nothing.
    private void checkAccess(int access, boolean strict) {
    }
}
