/*
 * Chunk segment for the writing side of a copy. getArray swaps the block's page in through the
 * pool and returns its array, so the copy writes into memory the pool tracks. sliceFrom and limit
 * yield PassiveSegments on the same block.
 */
package com.belvovio.editor.internal.c.a.i.internal.segments;

import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;

public final class PassiveSegment
  extends BlockSegment
{
  public PassiveSegment(SegmentCursorSource source, int block, long start, long count)
  {
    super(source, block, start, count);
  }
  
  @Override
  public <T> T getArray()
  {
    Page2 buffer = this.source.array.pool.getBuffer(this.block);
    this.source.array.pool.swapIn(buffer, this.block);
    return buffer.getValue();
  }
  
  @Override
  public Segment sliceFrom(long offset)
  {
    return new PassiveSegment(this.source, this.block, this.start + offset, this.count - offset);
  }
  
  @Override
  public Segment limit(long length)
  {
    return new PassiveSegment(this.source, this.block, this.start, length);
  }
}
