/*
 * Forwards every read, seek and query to a single inner stream. Writes and setLength first pass
 * the length they would reach to ensureCapacity, which swaps the memory stream for a temporary
 * file once that length passes the threshold. The swap happens once, guarded by onDisk.
 */
package com.belvovio.editor.internal.shared.vendor.lib.internal.buffered;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shared.vendor.lib.internal.tempfiles.TempFileStream;

/**
 * Stream that keeps its data in memory while it is small and moves it to a temporary file
 * ({@link TempFileStream}) once its length would pass the threshold (64 MiB by default).
 */
public class BufferedTempStream extends Stream {
    private static final int DEFAULT_THRESHOLD = 64 * 1024 * 1024;
    private static final int COPY_BUFFER_SIZE = 32768;

    /**
     * Compared with the length a write or setLength would reach; a length exactly equal to it
     * stays in memory.
     */
    private final long threshold;
    private Stream inner;
    private boolean onDisk;

    public BufferedTempStream() {
        this(DEFAULT_THRESHOLD);
    }

    public BufferedTempStream(long threshold) {
        this.threshold = threshold;
        this.inner = new MemoryStream();
    }

    @Override
    public boolean canRead() {
        return inner.canRead();
    }

    @Override
    public boolean canSeek() {
        return inner.canSeek();
    }

    @Override
    public boolean canWrite() {
        return inner.canWrite();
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

    @Override
    public void flush() {
        inner.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return inner.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return inner.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        // Growing past the threshold moves the data to disk before the new length is applied.
        ensureCapacity(value);
        inner.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // The test uses the end of this write, not the current length. With the default
        // 67,108,864-byte threshold, writing 10 bytes at position 67,108,860 reaches 67,108,870
        // and triggers the move first.
        ensureCapacity(inner.getPosition() + count);
        inner.write(buffer, offset, count);
    }

    @Override
    protected void dispose(boolean disposing) {
        // The inner stream is disposed only when disposing is true.
        if (disposing && inner != null) {
            inner.dispose();
        }
        super.dispose(disposing);
    }

    /**
     * Moves the data to a temporary file when the given length passes the threshold; the
     * position is kept.
     */
    private void ensureCapacity(long length) {
        if (onDisk || length <= threshold) {
            return;
        }

        Stream file = new TempFileStream();
        // The position is saved, the memory contents are copied from offset 0 to the end, and the
        // position is then restored on the file, so the pending write lands at the same offset.
        long position = inner.getPosition();
        inner.setPosition(0);
        byte[] buffer = new byte[COPY_BUFFER_SIZE];
        int read;
        while ((read = inner.read(buffer, 0, buffer.length)) > 0) {
            file.write(buffer, 0, read);
        }
        file.setPosition(position);
        // Once its bytes are on disk the memory stream is released, and every later call reaches
        // the file.
        inner.dispose();
        inner = file;
        onDisk = true;
    }
}
