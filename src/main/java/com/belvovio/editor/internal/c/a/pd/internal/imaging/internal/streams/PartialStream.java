/*
 * Presents a window onto another stream that starts at a fixed offset and keeps its own position.
 * Reads and writes move the base stream to position plus offset under a shared sync root, then put
 * the base position back, so several windows over one base do not disturb each other. The
 * constructor unwraps a partial stream to its base, reuses the base's sync root when it has one,
 * and otherwise acquires the base through StreamManager. In that case dispose later releases it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Partial stream that points to the parent stream at a given offset.
 * 
 */
public class PartialStream extends Stream2 implements ISyncRootProvider, Disposable
{
    private final Stream2 baseStream;

    /**
     * Start of this view in the base stream; every base access adds it to position.
     */
    private final long offset;

    /**
     * Position relative to offset; it is never clamped to the length, and the getter and setter
     * take no lock.
     */
    private long position;

    /**
     * Lock object taken from the base, so every view over the same base serializes on one object.
     */
    private final Object syncRoot;

    /**
     * Set only when the constructor acquired the base from StreamManager, which makes dispose
     * responsible for releasing it.
     */
    private boolean disposeBase;

    public PartialStream(Stream2 stream)
    {
        this(stream, 0);
    }

    public PartialStream(Stream2 stream, long offset)
    {
        // Check case: partial over partial
        Object baseSyncRoot = stream;
        Stream2 baseStream = stream;
        PartialStream partialStream = TypeHelper.tryCast(baseStream, PartialStream.class);
        if (partialStream != null)
        {
            // A partial over a partial points at the inner view's base stream directly; only the
            // offset given here is kept.
            baseStream = partialStream.baseStream;
            baseSyncRoot = baseStream;
        }

        // Base stream sync root
        ISyncRootProvider dataSource = TypeHelper.tryCast(baseStream, ISyncRootProvider.class);
        if (dataSource != null)
        {
            baseSyncRoot = dataSource.getSyncRoot();
        }
        // If base stream doesn't support sync root, we enforce it.
        else
        {
            // A base with no sync root is passed through StreamManager.acquire, and the acquired
            // stream is then cast to ISyncRootProvider.
            baseStream = StreamManager.getInstance().acquire(baseStream);

            dataSource = (ISyncRootProvider) baseStream;
            if (dataSource != null)
            {
                baseSyncRoot = dataSource.getSyncRoot();
            }

            disposeBase = true;
        }

        this.syncRoot = baseSyncRoot;
        this.baseStream = baseStream;
        this.offset = offset;
    }

    @Override
    public boolean canRead()
    {
        synchronized (this.syncRoot)
        {
            return this.baseStream.canRead();
        }
    }

    @Override
    public boolean canSeek()
    {
        synchronized (this.syncRoot)
        {
            return this.baseStream.canSeek();
        }
    }

    @Override
    public boolean canWrite()
    {
        synchronized (this.syncRoot)
        {
            return this.baseStream.canWrite();
        }
    }

    @Override
    public long getLength()
    {
        synchronized (this.syncRoot)
        {
            // Length of the view is base length minus offset: a base of 1000 bytes at offset 200
            // gives 800.
            return this.baseStream.getLength() - this.offset;
        }
    }

    @Override
    public long getPosition()
    {
        return this.position;
    }

    @Override
    public void setPosition(long value)
    {
        this.position = value;
    }

    public Stream2 getBaseStream()
    {
        return this.baseStream;
    }

    /* (non-Javadoc)
     * @see com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider#getSyncRoot() */
    @Override
    public Object getSyncRoot()
    {
        return this.syncRoot;
    }

    @Override
    public void flush()
    {
        synchronized (this.syncRoot)
        {
            this.baseStream.flush();
        }
    }

    @Override
    public long seek(long offset, int loc)
    {
        switch (loc)
        {
            case 0:
                this.position = offset;
                break;
            case 1:
                this.position += offset;
                break;
            case 2:
                // With loc 2 the offset is subtracted from the view length: on an 800-byte view,
                // seek(10, 2) gives position 790.
                this.position = this.getLength() - offset;
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }

        return this.position;
    }

    @Override
    public void setLength(long length)
    {
        synchronized (this.syncRoot)
        {
            // The length is passed to the base unchanged, without adding offset.
            this.baseStream.setLength(length);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        int readCount;
        synchronized (this.syncRoot)
        {
            // The base position is saved and restored inside the lock, so other users of the base
            // see it unchanged.
            long baseStreamPosition = this.baseStream.getPosition();
            this.baseStream.setPosition(this.position + this.offset);
            readCount = this.baseStream.read(buffer, offset, count);
            this.baseStream.setPosition(baseStreamPosition);
        }
        // Advances by the bytes actually read, outside the lock.
        this.position += readCount;
        return readCount;
    }

    @Override
    public void write(byte[] arr, int offset, int count)
    {
        synchronized (this.syncRoot)
        {
            long baseStreamPosition = this.baseStream.getPosition();
            this.baseStream.setPosition(this.position + this.offset);
            this.baseStream.write(arr, offset, count);
            this.baseStream.setPosition(baseStreamPosition);
        }
        // Advances by the full count requested.
        this.position += count;
    }

    @Override
    public void dispose(boolean disposing)
    {
        // Releases only a base this view acquired and only when it is a SharedStream; a base
        // passed in by the caller stays open.
        if (disposing && this.disposeBase)
        {
            SharedStream ss = TypeHelper.tryCast(this.baseStream, SharedStream.class);
            if (ss != null)
            {
                StreamManager.getInstance().release(ss);
            }
        }

        super.dispose(disposing);
    }
}
