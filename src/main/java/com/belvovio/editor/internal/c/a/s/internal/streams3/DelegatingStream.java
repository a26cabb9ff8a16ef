/*
 * Wraps a seekable stream and forwards each read, write, flush, seek, length, position and
 * capability call to it unchanged, adding only a disposed flag. The constructor rejects a null
 * source and any source whose canSeek() returns false, so seek and position calls on the wrapper
 * go to a stream that reported itself seekable.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams3;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 Stream wrapper.
 */
public class DelegatingStream extends SeekableStream {
    private final SeekableStream baseStream;
    private boolean privateDisposed;

    public DelegatingStream(com.belvovio.editor.internal.io2.SeekableStream sourceStream) {
        if (sourceStream == null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("sourceStream");
        }
        // Checked once at construction. The base stream is then kept as given and exposed through
        // getBaseStream.
        if (!sourceStream.canSeek()) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Stream should be seekable", "sourceStream");
        }
        baseStream = sourceStream;
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        return baseStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return baseStream.read(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        return baseStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        baseStream.setPosition(value);
    }

    public final com.belvovio.editor.internal.io2.SeekableStream getBaseStream() {
        return baseStream;
    }

    public final boolean isDisposed() {
        return privateDisposed;
    }

    /**
     * The flag is set after the base dispose logic runs, so isDisposed becomes true whether
     * disposing is true or false. This method does not itself call dispose on the wrapped stream.
     */
    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
        privateDisposed = true;
    }
}
