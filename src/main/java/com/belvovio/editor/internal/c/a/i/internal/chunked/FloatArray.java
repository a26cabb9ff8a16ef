/*
 * Chunked storage of primitive floats. Each access maps the index to a chunk and an offset and
 * holds the page lock for its duration. Reads tolerate a page without an array by answering the
 * pool's default value, while writes first swap the page in.
 */
package com.belvovio.editor.internal.c.a.i.internal.chunked;

import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;

public class FloatArray
  extends ChunkedArray<Float>
{
  public FloatArray(long length, LoadOptions2 options, Float defaultValue)
  {
    super(length, options, Float.TYPE, defaultValue);
  }
  
  public final float getFloat(long index)
  {
    // Rejects negative indexes and indexes at or past the current length before any page is
    // fetched.
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.loadIfNeeded(buffer, block);
      float[] array = (float[])buffer.getValue();
      return array != null ? array[offset] : ((Float)this.pool.getValue()).floatValue();
    }
  }
  
  public final void setFloat(long index, float value)
  {
    checkIndex(index);
    int block = (int)(index / this.chunkSize);
    int offset = (int)(index % this.chunkSize);
    Page2 buffer = this.pool.getBuffer(block);
    synchronized (buffer.getLock())
    {
      this.pool.swapIn(buffer, block);
      ((float[])buffer.getValue())[offset] = value;
    }
  }
}
