/*
 * Chunk segment for the reading side of a copy. getArray loads the block's page if needed, and
 * returns the array's default value instead of forcing an array into a page that still has none.
 * sliceFrom and limit keep the block and the segment kind.
 */
package com.belvovio.editor.internal.c.a.i.internal.segments;

import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;

public final class DefaultingSegment
  extends BlockSegment
{
  public DefaultingSegment(SegmentCursorSource source, int block, long start, long count)
  {
    super(source, block, start, count);
  }
  
  @Override
  public <T> T getArray()
  {
    Page2 buffer = this.source.array.pool.getBuffer(this.block);
    this.source.array.pool.loadIfNeeded(buffer, this.block);
    // an unloaded block falls back to the array's default value
    if (buffer.getValue() == null) {
      return (T)this.source.getDefaultValue();
    }
    return buffer.getValue();
  }
  
  @Override
  public Segment sliceFrom(long offset)
  {
    return new DefaultingSegment(this.source, this.block, this.start + offset, this.count - offset);
  }
  
  @Override
  public Segment limit(long length)
  {
    return new DefaultingSegment(this.source, this.block, this.start, length);
  }
}
