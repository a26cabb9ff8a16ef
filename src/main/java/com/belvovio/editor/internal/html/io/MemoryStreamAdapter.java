/*
 * Wraps a newly created in-memory stream as a ManagedStream and forwards each stream operation to
 * it, so code that expects a ManagedStream can write into memory and then read the bytes back
 * through toByteArray or getBuffer. The constructor passes the memory stream to the superclass,
 * then reads it back through getStream and casts it, and every method below uses that typed
 * reference. A few members with no override marker (toByteArray, getBuffer, copyFrom, getCapacity,
 * setCapacity) expose memory-specific operations on top of the ManagedStream ones.
 */
package com.belvovio.editor.internal.html.io;

import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Managed stream that delegates all operations to an in-memory stream.
 */
@PreservedMember
public class MemoryStreamAdapter extends ManagedStream
{
    /**
     * Typed handle used by every method below; it is assigned once, in the constructor.
     */
    private MemoryStream2 memoryStream;

    @PreservedMember
    public MemoryStreamAdapter()
    {
        super(new MemoryStream2());
        // The cast succeeds only if getStream returns a MemoryStream2, such as the one just handed
        // to super; otherwise construction fails with a ClassCastException.
        memoryStream = (MemoryStream2) getStream();
    }

    @Override
    @PreservedMember
    public boolean canRead()
    {
        return memoryStream.canRead();
    }

    @Override
    @PreservedMember
    public void setLength(long value)
    {
        memoryStream.setLength(value);
    }

    @Override
    @PreservedMember
    public long getPosition()
    {
        return memoryStream.getPosition();
    }

    @Override
    @PreservedMember
    public void setPosition(long value)
    {
        memoryStream.setPosition(value);
    }

    @PreservedMember
    public byte[] toByteArray()
    {
        // Built from toArray on the memory stream, whereas getBuffer below returns whatever
        // getBuffer on the memory stream returns.
        return memoryStream.toArray();
    }

    @Override
    @PreservedMember
    public boolean canTimeout()
    {
        return memoryStream.canTimeout();
    }

    @Override
    @PreservedMember
    public void flush()
    {
        memoryStream.flush();
    }

    @Override
    @PreservedMember
    public OutputStream toOutputStream()
    {
        return memoryStream.toOutputStream();
    }

    @Override
    @PreservedMember
    public void setWriteTimeout(int value)
    {
        memoryStream.setWriteTimeout(value);
    }

    @Override
    @PreservedMember
    public void write(byte[] buffer, int offset, int count)
    {
        memoryStream.write(buffer, offset, count);
    }

    @Override
    @PreservedMember
    public InputStream toInputStream()
    {
        return memoryStream.toInputStream();
    }

    @Override
    @PreservedMember
    public void setReadTimeout(int value)
    {
        memoryStream.setReadTimeout(value);
    }

    @Override
    @PreservedMember
    public void writeByte(byte value)
    {
        memoryStream.writeByte(value);
    }

    @PreservedMember
    public byte[] getBuffer()
    {
        return memoryStream.getBuffer();
    }

    @Override
    @PreservedMember
    public int read(byte[] buffer, int offset, int count)
    {
        return memoryStream.read(buffer, offset, count);
    }

    @Override
    @PreservedMember
    public int getWriteTimeout()
    {
        return memoryStream.getWriteTimeout();
    }

    /**
     * The direction is the reverse of copyTo: src is read and this adapter's memory stream
     * receives the bytes.
     */
    @PreservedMember
    public void copyFrom(Stream src)
    {
        src.copyTo(memoryStream);
    }

    @Override
    @PreservedMember
    public void endWrite(IAsyncResult asyncResult)
    {
        // Asynchronous writes begun with beginWrite are completed here against the same memory
        // stream, so both calls must go to this adapter.
        memoryStream.endWrite(asyncResult);
    }

    @Override
    @PreservedMember
    public int getReadTimeout()
    {
        return memoryStream.getReadTimeout();
    }

    @Override
    @PreservedMember
    public int endRead(IAsyncResult asyncResult)
    {
        // Pairs with beginRead below in the same way that endWrite pairs with beginWrite.
        return memoryStream.endRead(asyncResult);
    }

    @Override
    @PreservedMember
    public boolean canSeek()
    {
        return memoryStream.canSeek();
    }

    @Override
    @PreservedMember
    public boolean canWrite()
    {
        return memoryStream.canWrite();
    }

    @Override
    @PreservedMember
    public long seek(long offset, int origin)
    {
        // The offset and origin code are passed through unchanged; InputStreamCollectionProvider
        // calls seek(0, 0) on its memory streams to rewind them.
        return memoryStream.seek(offset, origin);
    }

    @PreservedMember
    public int getCapacity()
    {
        return memoryStream.getCapacity();
    }

    @Override
    @PreservedMember
    public int readByte()
    {
        return memoryStream.readByte();
    }

    @Override
    @PreservedMember
    public void close()
    {
        // close forwards straight to the memory stream, without the null check that dispose
        // applies.
        memoryStream.close();
    }

    @Override
    @PreservedMember
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state)
    {
        return memoryStream.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    @PreservedMember
    public void dispose()
    {
        // Only dispose checks for null; every other method dereferences memoryStream directly.
        if (memoryStream != null) {
            memoryStream.dispose();
        }
    }

    @Override
    @PreservedMember
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback,
                                 Object state)
    {
        return memoryStream.beginRead(buffer, offset, count, callback, state);
    }

    @PreservedMember
    public void setCapacity(int value)
    {
        memoryStream.setCapacity(value);
    }

    @Override
    @PreservedMember
    public long getLength()
    {
        return memoryStream.getLength();
    }

    @Override
    @PreservedMember
    public void copyTo(Stream targetStream)
    {
        // Both copyTo overloads forward to the memory stream, with or without an explicit buffer
        // size.
        memoryStream.copyTo(targetStream);
    }

    @Override
    @PreservedMember
    public void copyTo(Stream targetStream, int bufferSize)
    {
        memoryStream.copyTo(targetStream, bufferSize);
    }
}
