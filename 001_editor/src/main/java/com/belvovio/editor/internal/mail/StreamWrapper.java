/*
 * Stream adapter that passes reads, writes, seeks, flushes, length and capability queries straight
 * to one inner Stream given at construction.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class StreamWrapper extends StreamCopier {
    private Stream stream;

    /**
     * Leaves the inner stream null. Only close tolerates that; every other override then throws
     * NullPointerException.
     */
    StreamWrapper() {
    }

    StreamWrapper(Stream stream) {
        this.stream = stream;
    }

    final Stream getInnerStream() {
        return this.stream;
    }

    @Override
    public boolean canRead() {
        return this.stream.canRead();
    }

    @Override
    public boolean canSeek() {
        return this.stream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return this.stream.canWrite();
    }

    @Override
    public long getLength() {
        return this.stream.getLength();
    }

    @Override
    public long getPosition() {
        return this.stream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this.stream.setPosition(value);
    }

    /**
     * Closes the inner stream, which ends it for every other holder of that stream. A null stream
     * makes this a no-op.
     */
    @Override
    public void close() {
        if (this.stream != null) {
            this.stream.close();
        }
    }

    /**
     * Only the base behavior runs here, and the inner stream is closed solely through close.
     */
    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
    }

    @Override
    public void flush() {
        this.stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return this.stream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return this.stream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        this.stream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        this.stream.write(buffer, offset, count);
    }
}
