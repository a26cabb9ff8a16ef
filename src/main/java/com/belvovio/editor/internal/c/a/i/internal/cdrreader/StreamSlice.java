/*
 * Presents a window over another stream, using the base stream's absolute offsets: position starts
 * at the given offset, and length is the absolute end, capped at the base stream's length. Reads
 * and writes first move the base stream to the slice's own position, so a slice keeps its place
 * even when other code moves the shared base stream. Capability checks and flush pass straight to
 * the base stream, and resizing is not supported.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrreader;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamSlice extends Stream {
    /**
     * Absolute end offset in the base stream, not a byte count.
     */
    private final long length;
    private final Stream baseStream;
    private long position;
    
    public StreamSlice(Stream stream, long position, long length) {
        // The end is measured from the base stream's current position: with the base at 40, length
        // 24 and base length 1000, the end is min(1000, 64) = 64.
        this.length = (int)Math.min(stream.getLength(), length + stream.getPosition());
        this.position = position;
        baseStream = stream;
    }
    
    @Override
    public boolean canRead() {
        return this.baseStream.canRead();
    }
    
    @Override
    public boolean canSeek() {
        return this.baseStream.canSeek();
    }
    
    @Override
    public boolean canWrite() {
        return this.baseStream.canWrite();
    }
    
    @Override
    public long getLength() {
        return this.length;
    }
    
    @Override
    public long getPosition() {
        return this.position;
    }
    
    @Override
    public void setPosition(long value) {
        this.position = value;
    }
    
    @Override
    public void flush() {
        this.baseStream.flush();
    }
    
    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0:
                this.position = offset;
                break;
            case 1:
                this.position += offset;
                break;
            case 2:
                // Counts back from the absolute end: a length of 64 and an offset of 4 give 60.
                this.position = this.length - offset;
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }
        return this.position;
    }
    
    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }
    
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Moves the base stream back to this slice's position, because other readers of the same
        // base may have moved it.
        if (this.baseStream.getPosition() != this.position) {
            this.baseStream.setPosition(this.position);
        }
        
        int n = this.baseStream.read(buffer, offset, count);
        // Advances by the bytes actually read, which can be fewer than requested.
        this.position += n;
        return n;
    }
    
    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (this.baseStream.getPosition() != this.position) {
            this.baseStream.setPosition(this.position);
        }
        
        this.baseStream.write(buffer, offset, count);
        this.position += count;
    }
}
