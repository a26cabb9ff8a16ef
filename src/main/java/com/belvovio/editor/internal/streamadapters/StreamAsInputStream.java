package com.belvovio.editor.internal.streamadapters;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Wraps C# Stream with Java InputStream interface.
 * 
 */
public final class StreamAsInputStream extends InputStream {

    Stream stream;

    /**
     * Constructor without look ahead.
     * 
     * @param s - Wrapped C# stream.
     */
    public StreamAsInputStream(Stream s) {
        this.stream = s;
    }

    /**
     * Constructor with look ahead.
     * 
     * @param s - Wrapped C# stream.
     * @param lookahead - Reset stream position to the start.
     */
    public StreamAsInputStream(Stream s, boolean lookahead) {
        this.stream = s;

        if (lookahead) {
            // Rewinds only when the position is past the start.
            if (stream != null && stream.getPosition() > 0) {
                stream.setPosition(0);
            }
        }
    }

    @Override
    public int read() {        
        return stream.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // A zero-length request returns 0, before the end-of-data mapping below could turn it into
        // -1.
        if (len == 0) {
            return 0;
        }
        
        int bytesRead = stream.read(b, off, len);
        // The wrapped Stream reports end of data as 0, while InputStream expects -1.
        if (bytesRead == 0) {
            return -1;
        }

        return bytesRead;
    }

    /**
     * Skip count of bytes, return actual count of skipped bytes.
     */
    @Override
    public long skip(long n) {
        long pos = stream.getPosition();
        // 1 - seek relative to the current position
        long newPos = stream.seek(n, 1);

        // Returns the distance the seek actually moved, which can differ from n.
        return newPos - pos;
    }

    @Override
    public int available() {
        long len = stream.getLength();
        long pos = stream.getPosition();
        return (int) (len - pos);
    }

    @Override
    public void close() {
        this.stream.close();
    }

    /**
     * @return Wrapped stream.
     */
    public Stream getStream() {        
        return stream;
    }

}
