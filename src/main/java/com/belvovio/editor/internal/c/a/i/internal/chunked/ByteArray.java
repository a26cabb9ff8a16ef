/*
 * Chunked storage of primitive bytes. Each index is split into a chunk number and an offset, and
 * the chunk's page is taken from the pool. The element is then read or written while holding that
 * page's lock. Reads load the page only when needed and fall back to the pool's default value if
 * no array is present; writes swap the page in first.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class ByteArray
  extends ChunkedArray<Byte>
{
  public ByteArray(long length, LoadOptions2 options, Byte defaultValue)
  {
    super(length, options, Byte.TYPE, defaultValue);
  }
  
  public final byte getByte(long index)
  {
    checkIndex(index);
    // With a chunk size of 1024, index 2500 maps to block 2, offset 452.
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      byte[] array = (byte[])buffer.getValue();
      return array != null ? array[offset] : ((Byte)this.pool.getValue()).byteValue();
    }
  }
  
  public final void setByte(long index, byte value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.swapIn(buffer, block);
      ((byte[])buffer.getValue())[offset] = value;
    }
  }
}
