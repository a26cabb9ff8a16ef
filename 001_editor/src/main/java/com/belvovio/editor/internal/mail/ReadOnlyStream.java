/*
 * Read-only, seekable stream over a byte source built from another stream. Each instance keeps its
 * own position and reads by absolute offset through readAt, so views sharing one source do not
 * move each other. getStream hands out a new view on the same source that starts at the current
 * position. addReference and release pair each view with the shared source. Writing, flushing and
 * resizing throw NotSupportedException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

final class ReadOnlyStream extends StreamCopier implements StreamProvider {
    private long position;
    private ByteSource source;
    
    /**
     * Adds a reference before sharing the source, matched by the release in close, and copies the
     * position so the new view starts where this one is.
     */
    private ReadOnlyStream(ReadOnlyStream s) {
        s.source.addReference();
        this.source = s.source;
        this.position = s.position;
        
    }
    
    public ReadOnlyStream(Stream stream, boolean leaveOpen) {
        this.source = new StreamByteSource(stream, leaveOpen);
        // Reading starts from the wrapped stream's current position, not from zero.
        this.position = stream.getPosition();
        
    }
    
    @Override
    public final Stream getStream() {
        return new ReadOnlyStream(this);
        
    }
    
    @Override
    public void close() {
        // The null check makes a second close skip the release.
        if (this.source != null) {
            this.source.release();
            this.source = null;
        }
        
        super.close();
        
    }
    
    @Override
    public void flush() {
        throw new NotSupportedException();
        
    }
    
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Advances by the count returned, so a short read moves the position only as far as data
        // was read.
        int result = this.source.readAt(this.position, buffer, offset, count);
        this.position += result;
        return result;
        
    }
    
    @Override
    public long seek(long offset, int origin) {
        // Origin 0 is absolute, 1 is relative to the current position and 2 is relative to the
        // length; other values throw. Example: at position 10, seek(-4, 1) gives 6.
        switch (origin) {
            case 0: {
                break;
            }
            case 1: {
                offset += this.position;
                break;
            }
            case 2: {
                offset += this.getLength();
                break;
            }
            default: {
                throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
        }
        
        // A negative target throws, but a position past the end is allowed.
        if ((0 > offset)) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        
        this.position = offset;
        return this.position;
        
    }
    
    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
        
    }
    
    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
        
    }
    
    /**
     * Reports false once close has released the source; canSeek follows the same rule.
     */
    @Override
    public boolean canRead() {
        return (this.source != null);
    }
    
    @Override
    public boolean canSeek() {
        return (this.source != null);
    }
    
    @Override
    public boolean canWrite() {
        return false;
        
    }
    
    @Override
    public long getLength() {
        return this.source.getLength();
        
    }
    
    @Override
    public long getPosition() {
        return this.position;
        
    }
    
    @Override
    public void setPosition(long value) {
        // Same rule as seek: negative positions throw and positions past the end are kept.
        if (value < 0) {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
        
        this.position = value;
    }

}
