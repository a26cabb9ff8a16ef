/*
 * Writes single bytes, byte arrays and big-endian values to a SeekableStream at positions set by
 * seek. dispose closes the stream only when the writer owns it.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class StreamWriter2 implements IDisposable
{
    private SeekableStream stream;
    private boolean closeOnDispose;
    
    public StreamWriter2(SeekableStream stream){
        // Defaults to closing the stream on dispose.
        this(stream, true);
    }
    
    public StreamWriter2(SeekableStream stream, boolean closeOnDispose)
    {
        this.stream = stream;
        this.closeOnDispose = closeOnDispose;
    }
    
    public final void seek(long value)
    {
        // origin 0: offset from the start of the stream
        this.stream.seek(value, 0);
    }
    
    public final void writeByte(byte value)
    {
        this.stream.writeByte(value);
    }
    
    public final void writeUInt16(int value)
    {
        // High byte first: 0x1234 is written as 0x12, then 0x34.
        this.stream.writeByte((byte)(TypeHelper.toUnsignedInt(value, 8) >> 8));
        this.stream.writeByte((byte)(TypeHelper.toByte(value, 8)));
    }
    
    public final void writeRawByte(byte value)
    {
        this.stream.writeByte(value);
    }
    
    public final void writeBigEndian(int length, int value)
    {
        for (;length-- > 0;)
        {
            this.stream.writeByte((byte)(value >> 8 * (length + 1)));
        }
    }
    
    public final void writeBytes(byte[] bytes)
    {
        this.stream.write(bytes, 0, bytes.length);
    }
    
    @Override
    public final void dispose()
    {
        // With closeOnDispose false the caller keeps ownership and must close the stream itself.
        if (this.closeOnDispose)
        {
            this.stream.close();
        }
    }
}
