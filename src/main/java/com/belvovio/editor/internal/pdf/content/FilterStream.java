/*
 * Passes each stream operation (reading, writing, seeking, length, position, capability checks,
 * flush and close) straight to one wrapped InputStreamSource and returns its result unchanged.
 * Subclasses override the members whose data they change and inherit plain forwarding for the
 * rest, so position and length are always those of the inner stream unless overridden.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public abstract class FilterStream extends InputStreamSource
{
    /**
     * Set once by the constructor and visible to subclasses, which can use the inner stream
     * directly.
     */
    protected InputStreamSource stream;
    
    protected FilterStream(final InputStreamSource stream) {
        super();
        this.stream = stream;
    }
    
    @Override
    public void flush() throws Exception {
        this.stream.flush();
    }
    
    @Override
    public long seek(final long offset, final int origin) throws Exception {
        return this.stream.seek(offset, origin);
    }
    
    @Override
    public void setLength(final long length) throws Exception {
        this.stream.setLength(length);
    }
    
    @Override
    public int read(final byte[] array, final int n, final int n2) throws Exception {
        return this.stream.read(array, n, n2);
    }
    
    @Override
    public void write(final byte[] array, final int n, final int n2) throws Exception {
        this.stream.write(array, n, n2);
    }
    
    @Override
    public int readByte() throws Exception {
        return this.stream.readByte();
    }
    
    @Override
    public void writeByte(final byte b) throws Exception {
        this.stream.writeByte(b);
    }
    
    @Override
    public boolean canRead() throws Exception {
        return this.stream.canRead();
    }
    
    @Override
    public boolean canSeek() throws Exception {
        return this.stream.canSeek();
    }
    
    @Override
    public boolean canWrite() throws Exception {
        return this.stream.canWrite();
    }
    
    @Override
    public long getLength() throws Exception {
        return this.stream.getLength();
    }
    
    @Override
    public long getPosition() throws Exception {
        return this.stream.getPosition();
    }
    
    @Override
    public void setPosition(final long position) throws Exception {
        this.stream.setPosition(position);
    }
    
    @Override
    public void close() throws Exception {
        // Closing this wrapper closes the wrapped stream too, so the inner stream cannot be used
        // afterward through another reference.
        this.stream.close();
    }
}
